/*
 * Copies a queue of files one at a time into a backup root, putting each under an "SdCard" or
 * "Phone" subfolder, and prepares the content lists that feed such a backup. backupOneByOne wraps
 * a PublishProcessor in a Single. Its subscriber copies each emitted file and then calls
 * processNextFile to pull the next item off the shared list, so only one copy runs at a time. The
 * processor completing on an empty list makes the Single succeed with true, and an error sent to
 * the processor fails it. A stop broadcast sets a flag that is checked after each file finishes.
 */
package com.selnobex.tote.services.backup

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.ui.backup.ContentEntity
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createFolderIfNotExist
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.plusAssign
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import timber.log.Timber

class BackupService : BaseBackupService() {

    private val backupProcessDisposable = CompositeDisposable()

    /**
     * Path of the file being copied right now; reset to "" once the queue is drained.
     */
    private var currentBackingUpFilePath = ""

    /**
     * Counts files that were copied and files skipped for a not-found or invalid-argument error;
     * it is never reset here.
     */
    private var filesBackedUpFromCurrentBatch = 0

    /**
     * Checked together with isServiceStoppedRequested after each file; if either check fails, the
     * batch ends with BackupCancelledException.
     */
    private var shouldProceedWithBackup = true

    private var isServiceStoppedRequested = false

