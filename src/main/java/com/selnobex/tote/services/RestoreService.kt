/*
 * Restores backed-up photos and videos from a storage source into a folder on external storage, on
 * the worker thread of an IntentService. onHandleIntent first compares the size of the source tree
 * with free phone memory, then restores the requested categories one after another. Each category
 * restores its Phone subfolder, then its SdCard subfolder, one file at a time: each file is
 * copied, then renamed to drop an inode suffix. Progress, completion and errors go to the injected
 * FileOperationManager, which also receives this service as its controller. Every subscription is
 * collected in compositeDisposable, which a stop request or onDestroy disposes.
 */
package com.selnobex.tote.services

import android.app.IntentService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Environment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.separateNameAndExtention
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.exceptions.SpaceWarningException
import com.selnobex.tote.utils.file.FileOperationManager
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.PartialFileHandler
import com.selnobex.tote.utils.file.copyFile
import com.selnobex.tote.utils.file.deleteFile
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.file.getFileList
import com.selnobex.tote.utils.file.getFilesTree
import com.selnobex.tote.utils.file.getSizeRepresentationDouble
import com.selnobex.tote.utils.file.renameFile
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createFolderIfNotExist
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import timber.log.Timber

/**
 * IntentService handles one intent at a time on its worker thread, and stops itself once
 * onHandleIntent returns. Implementing RestoreServiceControl lets the callback holder cancel the
 * restore through cancelRestore.
 */
class RestoreService : IntentService(RestoreService::class.java.name), RestoreServiceControl {

    /**
     * Injected in onCreate, so it must not be read before onCreate has run.
     */
    @Inject
    lateinit var restoreOperationCallback: FileOperationManager

    @Inject
    lateinit var externalDriveManager: ExternalDriveManager

    @Inject
    lateinit var partialFileHandler: PartialFileHandler

