/*
 * Backs the image carousel screen by turning menu clicks into view actions, renames and deletes.
 * Each click handler asks the view for its current item and hands it back to the view to show the
 * matching dialog or start the action. Renames take one of two routes: SAF document files go
 * through renameSAFDir, and storage SDK sources go through performRenameOperation, whose error
 * codes are mapped to thrown messages. Deletes are queued on the injected FileOperationQueue, and
 * the outcome is reported back to the view. Some methods keep their subscriptions in
 * compositeDisposable, while the Single-returning renames leave subscription to the caller.
 */
package com.selnobex.tote.ui.imagecarousel

import android.accounts.OperationCanceledException
import android.content.Context
import android.content.res.Resources
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.injection.qualifiers.ActivityContext
import com.selnobex.tote.injection.scope.ActivityScope
import com.selnobex.tote.model.GalleryItem
import com.selnobex.tote.repository.ImageRepository
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.file.FileHandler
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.renameSAFDir
import com.selnobex.tote.utils.file.performRenameOperation
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.takeFirstItemIfListNotEmpty
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

/**
 * View model for the image carousel
 */
@ActivityScope
class ImageCarouselViewModel @Inject internal constructor(
    @param:ActivityContext private val context: Context,
    private var resources: Resources,
    private val prefsUtils: PrefsUtils
) : BaseViewModel<ImageCarouselView>() {

    @Inject
    lateinit var fileHandler: FileHandler

    /**
     * Runs the delete operations built in deleteFile and emits a Boolean outcome for each one.
     */
    @Inject
    lateinit var fileOperationQueue: FileOperationQueue

    /**
     * FolderNavigator
     */
    @Inject
    lateinit var folderNavigator: FolderNavigator

    /**
     * Supplies the images that the carousel shows.
     */
    @Inject
    lateinit var imageRepository: ImageRepository

    /**
     * Retrive selected images for carousel
     */
    fun getSelectedImagesforCarousel(): MutableList<GalleryItem> {
        return imageRepository.getSelectedImages()
    }

    /**
     * Handle click on open with item
     */
    fun onOpenWithClicked() {

        // The view decides which image is current. If it returns null or no view is attached, the
        // click does nothing.
        mvvmView?.getSelectedItem()?.let {
            mvvmView?.showOpenWithDialog(it)
        }
    }

    /**
     * Handle click on share item
     */
    fun onShareClicked() {

        mvvmView?.getSelectedItem()?.let {
            mvvmView?.shareImageFile(it)
        }
    }

    /**
     * Handle click on rename item
     */
    fun onRenameClicked() {

        mvvmView?.getSelectedItem()?.let {
            mvvmView?.renameImageFile(it)
        }
    }

    /**
     * Handle click on delete item
     */
    fun onDeleteClicked() {

        mvvmView?.getSelectedItem()?.let {
            mvvmView?.confirmDelete(it)
        }
    }



    /**
     * Rename SAF item
     * @param currentSAFDocumentFile - current SAF document file
     * @param newFolderTitle - new folder title
     * @param oldName - old name
     * @return Single of string
     */
    fun renameImageFile(
        currentSAFDocumentFile: DocumentFile,
        newFolderTitle: String,
        oldName: String,
        context: Context
    ): Single<String> {

        // The Single is returned without being subscribed, so the caller owns subscription,
        // threading and disposal.
        return renameSAFDir(
            documentFile = currentSAFDocumentFile,
            title = newFolderTitle,
            oldName = oldName

        )
    }
    /**
     * Rename SAF item
     * @param currentSAFDocumentFile - current SAF document file
     * @param newFolderTitle - new folder title
     * @param oldName - old name
     */
    fun renameWhenNoPermisssion(
        currentSAFDocumentFile: DocumentFile,
        newFolderTitle: String,
        oldName: String,
        context: Context
    ) {

        // Unlike the overload above, this subscribes by itself and keeps the disposable in
        // compositeDisposable.
        compositeDisposable += renameSAFDir(
            documentFile = currentSAFDocumentFile,
            title = newFolderTitle,
            oldName = oldName
        ).subscribe({
            // On success, the navigator stack is popped down to the folder that is currently on
            // top, using that top entry as the target.
            val item = folderNavigator.peekOfStack()
            folderNavigator.popTillFolder(item)

        }, {

            // The toast shows the throwable's message, which can be null.
            mvvmView?.showToast(it.message)
        })
    }

    /**
     * Rename Internal item
     * @param fileData - item to figure out content type
     * @param newName - new name
     * @return Single of boolean
     */
    fun renameImageFile(
        fileData: StorageSDKFileSource,
        newName: String
    ): Single<Boolean> {

        // RxJava's singleOrError fails the Single if the stream is empty or emits more than one
        // item. The single emitted response is then mapped to true or to a thrown error.
        return performRenameOperation(fileData, newName)
            .singleOrError()
            .map {
                // Only the first result pair is checked. If no pair is obtained, the rename counts
                // as successful.
                it.data.takeFirstItemIfListNotEmpty()?.let { result ->
                    if (result.second.isExist()) {
                        // Throwing inside map turns into an error on the returned Single, so the
                        // subscriber receives this localized text as the message.
                        throw IllegalStateException(resources.getString(R.string.name_exists))
                    } else if (result.second.isInvalidArgumentError()) {
                        throw IllegalStateException(resources.getString(R.string.invalid_file_name))
                    } else if (!result.second.isNoError()) {
                        // Any other status that is not success fails with an exception that has no
                        // message.
                        throw IllegalStateException()
                    }
                    true
                } ?: true
            }
    }

    /**
     * File is removed from the files list
     * @param fileData - file infomation
     */
    fun deleteFile(fileData: GalleryItem) {

        // add delete operation to queue
        val operation = FileOperationModel(
            OperationType.DELETE,
            listOf(fileData.source)
        )
        // SD card sources get their parent folder's DocumentFile attached to the operation. Other
        // paths skip this step.
        if (FileUtils.isSDCardPath(fileData.source)) {
            operation.sdCardDocumentFile =
                FileUtils.getDocumentFile(context, fileData.source.parent())
        }
        compositeDisposable += fileOperationQueue
            .addOperation(operation)
            .subscribe({
                // When the queue emits false, a fixed message is shown and the view is not told of
                // any deletion.
                if (it) {
                    mvvmView?.notifyImageDeleted(fileData)
                } else {
                    mvvmView?.showToast(R.string.message_cannot_delete_image)
                }
            }, {
                Timber.e(it)
                // A cancellation is treated as the low-battery case and opens the battery dialog
                // instead of a toast. Any other error shows its message.
                if (it is OperationCanceledException) {
                    mvvmView?.showInsufficientBatteryDialog()
                } else {
                    mvvmView?.showToast(it.message)
                }
            })
    }

}