    private val backupStopRequestBroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Intents with any other action are ignored.
                if (intent?.action == "ACTION_STOP_BACKUP_SERVICE") {
                    stopBackupServiceIsRequested()
                }
            }
        }
    }

    /**
     * Only raises a flag, so the copy in progress finishes and cancellation takes effect when the
     * next file would be requested.
     */
    private fun stopBackupServiceIsRequested() {
        isServiceStoppedRequested = true
    }

    private inner class BackupOneByOneSubscriber(
        private val filePublisher: PublishProcessor<Pair<StorageSDKFileSource, Boolean>>,
        private val backupRoot: StorageSDKFileSource,
        private val destinationFolderName: String,
        private val shouldOverwriteDestination: Boolean,
        private val updateProgress: () -> Unit,
        private val updateNotificationMessage: () -> Unit,
        private val processNextFile: () -> Unit
    ) : SingleOnSubscribe<Boolean> {
        override fun subscribe(emitter: SingleEmitter<Boolean>) {
            // This must subscribe before processNextFile runs at the end of subscribe, because a
            // PublishProcessor drops items emitted while it has no subscriber.
            backupProcessDisposable += filePublisher.subscribe({ fileFromSdCardData ->
                val fileToBackup = fileFromSdCardData.first
                val fileIsFromSdCard = fileFromSdCardData.second

                currentBackingUpFilePath = fileToBackup.path

                // For example, a pair whose second value is true, with destinationFolderName
                // "Music", is copied into backupRoot/SdCard/Music.
                val destinationFolderSource = if (fileIsFromSdCard) {
                    backupRoot.children("SdCard")
                } else {
                    backupRoot.children("Phone")
                }.children(destinationFolderName)

                // Ensures the folder exists and reads the source file's info. It then checks
                // whether an entry named by the source inode already exists at the destination and
                // picks the existing-file or new-file path.
                backupProcessDisposable += createFolderIfNotExist(destinationFolderSource)
                    .flatMap {
                        getFileInfo(fileToBackup)
                    }.flatMap {
                        val destFileSource =
                            destinationFolderSource.children(getInodeName(fileToBackup))
                        exist(destFileSource)
                    }.flatMap { fileBacked ->
                        if (fileBacked) {
                            backupAlreadyExistingFile(fileToBackup, destinationFolderSource)
                        } else {
                            backupNewFile(
                                fileToBackup,
                                destinationFolderSource,
                                shouldOverwriteDestination
                            )
                        }
                    }.subscribe({

                        // The non-short-circuit and evaluates both flags; both must allow
                        // continuing before the next file is pulled.
                        if (shouldProceedWithBackup and !isServiceStoppedRequested) {
                            filesBackedUpFromCurrentBatch++
                            updateProgress()
                            updateNotificationMessage()
                            processNextFile()
                        } else {
                            // Sending cancellation through the processor's onError reaches the
                            // outer error handler and fails the Single.
                            filePublisher.onError(BackupCancelledException(getString(R.string.message_backup_peration_cancelled)))
                        }
                    }, { error ->
                        val shouldContinueRegardlessOfError =
                            ((error is StorageSdkException && error.storageSDKError.isNotFoundError) or
                                    (error is BackupException && error.error.isNotFoundError) or
                                    (error is BackupException && error.error.isInvalidArgumentError)) and
                                    // A not-found or invalid-argument error still fails the batch
                                    // when the external drive reports that it is disconnected.
                                    !getExternalDriveManager().isDeviceDisconnected
                        // if file is not found or there is invalid argument continue
                        if (shouldContinueRegardlessOfError) {
                            filesBackedUpFromCurrentBatch++
                            updateProgress()
                            updateNotificationMessage()
                            processNextFile()
                        } else {
                            // Any other error fails the Single, and the remaining list items are
                            // not processed.
                            filePublisher.onError(error)
                        }
                    })

            }, { error ->
                emitter.safeOnError(error)
            }, {
                currentBackingUpFilePath = ""

                emitter.safeOnSuccess(true)
            })

            // Pulls the first item; later items are requested only from the success and skip
            // branches, so the list drains in order.
            processNextFile()
        }
    }

    private fun backupOneByOne(
        list: MutableList<Pair<StorageSDKFileSource, Boolean>>,
        backupRoot: StorageSDKFileSource,
        destinationFolderName: String,
        shouldOverwriteDestination: Boolean,
        updateProgress: () -> Unit,
        updateNotificationMessage: () -> Unit
    ): Single<Boolean> {
        val filePublisher = PublishProcessor.create<Pair<StorageSDKFileSource, Boolean>>()
        // emits the next queued file, or completes once the queue is empty
        val processNextFile = {
            if (list.isEmpty()) {
                filePublisher.onComplete()
            } else {
                // removeAt(0) mutates the caller's list; if the list is empty from the start, the
                // Single succeeds with true at once.
                filePublisher.onNext(list.removeAt(0))
            }
        }
        // Each subscription to this Single runs the subscriber again against the same list and
        // processor.
        return Single.create(
            BackupOneByOneSubscriber(
                filePublisher,
                backupRoot,
                destinationFolderName,
                shouldOverwriteDestination,
                updateProgress,
                updateNotificationMessage,
                processNextFile
            )
        )
    }

    /**
     * Waits for phoneContentGathered and then yields the given list. If gathering fails, the error
     * is logged and the same list is returned, so the result does not fail.
     */
    private fun gatherPhoneData(
        phoneContentGathered: Single<Unit>,
        thingsToBackupFromPhone: List<Pair<ContentTypes, List<ContentEntity>>>
    ): Single<List<Pair<ContentTypes, List<ContentEntity>>>> {
        return phoneContentGathered
            .map { thingsToBackupFromPhone }
            .onErrorReturn {
                Timber.e(it)
                thingsToBackupFromPhone
            }
    }

    private fun gatherSdCardData(
        sdCardContent: List<Pair<ContentTypes, List<ContentEntity>>>
    ): Single<List<Pair<ContentTypes, List<ContentEntity>>>> {
        val thingsToBackupFromSdCard = mutableListOf<Pair<ContentTypes, List<ContentEntity>>>()
        // Deferred until subscription. The flags are set in place on the caller's ContentEntity
        // objects, so they stay true after this Single runs.
        return Single.fromCallable {
            // marks every entity as coming from the SD card before collecting it
            val addToList: (Pair<ContentTypes, List<ContentEntity>>) -> Unit = { item ->
                for (entity in item.second) {
                    entity.isFromSdCard = true
                }
                thingsToBackupFromSdCard.add(item)
            }
            sdCardContent.forEach { addToList(it) }
            thingsToBackupFromSdCard
        }
    }
}
