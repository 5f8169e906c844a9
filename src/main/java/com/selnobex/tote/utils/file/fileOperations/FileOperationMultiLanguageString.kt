/*
 * Encodes operation names, statuses, counts and storage units as small integer codes, so
 * notification text can carry tokens like "$15" that become localized words later.
 * getOperationIdForOperationType maps an OperationType to its code. getDecodedNotificationMessage
 * walks a space-separated message and replaces each "$"-marked token with a string resource.
 * getmultiLanguageOperationString is the lookup that both paths end in. The companion codes are
 * the contract between the text that is built and the text that is decoded, so each value has to
 * stay unique and stable.
 */
package com.selnobex.tote.utils.file.fileOperations

import android.content.res.Resources
import com.selnobex.tote.R
import com.selnobex.tote.utils.file.OperationType

class FileOperationMultiLanguageString {

    /**
     * The when in getmultiLanguageOperationString matches by value, so two constants sharing a
     * number would leave the later branch unreachable.
     */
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

/**
 * Only these seven types have an operation code; any other type yields ERROR (100), which
 * getmultiLanguageOperationString resolves to R.string.label_empty.
 */
fun getOperationIdForOperationType(operationType: OperationType): Int {

    when (operationType) {
        OperationType.MOVE -> return FileOperationMultiLanguageString.OPERATION_MOVE
        OperationType.COPY -> return FileOperationMultiLanguageString.OPERATION_COPY
        OperationType.DELETE -> return FileOperationMultiLanguageString.OPERATION_DELETE
        OperationType.DUPLICATE -> return FileOperationMultiLanguageString.OPERATION_DUPLICATE
        OperationType.BACKUP -> return FileOperationMultiLanguageString.OPERATION_BACKUP
        OperationType.RESTORE -> return FileOperationMultiLanguageString.OPERATION_RESTORE
        OperationType.STORAGE_EXTENSION_DOWNLOAD -> return FileOperationMultiLanguageString.OPERATION_STORAGE_EXTENSION_DOWNLOAD
        else -> return FileOperationMultiLanguageString.ERROR
    }
}

fun getDecodedNotificationMessage(
    message: String,
    resources: Resources
): String {
    // Each token is appended after a space, so the result always starts with one space; an empty
    // message splits into one empty token and returns a single space.
    var decodedMessage = ""

    val splitMessageString = message.split(" ")

    splitMessageString.forEach {
        // Any token containing "$" counts as a code, wherever the "$" sits: its first character is
        // dropped, and the rest must parse as an Int or toInt throws NumberFormatException. For
        // example, "$2 $14" yields a space, the copy text, a space and the item text.
        if (it.contains("$")) {
            decodedMessage = "$decodedMessage "

            decodedMessage += resources.getString(
                getmultiLanguageOperationString(
                    it.removeRange(0, 1).toString()
                        .toInt()
                )
            )
        } else {
            // Plain tokens, such as numbers or file names, pass through unchanged.
            decodedMessage = "$decodedMessage $it"
        }
    }

    return decodedMessage
}

/**
 * Returns a string resource id rather than text; unknown codes fall back to R.string.label_none,
 * while ERROR gets R.string.label_empty.
 */
fun getmultiLanguageOperationString(operationId: Int): Int {

    when (operationId) {
        FileOperationMultiLanguageString.OPERATION_MOVE -> return R.string.action_move
        FileOperationMultiLanguageString.OPERATION_COPY -> return R.string.action_copy
        FileOperationMultiLanguageString.OPERATION_DELETE -> return R.string.action_delete
        FileOperationMultiLanguageString.OPERATION_DUPLICATE -> return R.string.action_duplicate
        FileOperationMultiLanguageString.OPERATION_FIRMWARE_UPDATE -> return R.string.action_firmware
        FileOperationMultiLanguageString.OPERATION_BATTERY_LEVEL -> return R.string.action_battery_level
        FileOperationMultiLanguageString.OPERATION_LOW_STORAGE -> return R.string.action_low_storage_level
        FileOperationMultiLanguageString.OPERATION_BACKUP -> return R.string.action_backup
        FileOperationMultiLanguageString.OPERATION_RESTORE -> return R.string.label_restore
        FileOperationMultiLanguageString.OPERATION_STORAGE_EXTENSION_DOWNLOAD-> return R.string.label_saving

        FileOperationMultiLanguageString.STATUS_COMPLETED -> return R.string.label_completed
        FileOperationMultiLanguageString.STATUS_CANCELLED -> return R.string.label_cancelled
        FileOperationMultiLanguageString.STATUS_FAILED -> return R.string.action_failed
        FileOperationMultiLanguageString.STATUS_LOW -> return R.string.label_low
        FileOperationMultiLanguageString.STATUS_CRITICAL -> return R.string.label_critical
        FileOperationMultiLanguageString.ITEM -> return R.string.label_item

        FileOperationMultiLanguageString.ITEMS -> return R.string.label_items
        FileOperationMultiLanguageString.REMAINING -> return R.string.label_remaining
        FileOperationMultiLanguageString.VERSION -> return R.string.label_version
        FileOperationMultiLanguageString.BYTES -> return R.string.label_storage_units_bytes
        FileOperationMultiLanguageString.KB -> return R.string.label_storage_units_kb
        FileOperationMultiLanguageString.MB -> return R.string.label_storage_units_mb
        FileOperationMultiLanguageString.GB -> return R.string.label_storage_units_gb
        FileOperationMultiLanguageString.TB -> return R.string.label_storage_units_tb
        FileOperationMultiLanguageString.ERROR -> return R.string.label_empty

        else -> return R.string.label_none
    }
}
