package com.selnobex.tote.utils.file

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.events.OperationEvents
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Single
import java.util.UUID

/**
 * operationId defaults to a fresh random UUID, so two models share an id only through copy().
 */
open class FileOperationModel(
    var operationType: OperationType,
    val selectedFiles: List<StorageSDKFileSource>? = null,
    val destination: StorageSDKFileSource? = null,
    val operationId: String = UUID.randomUUID().toString(),
    var sdCardDocumentFile: DocumentFile? = null,
    var overwriteDestination: Boolean = true,
    var maintainSelection: Boolean = true,
    var uriList: List<Uri>? = null,
    var duplicatedFiles: ArrayList<StorageSDKFileSource>? = null
) {

    /**
     * Empty until a caller assigns the permitted path.
     */
    var permittedSdCardPath: String = ""

    private var latestEventReceivedForThisOperation: OperationEvents? = null

    fun updateLatestEvent(event: OperationEvents?) {
        latestEventReceivedForThisOperation = event
    }

    fun getLatestEvent(): OperationEvents? {
        return latestEventReceivedForThisOperation
    }

    /**
     * The checks run on subscribe, and failures reach the subscriber as an error. Types not listed
     * here, such as BACKUP and RESTORE, always succeed.
     */
    fun isOperationValid(): Single<Boolean> {
        return Single.create { emitter ->
            try {
                when {
                    this.operationType == OperationType.NONE -> throw IllegalStateException("Operation Not Specified")
                    this.operationType == OperationType.COPY || this.operationType == OperationType.MOVE || this.operationType == OperationType.DUPLICATE || this.operationType == OperationType.SAVE_TO -> {
                        if (this.selectedFiles.isNullOrEmpty())
                            throw IllegalStateException("Source files not specified")
                        // Parsed as (size ?: 0) > 1, because elvis binds tighter than comparison.
                        // For example, two files fail and one passes.
                        if (this.operationType == OperationType.DUPLICATE && this.selectedFiles?.size ?: 0 > 1) {
                            throw IllegalStateException("Duplicate operation should only contain one file")
                        }
                        if (this.destination == null)
                            throw IllegalStateException("Destination not specified")
                    }
                    this.operationType == OperationType.SHARE || this.operationType == OperationType.DELETE -> {
                        if (this.selectedFiles.isNullOrEmpty())
                            throw IllegalStateException("Source files not specified")
                    }

                    this.operationType == OperationType.STORAGE_EXTENSION_DOWNLOAD -> {
                        if (this.uriList.isNullOrEmpty())
                            throw IllegalStateException("Source files not specified")
                    }
                }
                emitter.safeOnSuccess(true)
            } catch (e: Exception) {
                emitter.safeOnError(e)
            }
        }
    }

    /**
     * True when any source, or the destination, is a storage SDK file, or when the type is BACKUP
     * or RESTORE. Null or empty selectedFiles count as false.
     */
    val isRelatedToHardDisk: Boolean get() {
        val anyFileRelatedToII =
            this.selectedFiles?.any { fileSource -> fileSource.isStorageSDK } ?: false
        return if (anyFileRelatedToII) anyFileRelatedToII else {
            val destinationFileIsSeagate =
                this.destination?.let { destination -> destination.isStorageSDK } ?: false
            val operationIsBackIsRestore =
                this.operationType.let { type -> (type == OperationType.BACKUP || type == OperationType.RESTORE) }
            destinationFileIsSeagate || operationIsBackIsRestore
        }
    }

    /**
     * Keeps operationId and the latest event. The same list instances are passed on, not copies.
     * overwriteDestination and maintainSelection reset to true, duplicatedFiles becomes null, and
     * permittedSdCardPath becomes empty.
     */
    fun copy(): FileOperationModel {
        val fileOperationModel = FileOperationModel(
            operationType = this.operationType,
            selectedFiles = this.selectedFiles,
            destination = this.destination,
            operationId = this.operationId,
            sdCardDocumentFile = this.sdCardDocumentFile,
            overwriteDestination = true,
            maintainSelection = true,
            uriList = this.uriList
        )
        fileOperationModel.updateLatestEvent(this.latestEventReceivedForThisOperation)
        return fileOperationModel
    }

    /**
     * The destination is checked first. A single matching source is enough, and the return inside
     * forEach exits the whole function.
     */
    val isOperationRelatedToSdCard: Boolean get() {
        destination?.let {
            if (FileUtils.isSDCardOperationAndAboveLollipop(it)) return true
        }
        selectedFiles?.let {
            it.forEach { storageSDKFileSource ->
                if (FileUtils.isSDCardOperationAndAboveLollipop(storageSDKFileSource)) return true
            }
        }
        return false
    }
}
