/*
 * Holds the app's shared string keys, numeric codes, storage paths and a few device helpers. Most
 * members are fixed literals. The storage paths and restricted folder lists are computed once in
 * the init block from the external storage root, when the object is first accessed. deviceName,
 * isFileLocal and currentFlavor instead compute their results from platform values on each call.
 */
package com.selnobex.tote

import android.os.Build
import android.os.Environment

import java.io.File

object AppConstants {

    val VLC_URL = "https://www.videolan.org/vlc/download-android.html"
    val BASE_URL = "https://portal.vendor.example"
    val FIRMWARE_DOWNLOAD_BASE_URL = "https://www.vendor.example/support/software/tote_firmware_update.json"
    /**
     * The const val entries are compile-time constants inlined where they are used, unlike the
     * plain val strings around them, which are read as properties of the object.
     */
    const val INTENT_KEY_DESTINATION = "intent_destination"
    const val INTENT_KEY_OPERATION = "intent_operation_key"
    const val INTENT_KEY_SOURCE_FILES = "intent_source_files"
    const val INTENT_KEY_URI_SAF = "intent_uri_saf"
    const val INTENT_KEY_OPERATION_ID = "intent_operation_id"
    const val INTENT_KEY_OVERWRITE = "intent_overwrite"
    val INTENT_IMAGE_VIEWER = "uri_image"
    val STREAMING_TIME_POSITION = "straming_image_position"
    val INTENT_StorageSDKFile = "INTENT_StorageSDKFile"
    val INTENT_StorageSDKFileSource = "INTENT_StorageSDKFileSource"
    val INTENT_StorageSDKFileSourceVideo = "INTENT_StorageSDKFileSourceVideo"
    val INTENT_FROM_REGISTRATION = "INTENT_FROM_REGISTRATION"
    val INTENT_TOTE_CONNECTED = "INTENT_TOTE_CONNECTED"
    val INTENT_REGISTER = "INTENT_REGISTER"
    val INTENT_MANUAL_FIRMWARE_UPDATE = "INTENT_MANUAL_FIRMWARE_UPDATE"
    val INTENT_NOTIFICATION_TOTE_CONNECTED = "INTENT_NOTIFICATION_TOTE_CONNECTED"
    val INTENT_EXTRA_SHOW_ADVANCED = "android.content.extra.SHOW_ADVANCED"
    const val NEW_FOLDER_NAME_CHECK = "..."
    /**
     * Declared without an initializer so the init block can assign them; Kotlin requires each of
     * these vals to be assigned exactly once there.
     */
    val RESTRICTED_ANRDOID_FOLDERS_PATH: Array<String>
    val RESTRICTED_TOTE_FOLDERS: ArrayList<String>
    const val SAVED_TO_FOLDER_NAME = "Saved To"
    val PATH_TO_SAVE_TO_FOLDER: String
    val PATH_TO_PHONE_ROOT: String
    val GROUP_NOTIFICATION_ID = "com.selnobex.tote.NOTIFICATIONS"
    val NOTIFICATION_TOTE_CONNECTED_ID = 22
    val GROUP_NOTIFICATION_CONTAINER_ID = 130
    val NOTIFICATION_ID_BACKUP = 1000
    val NOTIFICATION_ID_DATABASE = 1001
    val NOTIFICATION_ID_METADATA = 103
    val NOTIFICATION_NO_USAGE_ID = 104
    val NO_USAGE_NOTIFICATION = "NO_USAGE_NOTIFICATION"
    val NOTIFICATION_DISMISSED = "notification_cancelled"
    val KEY_SHARE_URI_LIST = "KEY_SHARE_URI_LIST"
    val SHARE_FILE_LIST = "SHARE_FILE_LIST"
    val OPEN_WITH_DIALOG_SHOW_TOTE = "OPEN_WITH_DIALOG_SHOW_TOTE"
    val TOTE_WORKING_DIR = "TOTE_WORKING_DIR"
    /**
     * Type and order codes share values (name type and descending order are both 0), so a number
     * only has meaning together with the setting it belongs to. Document sorting uses 3 for file
     * type where general sorting uses 4.
     */
    val SORTING_TYPE_FILE_NAME = 0
    val SORTING_ORDER_DESCENDING = 0
    val SORTING_ORDER_ASCENDING = 1
    val SORTING_TYPE_FILE_SIZE = 2
    val SORTING_TYPE_FILE_DATE_MODIFIED = 1
    val SORTING_TYPE_FILE_KIND = 3
    val SORTING_TYPE_FILE_TYPE = 4
    val SORTING_TYPE_MUSIC_NAME = 0
    val DOCUMENT_SORTING_TYPE_FILE_NAME = 0
    val DOCUMENT_SORTING_TYPE_FILE_SIZE = 2
    val DOCUMENT_SORTING_TYPE_FILE_DATE_MODIFIED = 1
    val DOCUMENT_SORTING_TYPE_FILE_TYPE = 3
    val SORTING_TYPE_MUSIC_DURATION = 1
    /**
     * These paths begin with a slash, so appending one to a root path needs no extra separator.
     */
    val TOTE_TEMP_FILES = "/.Toolkit/TempFiles"
    val TOTE_DOWNLOAD_FILES = "/.Toolkit/DownloadedFiles"
    val LOG_FILE_NAME = "FeedbackReport.txt"
    val LOG_DIRECTORY = "/.Toolkit/Tote"
    val KEY_PERMANENT_LOCAL_COOKIE = "permanentLocaleCookie"
    val KEY_USER_SELECTED_LOCAL_COOKIE = "userSelectedLocaleCookie"
    val KEY_STC_EDGESCAPE = "stxEdgescape"
    /**
     * Codes 0 to 2 cover one warning per storage and 3 to 5 the over-space case, but the storage
     * order differs between the groups: SD card is 1 and phone 2 in the first, while phone is 4
     * and SD card 5 in the second.
     */
    val SPACE_WARNING_TOTE = 0
    val SPACE_WARNING_PHONE = 2
    val SPACE_WARNING_SD_CARD = 1
    val OVER_SPACE_WARNING_TOTE = 3
    val OVER_SPACE_WARNING_PHONE = 4
    val OVER_SPACE_WARNING_SD_CARD = 5
    val SDCARD_SINGLE_LARGE_FILE_SIZE = 0
    val SDCARD_MULTIPLE_LARGE_FILE_SIZE = 1
    val BATTERY_CRITICAL_PERCENTAGE_VALUE = 10
    val VALUE_PERMANENT_LOCAL_COOKIE = "en-in"
    val VALUE_USER_SELECTED_LOCAL_COOKIE = "en-in"
    val VALUE_STC_EDGESCAPE = "country_code=IN%2Cregion_code=02%2Ccity=Hyderabad%2Clat=17.3753%2Clong=78.4744%2Czip=500072%2Ccontinent=AS%2Casnum=18209%2Carea_code=0%2CtrueClientIP=203.0.113.10"
    val SEAGATE_SUPPORT_MAIL = "feedback@app-support.example"
    val SUPPORT_SUBJECT = "Report a Problem, the Mobile Toolkit App Android Version 01.00.00.20.19"
    val EMAIL_BODY = "We're sorry that you've encountered a problem. This report will be used to improve the Mobile Toolkit app and is not anonymous. However, this is not a support request. If you need direct or immediate assistance, please use our online support at http://www.vendor.example/support/\n\nThank you!\nThe Mobile Toolkit App Development Team\n\n-----------------------------------------------\n"

