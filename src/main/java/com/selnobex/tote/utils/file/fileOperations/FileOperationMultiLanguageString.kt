package com.selnobex.tote.utils.file.fileOperations

/**
 * Ids that getmultiLanguageOperationString maps to string resources, sent in messages as "$<id>"
 * tokens. Values must stay unique across all groups, since a single when matches them.
 */
class FileOperationMultiLanguageString {

    companion object {
        const val OPERATION_MOVE = 1
        const val OPERATION_COPY = 2
        const val OPERATION_DELETE = 3
        const val OPERATION_DUPLICATE = 4
        const val OPERATION_FIRMWARE_UPDATE = 5
        const val OPERATION_BATTERY_LEVEL = 6
        const val OPERATION_LOW_STORAGE = 7
        const val OPERATION_BACKUP = 8
        const val OPERATION_RESTORE = 18
        const val OPERATION_STORAGE_EXTENSION_DOWNLOAD = 25

        const val STATUS_COMPLETED = 9
        const val STATUS_CANCELLED = 10
        const val STATUS_FAILED = 11
        const val STATUS_LOW = 12
        const val STATUS_CRITICAL = 13

        const val ITEM = 14
        const val ITEMS = 15
        const val REMAINING = 16
        const val VERSION = 17
        const val ERROR = 100


        const val KB = 21
        const val MB = 22
        const val GB = 23
        const val TB = 24
        const val BYTES = 20
    }
}
