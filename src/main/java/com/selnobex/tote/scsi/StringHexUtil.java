package com.selnobex.tote.scsi;

/**
 * Renders the bytes of a SCSI reply as text.
 */
public class StringHexUtil {

	/**
	 * Two upper-case hex digits per byte, with no separator: {0x0B, 0xDA} gives "0BDA".
	 */
	public static String byteArrayToHexString(byte[] data) {
		if (data == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder(data.length * 2);
		for (byte b : data) {
			builder.append(String.format("%02X", b));
		}
		return builder.toString();
	}
}
