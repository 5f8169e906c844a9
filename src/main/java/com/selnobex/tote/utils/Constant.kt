/*
 * Holds app-wide read-only values in a companion object: bundle and intent keys, two storage
 * selector numbers, manual and legal page links, a name length limit and video player package
 * names. Every value is a fixed literal except LOCAL_ROOT_PATH, which is read from the device.
 */
package com.selnobex.tote.utils

import android.os.Environment

class Constant {

    companion object {
        /**
         * Evaluated once, when the companion object is first initialized, so it keeps the external
         * storage root's absolute path as it was at that moment.
         */
        val LOCAL_ROOT_PATH = Environment.getExternalStorageDirectory().absolutePath

        val KEY_VIEW_TYPE = "view_type"

        val KEY_SELECTED_FILES = "selected_files"
        val KEY_OPERATION = "operation"
        val KEY_COPY_PASTE_LIST = "copy_paste_list"
        val KEY_RV_STATE = "rv_state"
        val INTENT_KEY_SHOW_TOTE_CONNECTION_PROGESS =
            "key_show_tote_connection_in_progress"
        val INTENT_KEY_REGISTRATION_SCREEN_TITLE =
            "key_registration_screen_title"
        val INTENT_KEY_LOAD_SOURCE = "key_for_load_source"
        val INTENT_KEY_IS_DOCUMENT_PICKER = "IS_DOCUMENT_PICKER"
        /**
         * Two distinct int values, 0 and 1, used to choose between phone memory and Tote memory.
         */
        val PHONE_MEMORY = 0
        val TOTE_MEMORY = 1
        val URL_MANUAL_JOY_DRIVE = "https://www.drive-vendor.example/in/en/manuals/joy-drive"
        val URL_MANUAL_VR_POWER_DRIVE = "https://www.drive-vendor.example/manuals/vrpd"

        val URL_EULA = "https://www.drive-vendor.example/css/terms-us/end-user-license-agreement"

        val URL_TERMS = "https://www.drive-vendor.example/legal-privacy/terms-and-conditions"
        val URL_SUPPOERTED_DEVICE = "https://www.drive-vendor.example/in/en/consumer/empower/"
        val URL_EULA_PERMISSIONS = "https://www.drive-vendor.example/legal-privacy/end-user-license-agreement"
        val URL_PRIVACY = "https://www.drive-vendor.example/legal-privacy/privacy-policy/"


        val MAX_CHAR_NAME = 100
        val INTENT_KEY_RESET_FOLDER_NAVIGATOR_IF_HOME_ALREADY_EXISTS =
            "key_reset_folder_navigator_if_home_instance_exists"
        val VLC_PACKAGE = "org.videolan.vlc"
        val PLAYEREXTREME_PACKAGE = "xmw.app.playerxtreme"
        val OPLAYER_PACKAGE = "com.olimsoft.android.oplayer"
        val GOODPLAYER_PACKAGE = "com.hustmobile.goodplayer"


        /**
         * Groups the four package constants above, in their declaration order.
         */
        val VIDEO_APP_SUGGESTION =
            arrayOf(VLC_PACKAGE, PLAYEREXTREME_PACKAGE, OPLAYER_PACKAGE, GOODPLAYER_PACKAGE)


    }

}