    init {
        // The root is read once here. If it is /storage/emulated/0, PATH_TO_SAVE_TO_FOLDER becomes
        // /storage/emulated/0/Saved To and the restricted list holds /storage/emulated/0/Android.
        val pathToPhoneRoot = Environment.getExternalStorageDirectory()
        RESTRICTED_ANRDOID_FOLDERS_PATH = arrayOf(pathToPhoneRoot.absolutePath
                + File.separator + "Android")
        RESTRICTED_TOTE_FOLDERS = ArrayList()
        RESTRICTED_TOTE_FOLDERS.add(".Trashes")
        RESTRICTED_TOTE_FOLDERS.add(".TOTE_WORKING_DIR")
        RESTRICTED_TOTE_FOLDERS.add(".TOOLKIT_ROOM_DUMP_1")
        RESTRICTED_TOTE_FOLDERS.add(".TOOLKIT_REALM_DUMP")
        PATH_TO_SAVE_TO_FOLDER = pathToPhoneRoot.absolutePath + File.separator + SAVED_TO_FOLDER_NAME
        PATH_TO_PHONE_ROOT = pathToPhoneRoot.absolutePath
    }

    // Prefixes the manufacturer unless the model name already contains it
    val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // The comparison ignores case: manufacturer "acme" with model "Acme X1" gives "Acme
            // X1", while model "X1" gives "acme X1".
            return if (model.toLowerCase().contains(manufacturer.toLowerCase())) {
                model
            } else manufacturer + " " + model
        }

    fun isFileLocal(filePath: String): Boolean {
        // The external storage root is re-read on every call and tested as a plain string prefix,
        // so under /storage/emulated/0 the path "/storage/emulated/0/DCIM/a.jpg" returns true.
        val pathToPhoneRoot = Environment.getExternalStorageDirectory()
        return filePath.startsWith(pathToPhoneRoot.absolutePath)
    }

    val currentFlavor: Flavor
        get() {
            // The loop returns the first entry whose name equals "empowerdrive" ignoring case, so
            // with the two entries shown the result is always EMPOWERDRIVE and the throw below is
            // not reached.
            for (flavor in Flavor.values())
                if (flavor.name.equals("empowerdrive", true))
                    return flavor
            throw NoSuchElementException("Array contains no element matching the predicate.")
        }

    enum class Flavor() {
        VANILLA,
        EMPOWERDRIVE
    }
}
