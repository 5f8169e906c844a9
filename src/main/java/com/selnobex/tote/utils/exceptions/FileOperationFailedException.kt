/*
 * Base exception for a failed file operation, built with a fixed message.
 */
package com.selnobex.tote.utils.exceptions

open class FileOperationFailedException : Exception(OPERATION_FAILED) {
    companion object {
        const val OPERATION_FAILED = "Operation Failed"
    }
}
