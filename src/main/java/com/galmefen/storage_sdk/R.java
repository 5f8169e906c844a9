package com.galmefen.storage_sdk;

/**
 * Storage SDK resources.
 */
public final class R {
    private R(){
    }

    /**
     * String resources.
     */
    public static final class string {

        /**
         * Operation cancelled.
         */
        public final static int ERROR_CANCEL = 2131886080;

        /**
         * Can`t connect to app service.
         */
        public final static int ERROR_CANT_CONNECT_TO_SERVICE = 2131886081;

        /**
         * Can`t load library.
         */
        public final static int ERROR_CANT_LOAD_LIBRARY = 2131886082;

        /**
         * Such operates with different volumes are not supported.
         */
        public final static int ERROR_DIFFERENT_VOLUMES = 2131886083;

        /**
         * File exists.
         */
        public final static int ERROR_EXIST = 2131886084;

        /**
         * Invalid argument.
         */
        public final static int ERROR_INVALID_ARGUMENT = 2131886085;

        /**
         * Invalid source device.
         */
        public final static int ERROR_INVALID_DEVICE = 2131886086;

        /**
         * Source is a directory.
         */
        public final static int ERROR_IS_DIRECTORY = 2131886087;

        /**
         * Directory is empty.
         */
        public final static int ERROR_IS_EMPTY = 2131886088;

        /**
         * Ok.
         */
        public final static int ERROR_NO = 2131886089;

        /**
         * Source is not a directory.
         */
        public final static int ERROR_NOT_DIRECTORY = 2131886090;

        /**
         * Directory is not empty.
         */
        public final static int ERROR_NOT_EMPTY = 2131886091;

        /**
         * File not found.
         */
        public final static int ERROR_NOT_FOUND = 2131886092;

        /**
         * Function or option not implemented.
         */
        public final static int ERROR_NOT_IMPLEMENTED = 2131886093;

        /**
         * No free space.
         */
        public final static int ERROR_NO_FREE_SPACE = 2131886094;

        /**
         * Permission denied.
         */
        public final static int ERROR_NO_PERMISSION = 2131886095;

        /**
         * File could not be read.
         */
        public final static int ERROR_READ = 2131886096;

        /**
         * Volume is read only.
         */
        public final static int ERROR_RO_VOLUME = 2131886097;

        /**
         * Unknown error.
         */
        public final static int ERROR_UNKNOWN = 2131886098;

        /**
         * Unknown file system.
         */
        public final static int ERROR_UNKNOWN_FS = 2131886099;

        /**
         * File could not be write.
         */
        public final static int ERROR_WRITE = 2131886100;

        private string(){
        }
    }

}
