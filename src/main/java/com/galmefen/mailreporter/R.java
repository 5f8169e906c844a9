package com.galmefen.mailreporter;

public final class R {
	private R() {}

	public static final class xml {
		private xml() {}

		public static final int file_paths = 0x7f160002;
	}

	/**
	 * Resource identifier of strings
	 */
	public static final class string {
		/**
		 * Default email template
		 */
		public static final int mailTemplate = 0x7f1201a5;

		private string() {}
	}
}
