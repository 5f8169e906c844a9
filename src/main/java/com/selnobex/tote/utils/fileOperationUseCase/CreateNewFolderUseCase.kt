/*
 * Lets the user name a new folder inside the folder on top of the navigator's stack, create it,
 * and then open it. perform shows an input dialog with this object as its listener. On confirm,
 * the current location decides the path: the SD-card path goes through the storage access
 * framework, and the other path goes through direct creation. Both run on a background scheduler,
 * add their subscription to the inherited compositeDisposable, push the new folder onto the
 * navigator stack on success, and route failures to showErrorMessageForFolderCreation.
 */
package com.selnobex.tote.utils.fileOperationUseCase

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputLayout
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.injection.qualifiers.ActivityContext
import com.selnobex.tote.injection.scope.ActivityScope
import com.selnobex.tote.ui.customView.InputDialog
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperation
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.file.fileOperations.forSdCard.createFolderSaf
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createFolder
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.file.getFileList
import com.selnobex.tote.utils.fileOperationUseCase.base.IFileOperationUseCase
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import io.reactivex.Single
import javax.inject.Inject
import timber.log.Timber

/**
 * One instance exists per activity scope, built around the activity context, which perform later
 * casts to AppCompatActivity.
 */
@ActivityScope
class CreateNewFolderUseCase @Inject constructor(
        private val dbUpdateOperationQueue: DbUpdateOperationQueue,
        folderNavigator: FolderNavigator,
        prefsUtils: PrefsUtils,
        @ActivityContext context: Context
) : IFileOperationUseCase(OperationType.CREATE_NEW_FOLDER, context, null, null, folderNavigator, prefsUtils), InputDialog.DialogEventListener {

    override fun perform() {
        // The dialog starts with empty text and caps input at Constant.MAX_CHAR_NAME. It is tagged
        // "NEW_FOLDER", and the last flag is true only when Tote storage is selected.
        InputDialog.newInstance(context.getString(R.string.title_new_folder),
                "", context.getString(R.string.title_new_folder),
                Constant.MAX_CHAR_NAME, context.getString(R.string.action_create), context.getString(R.string.action_cancel),
                null, "NEW_FOLDER", folderNavigator.selectedStorageType == FolderNavigator.TOTE_STORAGE)
                .also {
                    // The listener is set before show so that the confirm and dismiss callbacks
                    // reach this use case.
                    it.listener = this
                }.run {
                    // This cast throws if the injected context is not an AppCompatActivity.
                    show((this@CreateNewFolderUseCase.context as AppCompatActivity).supportFragmentManager,
                            this@CreateNewFolderUseCase.context.getString(R.string.title_new_folder))
                }
    }

    override fun onPositiveClickListener(dialog: DialogInterface, input: String, view: View?, fileData: FileUtils.FileEntry?, action: String) {
        // Blank input falls back to a localized default name, so confirming an empty field still
        // creates a folder.
        val folderTitle = if (input.isEmpty()) {
            context.getString(R.string.hint_new_folder_1)
        } else input
        // The branch is chosen from the folder currently on top of the stack, which is also the
        // parent of the new folder.
        if (FileUtils.isSDCardOperationAndAboveLollipop(folderNavigator.peekOfStack())) {
            // A non-null view that is not a TextInputLayout makes this cast throw.
            handleNewFolderCreationForSdCard(folderTitle, dialog, view as TextInputLayout?)
        } else {
            handleNewFolderCreationForToteOrPhone(folderTitle, dialog, view as TextInputLayout?)
        }
    }

    /**
     * Nothing is held per dialog, so dismissal only logs.
     */
    override fun onDialogDismissed(isCancelled: Boolean, fileData: FileUtils.FileEntry?) {
        Timber.v("Input Dialog dismissed and no file data was associated")
    }

    private fun handleNewFolderCreationForSdCard(folderTitle: String, dialogInterface: DialogInterface, errorView: TextInputLayout?) {
        (createNewFolderWithNameSAF(folderTitle, folderNavigator.peekOfStack())).onBackground()
                .subscribe({
                    // Navigation uses the requested folderTitle, not a name read back from the
                    // created folder.
                    folderNavigator.pushToStack(folderNavigator.peekOfStack().children(folderTitle))
                    // The dialog is dismissed only on success, so after an error it stays open for
                    // the user to edit the name.
                    dialogInterface.dismiss()
                }, {
                    // Only the SDK "exists" error gets a dedicated message. The name clash found
                    // by createNewFolderWithNameSAF is an IllegalStateException, so it shows its
                    // own message.
                    if (it is StorageSdkException && it.storageSDKError.isExist())
                        showErrorMessageForFolderCreation(errorView, context.getString(R.string.name_exists))
                    else
                        showErrorMessageForFolderCreation(errorView, it.message)
                })
                .also { compositeDisposable += it }
    }

    @SuppressLint("CheckResult")
    private fun handleNewFolderCreationForToteOrPhone(folderTitle: String, dialogInterface: DialogInterface, errorView: TextInputLayout?) {
        // After creating the folder, its file info is fetched so the success handler can read the
        // name reported by storage.
        createNewFolderWithName(folderTitle).flatMap { fileSource -> getFileInfo(fileSource) }
                .run { this.onBackground() }
                .subscribe({
                    // For an external device, a database update is queued with the child path
                    // built from it.name. Navigation below still uses folderTitle.
                    if (folderNavigator.isExternalDeviceSelected) {
                        dbUpdateOperationQueue
                                .addOperation(DbUpdateOperation.DbUpdateAfterFileOperation(OperationType.CREATE_NEW_FOLDER.value,
                                        listOf(folderNavigator.peekOfStack().children(it.name)),
                                        folderNavigator.peekOfStack()))
                    }
                    folderNavigator.pushToStack(folderNavigator.peekOfStack().children(folderTitle))
                    dialogInterface.dismiss()
                }, {
                    // Errors other than StorageSdkException show their raw message. SDK errors are
                    // checked in order: exists, invalid argument, no free space, then a generic
                    // message.
                    if (it !is StorageSdkException) {
                        showErrorMessageForFolderCreation(errorView, it.message)
                    } else {
                        when {
                            it.storageSDKError.isExist()           -> showErrorMessageForFolderCreation(errorView,
                                                                                                        context.getString(R.string.name_exists))
                            it.storageSDKError.isInvalidArgumentError() -> showErrorMessageForFolderCreation(errorView,
                                                                                                             context.getString(R.string.invalid_file_name))
                            it.storageSDKError.isNoFreeSpace()     -> showErrorMessageForFolderCreation(errorView,
                                                                                                        context.getString(R.string.no_free_space_available_for_file_operation))
                            else                                   -> showErrorMessageForFolderCreation(errorView,
                                                                                                        context.getString(R.string.error_something_went_wrong))
                        }
                    }
                })
                .also { compositeDisposable += it }
    }

    /**
     * Resolves to an error in three cases: the destination has no document file, SAF permission
     * for the SD-card root is missing, or a child with the same name exists. Otherwise it lists
     * the destination and creates the folder.
     */
    private fun createNewFolderWithNameSAF(newFolderTitle: String, destination: StorageSDKFileSource): Single<StorageSDKFileSource> {
        val destinationSAFDocumentFile = FileUtils.getDocumentFile(context, destination)
        if (destinationSAFDocumentFile != null) {
            return if (FileUtils.isSafPermissionProvided(context, FileUtils.EXTERNAL_SD_CARD_ROOT)) {
                getFileList(destination)
                        .flatMap { list ->
                            if (list.any { it.name.toLowerCase() == newFolderTitle.toLowerCase() })
                                Single.error(IllegalStateException(context.getString(R.string.message_file_exists)))
                            else
                                createFolderSaf(newFolderTitle, destinationSAFDocumentFile, context)
                        }
            } else {
                // This branch is reached when a document file exists but no SAF permission was
                // granted on the SD-card root.
                Single.error(IllegalAccessError(context.getString(R.string.error_file_location_permission)))
            }
        }
        // Only reached when getDocumentFile returned null.
        return Single.error(IllegalStateException("Permission not provided"))
    }

    private fun createNewFolderWithName(newFolderTitle: String): Single<StorageSDKFileSource> {
        // The new folder's path is built as a child of the current folder and handed to
        // createFolder.
        return folderNavigator.peekOfStack().children(newFolderTitle).run(::createFolder)
    }

    /**
     * A null errorText becomes the generic message. The error shows on the dialog's field if one
     * exists, otherwise as a toast.
     */
    private fun showErrorMessageForFolderCreation(errorView: TextInputLayout?, errorText: String?) {
        try {
            if (errorView == null)
                UiUtils.showToast(context, errorText ?: context.getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT)
            else
                errorView.error = errorText ?: context.getString(R.string.error_something_went_wrong)
        } catch (exception: Exception) {
            // Any exception raised while showing the error is logged, and a generic toast is shown
            // in its place.
            Timber.e(exception)
            UiUtils.showToast(context, context.getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT)
        }
    }
}
