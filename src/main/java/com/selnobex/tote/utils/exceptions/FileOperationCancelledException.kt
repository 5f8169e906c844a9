/*
 * Base exception for a cancelled file operation, built with a fixed message.
 */
package com.selnobex.tote.utils.exceptions

open class FileOperationCancelledException : Exception(OPERATION_CANCELLED) {
    companion object {
        const val OPERATION_CANCELLED = "Operation Cancelled"
    }
}
