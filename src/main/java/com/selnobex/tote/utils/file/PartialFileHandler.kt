/*
 * Keeps a first-in, first-out queue of partially copied files and deletes them one at a time.
 * addToPartialFile and triggerDeletingProcess take the head of partialFileList and push it into
 * fileStream, whose subscriber picks a phone, SD card or Tote delete path. When that delete
 * finishes or fails, the subscriber calls triggerDeletingProcess again. isStreamBusy and
 * currentFile are shared between the queue and the subscriber, so only one delete runs at a time
 * and a file being deleted still counts as partial. Storage SDK paths are also stored in prefs so
 * that loadFromPrefs can queue them again later.
 */
package com.selnobex.tote.utils.file

import android.content.Context
import android.util.Pair
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.file.fileOperations.forSdCard.handleDeleteSAF
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.performDeleteFileOperation
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class PartialFileHandler @Inject constructor(
        @ApplicationContext private val context: Context,
        private val prefsUtils: PrefsUtils
) {

    /**
     * Pending files in arrival order; the head is removed as each file is dispatched, so the file
     * being deleted sits in currentFile instead.
     */
    private val partialFileList = mutableListOf<StorageSDKFileSource>()

    /**
     * The subscriber marks the file as current and runs its delete; either outcome clears the busy
     * flag and pulls the next file. A delete that completes synchronously dispatches the next file
     * from inside this callback.
     */
    private val fileStream = PublishProcessor.create<StorageSDKFileSource>().apply {
        subscribe({ fileToDelete ->
            currentFile = fileToDelete

            deleteFile(fileToDelete)
                    .doOnSubscribe { isStreamBusy = true }
                    .subscribe(
                            { isStreamBusy = false; triggerDeletingProcess() },
                            { Timber.e(it); isStreamBusy = false; triggerDeletingProcess() }
                    )

        }, { error ->
            Timber.e(error)
        }, {
        })
    }

    internal var isStreamBusy = false
    internal var currentFile: StorageSDKFileSource? = null

    fun addToPartialFile(fileSource: StorageSDKFileSource) {
        Timber.d("Added to partial file: ${fileSource.path}")

        partialFileList.add(fileSource)

        // Only Storage SDK sources are persisted; loadFromPrefs rebuilds them as
        // storageSDKIOSource entries.
        if (fileSource.isStorageSDK) {
            prefsUtils.addToPartiallyCopiedToteFiles(fileSource.path)
        }

        triggerDeletingProcess()
    }

    fun isAPartialFile(source: StorageSDKFileSource): Boolean {
        // A file counts as partial while it is being deleted as well as while it waits in the
        // queue.
        val isProcessing = currentFile?.path == source.path
        return isProcessing || partialFileList.any { it.path == source.path }
    }

    fun loadFromPrefs() {
        prefsUtils.getPartiallyCopiedToteFiles().map { StorageSDKFileSource.storageSDKIOSource(it) }
                .forEach { partialFile ->
                    if (partialFileList.none { it.path == partialFile.path }) {
                        partialFileList.add(partialFile)
                    }
                }
    }

    fun triggerDeletingProcess() {
        // While a delete is running, new requests only enqueue; the finishing delete picks up the
        // next file.
        if (isStreamBusy) return

        if (partialFileList.isEmpty()) {
            currentFile = null
        } else {
            // With a queue of [a, b], this sends a and leaves [b] for the next completion.
            fileStream.onNext(partialFileList.removeAt(0))
        }
    }

    fun clear() {
        currentFile = null
        // Neither the prefs entries nor isStreamBusy are touched here.
        partialFileList.clear()
    }

    private fun deleteFileFromPhone(storageSDKFileSource: StorageSDKFileSource) =
            Single.fromCallable { File(storageSDKFileSource.path).delete() }

    internal fun deleteFile(storageSDKFileSource: StorageSDKFileSource) =
            Timber.d("Deleting: ${storageSDKFileSource.path}").let {
                if (storageSDKFileSource.isJavaIO) {
                    // Java IO paths are split between phone storage and the SD card, which is
                    // deleted through its document file.
                    if (FileUtils.isPhonePath(storageSDKFileSource.path)) {
                        deleteFileFromPhone(storageSDKFileSource)
                    } else {
                        deleteFileFromSdCard(storageSDKFileSource)
                    }
                } else {
                    deleteFileFromTote(storageSDKFileSource)
                }
            }

    private fun deleteFileFromSdCard(storageSDKFileSource: StorageSDKFileSource): Single<Boolean> {
        // If no document file can be resolved, the result is false without attempting a delete.
        return FileUtils.getDocumentFile(context, storageSDKFileSource)?.let { documentFile ->
            Single.create<Boolean> { emitter ->
                handleDeleteSAF(
                        listOf(storageSDKFileSource),
                        documentFile,
                        context,
                        object : FileOperationListener {
                            override fun onOperationComplete(
                                    sourceFiles: List<StorageSDKFileSource>,
                                    successList: List<StorageSDKFileSource>?,
                                    failedList: List<Pair<StorageSDKFileSource, StorageSDKError>>?,
                                    destination: StorageSDKFileSource?,
                                    error: java.lang.Exception?
                            ) {
                                // Any completion callback counts as success, whatever the success
                                // and failure lists contain.
                                emitter.safeOnSuccess(true)
                            }

                            override fun onOperationProgress(doneSize: Long, maxSize: Long) = true

                        })
            }

        } ?: Single.just(false)

    }

    /**
     * Only the last event of the delete operation is inspected; each entry without an error drops
     * this path from prefs, and any stream error becomes false.
     */
    private fun deleteFileFromTote(storageSDKFileSource: StorageSDKFileSource) =
            performDeleteFileOperation(listOf(storageSDKFileSource))
                    .lastOrError()
                    .map { event ->
                        event.data?.forEach {
                            if (it.second.isNoError) {
                                prefsUtils.removeFromPartiallyCopiedFiles(listOf(storageSDKFileSource.path).toSet())
                            } else {
                                Timber.e("Failed to delete: ${it.first.path}  ${it.second}")
                            }
                        }
                    }
                    .map { true }
                    .onErrorReturn { false }
}
