package com.galmefen.storage_sdk.media_server;

public final class R {

    private R() {}

    public static final class string {

        private string() {}

        public static final int ERROR_UNKNOWN = 0x7f120012;
        public static final int ERROR_NOT_IMPLEMENTED = 0x7f12000d;
        public static final int ERROR_CANT_CONNECT_TO_SERVICE = 0x7f120001;
        public static final int ERROR_WRITE = 0x7f120014;
        public static final int ERROR_RO_VOLUME = 0x7f120011;
        public static final int ERROR_NO_FREE_SPACE = 0x7f12000e;
        public static final int ERROR_NOT_DIRECTORY = 0x7f12000a;
        public static final int ERROR_IS_EMPTY = 0x7f120008;
        public static final int ERROR_CANT_LOAD_LIBRARY = 0x7f120002;
        public static final int ERROR_EXIST = 0x7f120004;
        public static final int ERROR_NOT_FOUND = 0x7f12000c;
        public static final int ERROR_NO = 0x7f120009;
        public static final int ERROR_NOT_EMPTY = 0x7f12000b;
        public static final int ERROR_NO_PERMISSION = 0x7f12000f;
        public static final int ERROR_UNKNOWN_FS = 0x7f120013;
        public static final int ERROR_CANCEL = 0x7f120000;
        public static final int ERROR_READ = 0x7f120010;
        public static final int ERROR_INVALID_ARGUMENT = 0x7f120005;
        public static final int ERROR_INVALID_DEVICE = 0x7f120006;
        public static final int ERROR_DIFFERENT_VOLUMES = 0x7f120003;
        public static final int ERROR_IS_DIRECTORY = 0x7f120007;
    }
}
