/*
 * Defines the events that report on file, backup and restore operations, grouped under one sealed
 * root so a receiver can branch first on the family and then on the concrete event. Every concrete
 * event passes its operationId up as the inherited id, so the two always hold the same string.
 * File and backup progress events have var counters that can be changed after construction, while
 * restore progress values are fixed.
 */
package com.selnobex.tote.utils.events

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.backup.BackupStatusForContent
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.file.OperationType
import java.util.HashMap

/**
 * id is the only field common to every event, so it is all that code holding a plain
 * OperationEvents can read without a type check.
 */
sealed class OperationEvents(val id: String) {
    open class EventsForFileOperation(id: String) : OperationEvents(id) {

        class StartEvent(
            val operationType: OperationType, val operationId: String, val totalFilesCount: Int
        ) : EventsForFileOperation(operationId)

        /**
         * progress and totalSize are mutable Longs, so one instance can be updated in place, while
         * totalFilesCount stays a fixed Int.
         */
        class ProgressEvent(
            val operationType: OperationType,
            val operationId: String,
            var progress: Long,
            var totalSize: Long,
            val totalFilesCount: Int
        ) : EventsForFileOperation(operationId)

        class CompletionEvent(
            val operationType: OperationType,
            val operationId: String,
            val selectedFiles: List<StorageSDKFileSource>, val destination: StorageSDKFileSource?
        ) : EventsForFileOperation(operationId)

        /**
         * isCancelled separates a cancellation from other errors, and selectedFiles and
         * destination default to an empty list and null, so callers may pass only the first four
         * arguments.
         */
        class FailedEvent(
            val operationId: String, val error: Throwable,
            val operationType: OperationType, val isCancelled: Boolean,
            val selectedFiles: List<StorageSDKFileSource> = emptyList(),
            val destination: StorageSDKFileSource? = null
        ) : EventsForFileOperation(operationId)
    }

    open class EventsForBackupOperation(id: String) : OperationEvents(id) {

        class StartEvent(val operationId: String) : EventsForBackupOperation(operationId)

        class CompletionEvent(val operationId: String) : EventsForBackupOperation(operationId)

        /**
         * Progress here is counted in files per contentType, not overall.
         */
        class ProgressEvent(
            val contentType: ContentTypes,
            val operationId: String,
            var filesBackedUp: Int,
            var totalFilesToBackup: Int
        ) :
            EventsForBackupOperation(operationId)

        class FailedEvent(val operationId: String, val error: Throwable, val isCancelled: Boolean) :
            EventsForBackupOperation(operationId)

        /**
         * Being a map, it holds at most one BackupStatusForContent per content type.
         */
        class StatusChange(
            val hashMap: HashMap<ContentTypes, BackupStatusForContent>, val operationId: String
        ) : EventsForBackupOperation(operationId)

        class ContentCompletionEvent(val contentType: ContentTypes, val operationId: String) :
            EventsForBackupOperation(operationId)

        class ContentStartEvent(val contentType: ContentTypes, val operationId: String) :
            EventsForBackupOperation(operationId)
    }

    open class EventsForRestoreOperation(id: String) : OperationEvents(id) {

        /**
         * Unlike the backup progress event, done and max are read-only, so each update needs a new
         * event.
         */
        class ProgressEvent(
            val contentType: ContentTypes,
            val operationId: String,
            val done: Long,
            val max: Long
        ) : EventsForRestoreOperation(operationId)

        class CompletionEvent(val operationId: String) : EventsForRestoreOperation(operationId)

        class FailedEvent(val operationId: String, val error: Throwable) : EventsForRestoreOperation(operationId)
    }
}