    /**
     * Any local broadcast with ACTION_STOP_RESTORE_SERVICE cancels the running restore.
     */
    private val serviceStopRequestReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                cancelRestore()
            }
        }
    }
    /**
     * Nullable because onDestroy sets it to null after disposing it.
     */
    internal var compositeDisposable: CompositeDisposable? = CompositeDisposable()
    /**
     * Volatile because stopRestoreOperation may set this from another thread, such as the
     * broadcast receiver, while the wait loop in onHandleIntent reads it on the worker thread.
     */
    @Volatile
    internal var restoreOperationCancelled = false
    /**
     * Set while a copy is in progress and cleared only when that copy succeeds, so
     * stopRestoreOperation can hand an interrupted file to partialFileHandler.
     */
    internal var currentFileBeingRestore: StorageSDKFileSource? = null
    internal var operationId = ""

    override fun onHandleIntent(intent: Intent?) {
        val source: StorageSDKFileSource = intent?.getParcelableExtra<StorageSDKFileSource>(KEY_RESTORE_SOURCE)
                ?: throw IllegalStateException("Source can't be null")
        val categories = intent.getIntArrayExtra(KEY_RESTORE_CATEGORIES)
                ?: throw IllegalStateException("Categories can't be null")
        // The destination folders are created synchronously, before the category check, so they
        // exist even when no category is requested.
        val destination: StorageSDKFileSource = getDestinationForRestore(source)

        // With no categories, completion is reported at once, using the intent's operation id or,
        // without one, the current operationId.
        if (categories.isEmpty()) {
            restoreOperationCallback.onRestoreCompletion(intent.getStringExtra("intent_operation_id") ?: operationId)
            return
        }

        // From here on the "intent_operation_id" extra is required; if it is missing, this line
        // throws.
        operationId = intent.getStringExtra("intent_operation_id")!!
        val isOperationCompleteld = AtomicBoolean(false)
        compositeDisposable.plusAssign(
                checkForAvailableSize(source)
                        .flatMap {
                            // A false result becomes an IllegalArgumentException, which the error
                            // handler below turns into a phone space warning. Any other
                            // IllegalArgumentException reaching that handler is reported the same
                            // way.
                            if (it) {
                                startRestoreProcess(source, destination, categories.toMutableList())
                            } else {
                                Single.error<Boolean>(IllegalArgumentException("No Space"))
                            }
                        }
                        .subscribe({
                            restoreOperationCallback.onRestoreCompletion(operationId)
                            isOperationCompleteld.set(true)
                        }, {
                            when (it) {
                                is IllegalArgumentException -> {
                                    // The warning message is built from both parts of the size
                                    // pair for the memory currently available.
                                    val sizeRepresentation = getSizeRepresentationDouble(FileUtils.getAvailableInternalMemorySize())
                                    stopRestoreOperation(SpaceWarningException(
                                            AppConstants.SPACE_WARNING_PHONE,
                                            "${sizeRepresentation.first} \$${sizeRepresentation.second}"
                                    ))
                                }
                                else -> stopRestoreOperation(it)
                            }
                        })
        )
        // The Rx chain runs asynchronously, so returning early would let IntentService stop the
        // service mid-restore. The loop ends on success, on a stop request, or once the disposable
        // is disposed.
        while (!restoreOperationCancelled && compositeDisposable?.isDisposed != true && !isOperationCompleteld.get()) {
            // Holds the worker thread until the restore completes, fails or is cancelled
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Injection must happen before the next line, which reads an injected field.
        DaggerComponentManager.getAppComponent()?.inject(this)
        restoreOperationCallback.provideControlOfRestoreService(this)
        // Registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(serviceStopRequestReceiver, IntentFilter().apply {
            addAction(ACTION_STOP_RESTORE_SERVICE)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable?.dispose()
        compositeDisposable = null
        LocalBroadcastManager.getInstance(this).unregisterReceiver(serviceStopRequestReceiver)
    }

    override fun cancelRestore() {
        // A user cancellation is reported through the same error path, as a
        // RestoreCancelException.
        stopRestoreOperation(RestoreCancelException())
    }

    /**
     * The steps run in this order: record any half-copied file as partial, report the error,
     * dispose the subscriptions so no later success is reported, release the wait loop, then stop
     * the service.
     */
    private fun stopRestoreOperation(exception: Throwable) {
        currentFileBeingRestore?.let {
            partialFileHandler.addToPartialFile(it)
        }
        restoreOperationCallback.onRestoreError(operationId, exception)
        compositeDisposable?.disposeOff()
        restoreOperationCancelled = true
        Timber.d("RestoreService.stopRestoreOperation")
        stopSelf()
    }

    private fun checkForAvailableSize(source: StorageSDKFileSource): Single<Boolean> {
        return getFilesTree(source).map {
            val restoreSize = it.totalSizeInBytes
            // The check is strict and keeps a BUFFER_SIZE margin. Example: with 10,000 bytes free,
            // 4,880 remain after the margin, so a 4,880-byte restore fails and a 4,879-byte
            // restore passes.
            FileUtils.getAvailableInternalMemorySize() - BUFFER_SIZE > restoreSize
        }
    }

    //region restore service logic
    private fun startRestoreProcess(
            source: StorageSDKFileSource,
            destination: StorageSDKFileSource,
            categoryList: MutableList<Int>
    ): Single<Boolean> {
        require(categoryList.isNotEmpty())
        // Each category code is emitted only after the previous category's restore succeeds, so
        // categories run one after another, never in parallel.
        val onGoing = PublishProcessor.create<Int>()
        // Takes categories from the head of the list; once the list is empty, the processor
        // completes and the Single succeeds. Example: for [0, 1], photos run first, then videos,
        // then onSuccess(true).
        val moveToNextCategory = {
            if (categoryList.isEmpty()) {
                onGoing.onComplete()
            } else {
                onGoing.onNext(categoryList.removeAt(0))
            }
        }
        // A failure in any category errors the whole Single, and the remaining categories are not
        // started.
        return Single.create<Boolean> { emitter ->
            compositeDisposable.plusAssign(onGoing.subscribe({ category ->
                compositeDisposable.plusAssign(
                        restoreCategory(source, destination, getContentTypeForCategory(category))
                                .subscribe({ moveToNextCategory() }, { emitter.onError(it) })
                )
            }, { emitter.onError(it) }, { emitter.onSuccess(true) }))
            // Called only after subscribing, because a PublishProcessor drops items emitted before
            // it has a subscriber.
            moveToNextCategory()
        }
    }

    /**
     * Unknown codes map to NONE, which restoreCategory treats as an immediate success.
     */
    internal fun getContentTypeForCategory(category: Int): ContentTypes {
        return when (category) {
            PHOTOS_RESTORE -> ContentTypes.PHOTOS
            VIDEO_RESTORE -> ContentTypes.VIDEOS
            else -> {
                ContentTypes.NONE
            }
        }
    }

    internal fun restoreCategory(
            source: StorageSDKFileSource,
            destination: StorageSDKFileSource,
            contentType: ContentTypes
    ): Single<Boolean> {
        val phoneFolderName = "Phone"
        val sdCardFolderName = "SdCard"
        // The Phone subfolder is restored before the SdCard subfolder, and both go into the same
        // target folder. The SdCard folder is listed only after every Phone file is restored; a
        // backup made without the SD card has none, which restores nothing from it.
        val doRestore = { folderName: String, type: ContentTypes ->
            val restoreTarget = destination.children(folderName)
            getOnlyFilesFrom(source.children(phoneFolderName).children(folderName))
                    .flatMap { restore(it, restoreTarget, type) }
                    .flatMap { getOnlyFilesFrom(source.children(sdCardFolderName).children(folderName)).onErrorReturnItem(emptyList()) }
                    .flatMap { restore(it, restoreTarget, type) }
        }
        // The same folder name is used under Phone and SdCard in the source and as the target
        // folder in the destination.
        return when (contentType) {
            ContentTypes.PHOTOS -> {
                doRestore("PHOTOS", ContentTypes.PHOTOS)
            }
            ContentTypes.VIDEOS -> {
                doRestore("VIDEOS", ContentTypes.VIDEOS)
            }
            else -> Single.just(true)
        }
    }

    /**
     * Lists only the top level of the folder: subfolders are skipped, not descended, and each file
     * is rebuilt as a child of the folder by its name.
     */
    internal fun getOnlyFilesFrom(folder: StorageSDKFileSource): Single<List<StorageSDKFileSource>> {
        return getFileList(folder)
                .map { files -> files.filter { !it.isDirectory } }
                .map { files -> files.map { folder.children(it.name) } }
    }

    /**
     * An empty list succeeds without creating the destination. Otherwise the folder is created
     * synchronously on the calling thread, and any exception from that becomes an error Single.
     */
    internal fun restore(
            filesToRestore: List<StorageSDKFileSource>,
            destination: StorageSDKFileSource,
            contentType: ContentTypes
    ): Single<Boolean> {
        return try {
            when (filesToRestore.isEmpty()) {
                true -> Single.just(true)
                else -> {
                    createFolderIfNotExist(destination).blockingGet().let { restoreFolder ->
                        Single.create<Boolean> { emitter ->
                            val remainingFiles = filesToRestore.toMutableList()
                            // Recursion through the success callback copies the files strictly one
                            // at a time. Example: with 3 files, the first success reports progress
                            // 1 of 3.
                            fun restoreNextFileSource() {
                                if (remainingFiles.isEmpty()) {
                                    emitter.onSuccess(true)
                                    return
                                }
                                compositeDisposable.plusAssign(
                                        restoreFile(remainingFiles.removeAt(0), restoreFolder)
                                                .subscribe({
                                                    restoreOperationCallback.onRestoreProgress(
                                                            (filesToRestore.size - remainingFiles.size).toLong(),
                                                            filesToRestore.size.toLong(),
                                                            contentType,
                                                            operationId
                                                    )
                                                    restoreNextFileSource()
                                                }, {
                                                    // The first failed file fails the whole batch, and
                                                    // the files after it are not tried.
                                                    emitter.onError(it)
                                                })
                                )
                            }
                            restoreNextFileSource()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Single.error<Boolean>(e)
        }
    }

    // Strips the "__<inode>" suffix (two underscores, see getInodeName) from a restored file's name,
    // replacing any earlier file of that name
    internal fun removeInodeFromRestoredFile(file: StorageSDKFileSource): Single<Boolean> {
        // Example: "IMG_1__42" has its last underscore at 6, so underScoreIndex is 5 and the clean
        // name is "IMG_1" plus the extension. A name with no underscore, or one starting with its
        // only underscore, gives an index below 0 and is left unchanged.
        val (name, extension) = file.separateNameAndExtention()
        val underScoreIndex = name.lastIndexOf("_") - 1
        return if (underScoreIndex < 0) {
            Single.just(false)
        } else {
            val cleanName = name.substring(startIndex = 0, endIndex =
            underScoreIndex) + extension
            // The file is renamed only when no file of the clean name remains; otherwise the
            // result is false.
            checkForPreviousFilesAndDeleteIfFound(file.parent(), cleanName).flatMap { isNameFree ->
                if (isNameFree) {
                    renameFile(file, cleanName)
                } else {
                    Single.just(false)
                }
            }
        }
    }

    /**
     * A target that cannot be read is treated as absent and gives true. If the target exists, the
     * result is whatever deleteFile returns.
     */
    private fun checkForPreviousFilesAndDeleteIfFound(
            restoreFolder: StorageSDKFileSource,
            targetFileName: String
    ): Single<Boolean> {
        val targetFile = restoreFolder.children(targetFileName)
        val isTargetFileAlreadyPresentInRestoreFolder = getFileInfo(targetFile)
                .map { true }
                .onErrorReturn { false }
        val deletePreviouslyRestoredFile = { previousFile: StorageSDKFileSource ->
            deleteFile(previousFile)
        }
        return isTargetFileAlreadyPresentInRestoreFolder.flatMap {
            if (it) deletePreviouslyRestoredFile(restoreFolder.children(targetFileName)) else Single.just(true)
        }
    }

    /**
     * The file is copied under its own name into the target folder. The rename's result and errors
     * are ignored, and the emitted source is the path before renaming.
     */
    internal fun restoreFile(from: StorageSDKFileSource, to: StorageSDKFileSource): Single<StorageSDKFileSource> {
        return Single.create<StorageSDKFileSource> { emitter ->
            val restoredFile = to.children(from.name)
            currentFileBeingRestore = restoredFile
            compositeDisposable.plusAssign(copyFile(from, restoredFile)
                    .subscribe({
                        currentFileBeingRestore = null
                        compositeDisposable.plusAssign(removeInodeFromRestoredFile(restoredFile)
                                .subscribe({
                                    emitter.onSuccess(restoredFile)
                                }, {
                                    emitter.onSuccess(restoredFile)
                                }))
                    }, {
                        // On a copy error, currentFileBeingRestore stays set, so a later stop
                        // marks this file as partial.
                        emitter.onError(it)
                    }))
        }
    }

    /**
     * Builds the path external storage / RESTORE_FOLDER_NAME / source name and creates both levels
     * synchronously. A failure is logged and rethrown, which ends onHandleIntent.
     */
    private fun getDestinationForRestore(source: StorageSDKFileSource): StorageSDKFileSource {
        val restoreFolder = StorageSDKFileSource.javaIOSource(Environment.getExternalStorageDirectory().path)
                .children(RESTORE_FOLDER_NAME)
        return try {
            createFolderIfNotExist(restoreFolder)
                    .flatMap { createFolderIfNotExist(restoreFolder.children(source.name)) }
                    .blockingGet()
        } catch (e: Exception) {
            Timber.e(e)
            throw e
        }
    }
    //endregion restore service logic

    companion object {
        private const val KEY_RESTORE_SOURCE = "KEY_RESTORE_SOURCE"
        private const val KEY_RESTORE_CATEGORIES = "KEY_RESTORE_CATEGORIES"
        /**
         * Category codes placed in the int array of the start intent.
         */
        const val PHOTOS_RESTORE = 0
        const val VIDEO_RESTORE = 1
        private const val RESTORE_FOLDER_NAME = "MOBILETOOLKIT_RESTORE"
        const val ACTION_STOP_RESTORE_SERVICE = "ACTION_STOP_RESTORE_SERVICE"
        /**
         * Free-space margin of 5,120 bytes, used by checkForAvailableSize.
         */
        private const val BUFFER_SIZE = 5 * 1024

        /**
         * Does not set "intent_operation_id", which onHandleIntent requires for a non-empty
         * category list, so the caller must add it.
         */
        fun getStartIntent(context: Context, restoreSource: StorageSDKFileSource, restoreCategories: IntArray): Intent {
            return Intent(context, RestoreService::class.java).apply {
                putExtra(KEY_RESTORE_SOURCE, restoreSource)
                putExtra(KEY_RESTORE_CATEGORIES, restoreCategories)
            }
        }
    }

    /**
     * Callbacks for the restore: one to hand over the controller, and three for progress,
     * completion and error, each of the last three keyed by operation id.
     */
    interface RestoreOperationCallbacks {
        fun provideControlOfRestoreService(restoreController: RestoreServiceControl)
        fun onRestoreProgress(done: Long, max: Long, type: ContentTypes, operationId: String)
        fun onRestoreCompletion(operationId: String)
        fun onRestoreError(operationId: String, error: Throwable)
    }
}
