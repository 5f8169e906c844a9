/*
 * Renames one file chosen on the clipboard. It asks for consent first when the file is an Android
 * system file. Then it loads the file's info in the background, refuses files already in the busy
 * set, and opens an InputDialog with this class as its listener. The positive click builds the new
 * name and sends it down one of two paths: a Storage Access Framework rename on the SD card, or a
 * storage SDK rename for Tote or phone storage. Both paths refresh the current folder and clear
 * the clipboard when they finish. They may also trigger a media scan or queue a database update.
 */
package com.selnobex.tote.utils.fileOperationUseCase

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.documentfile.provider.DocumentFile
import com.google.android.material.textfield.TextInputLayout
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.injection.qualifiers.ActivityContext
import com.selnobex.tote.injection.scope.ActivityScope
import com.selnobex.tote.totecontentprovider.isImageFile
import com.selnobex.tote.ui.customView.InputDialog
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperation
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue
import com.selnobex.tote.utils.file.FileClipBoard
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.FileOperationResult
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.BusyFilesSet
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.file.getFileList
import com.selnobex.tote.utils.file.performRenameOperation
import com.selnobex.tote.utils.fileOperationUseCase.base.IFileOperationUseCase
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.renameSAFDir
import com.selnobex.tote.utils.isNotNull
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.separateNameAndExtention
import com.selnobex.tote.utils.takeFirstItemIfListNotEmpty
import io.reactivex.Single
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import timber.log.Timber

/**
 * Activity-scoped use case. It gets its clipboard, navigator and disposables from
 * IFileOperationUseCase, and it also receives the rename dialog's callbacks.
 */
@ActivityScope
class RenameUseCase @Inject constructor(
    private val dbUpdateOperationQueue: DbUpdateOperationQueue,
    @ActivityContext context: Context,
    fileClipBoard: FileClipBoard,
    folderNavigator: FolderNavigator,
    prefsUtils: PrefsUtils,
    fileOperationQueue: FileOperationQueue,
    private val busyFilesSet: BusyFilesSet
) :
    IFileOperationUseCase(
        OperationType.RENAME,
        context,
        fileClipBoard,
        fileOperationQueue,
        folderNavigator,
        prefsUtils
    ), InputDialog.DialogEventListener {

    /**
     * Only the first selected item is renamed, even when several are selected. first() throws if
     * the selection for the operation is empty.
     */
    override fun perform() {
        require(fileClipBoard.isNotNull())
        fileClipBoard?.selectClipBoardItemsForOperation(OperationType.RENAME)
        val source = fileClipBoard!!.itemsSelectedForFileOperation.first()
        if (isAndroidSystemFile(source))
            askForUserConsentBeforeRename(source)
        else
            startRenameProcess(source)
    }

    /**
     * The flag tells a dismissal caused by the confirm or cancel button apart from one caused by
     * back or an outside tap. Without it, the dismiss listener would deselect the items right
     * after confirm, while the rename still needs them.
     */
    private fun askForUserConsentBeforeRename(source: StorageSDKFileSource) {
        var isDismissedFromCancelOrConfirmationButton = false
        UiUtils.showConfirmDialog(
            context,
            context.getString(R.string.title_system_files),
            context.getString(R.string.message_your_selection_contains_system_file_for_rename),
            context.getString(R.string.action_rename),
            R.color.dialog_confirm_delete_color,
            context.getString(R.string.action_cancel),
            object : UiUtils.ConfirmDialogListener {
                override fun onConfirmClicked(dialog: DialogInterface) {
                    isDismissedFromCancelOrConfirmationButton = true
                    Timber.d("Delete confirm clicked")
                    startRenameProcess(source)
                }
            },
            object : UiUtils.DialogDismissListener {
                override fun onDialogDismissed() {
                    if (!isDismissedFromCancelOrConfirmationButton) {
                        fileClipBoard?.deSelectClipBoardItemsForOperation()
                    }
                }
            }, DialogInterface.OnClickListener { _, _ ->
                isDismissedFromCancelOrConfirmationButton = true
                // Cancel deselects the items itself, because the flag stops the dismiss listener
                // from doing it again.
                fileClipBoard?.deSelectClipBoardItemsForOperation()
            })
    }

    private fun startRenameProcess(fileToRename: StorageSDKFileSource) {
        // The file info is fetched on a background scheduler. An error clears the clipboard in
        // doOnError before the BiConsumer sees it.
        compositeDisposable += getFileInfo(fileToRename).onBackground().doOnError {
            fileClipBoard?.clearAllData()
        }.subscribe(
            BiConsumer { file, error ->
            if (error == null && file != null) {
                // The dialog opens only when info arrives with no error and a non-null file.
                showInputDialogToUserIfFileIsNotBusyWithOtherOperations(
                    FileUtils.FileEntry(fileToRename, file)
                )
            }
        })
    }

    /**
     * A file that another operation is still working on is rejected with a toast naming it as a
     * file or a directory. The clipboard is then cleared so no stale selection remains.
     */
    private fun showInputDialogToUserIfFileIsNotBusyWithOtherOperations(fileEntry: FileUtils.FileEntry) {
        if (busyFilesSet.isFileBusy(fileEntry.source)) {
            var typeString = context.getString(R.string.label_file)
            if (fileEntry.file!!.isDirectory)
                typeString = context.getString(R.string.label_directory)
            val string = String.format(context.getString(R.string.message_file_is_already_busy_with_other_operation), typeString)
            UiUtils.showToast(context, string, Toast.LENGTH_SHORT)
            fileClipBoard?.clearAllData()
            return
        }

        // The edit field is filled with the name part only, so the extension the user sees is not
        // retyped.
        val fileNamePair = fileEntry.file!!.separateNameAndExtention()

        val title = if (fileEntry.file!!.isDirectory)
            R.string.title_rename_folder
        else
            R.string.title_rename_file

        // The action tag is always "RENAME_FOLDER", for files as well as folders.
        // onPositiveClickListener does not branch on it.
        val dialog = InputDialog.newInstance(title = context.getString(title),
            edittextValue = fileNamePair.first,
            maxLength = Constant.MAX_CHAR_NAME, positiveAction = context.getString(R.string.action_rename),
            negativeAction = context.getString(R.string.action_cancel),
            fileData = fileEntry,
            action = "RENAME_FOLDER"
        )
        // Setting the listener routes the dialog's positive click and dismissal back to this
        // instance.
        dialog.listener = this
        dialog.show(
            (context as AppCompatActivity).supportFragmentManager,
            context.getString(R.string.action_rename)
        )
    }

    /**
     * The clipboard is cleared whether the dialog was cancelled or not.
     */
    override fun onDialogDismissed(isCancelled: Boolean, fileData: FileUtils.FileEntry?) {
        fileClipBoard?.clearAllData()
    }

    /**
     * Only the base name is editable. A directory gets a pair with an empty second part, so its
     * new name is just the input. A file keeps the second part of separateNameAndExtention,
     * appended after the input. For example, a file whose pair is ("a", "x") with input "b"
     * becomes "bx".
     */
    override fun onPositiveClickListener(
        dialog: DialogInterface,
        input: String,
        view: View?,
        fileData: FileUtils.FileEntry?,
        action: String
    ) {

        if (fileData == null) return
        val fileNamePair: Pair<String, String>
        var oldFileName: String
        var newFileName: String

        if (fileData.file!!.isDirectory) {
            oldFileName = fileData.file!!.name
            newFileName = ""
            fileNamePair = Pair(oldFileName, newFileName)
        } else {
            fileNamePair = fileData.file!!.separateNameAndExtention()
        }
        oldFileName = fileNamePair.first
        newFileName = fileNamePair.second
        newFileName = input + newFileName
        // The path is chosen from the folder at the top of the navigation stack, not from the
        // file's own source.
        if (FileUtils.isSDCardOperationAndAboveLollipop(folderNavigator.peekOfStack())) {
            renameForSdCard(fileData, newFileName, dialog, view)
        } else {
            renameForToteOrPhone(fileData, newFileName, dialog, view)
        }
    }

    private fun renameForSdCard(
        fileData: FileUtils.FileEntry,
        newName: String,
        dialog: DialogInterface,
        view: View?
    ) {
        // Two things are needed: SAF permission on the SD card root, and a DocumentFile for the
        // current folder. If either is missing, the dialog closes, the clipboard is cleared and
        // only a log line records it.
        val isSAFPermissionProvided =
            FileUtils.isSafPermissionProvided(context, FileUtils.EXTERNAL_SD_CARD_ROOT)
        val documentFile = FileUtils.getDocumentFile(context, folderNavigator.peekOfStack())
        if (isSAFPermissionProvided && documentFile != null) {
                // doFinally clears the clipboard after either success or error. On success the
                // folder is refreshed and the dialog is closed.
                compositeDisposable += renameSAF(documentFile, newName, fileData.source.name, context, fileData.source).onBackground()
                    .doFinally { fileClipBoard?.clearAllData() }
                    .subscribe({
                        folderNavigator.refreshCurrentFolder(true)
                        dialog.dismiss()
                        if (!fileData.file!!.isDirectory) {
                            val fileName = fileData.file!!.name
                            // Only image files trigger a media scanner broadcast for the new path.
                            // Other file types and directories get none.
                            if (fileName.isImageFile()) {
                                val path = fileData.source.parent().children(newName).path
                                val uri = Uri.fromFile(File(path))
                                val scanFileIntent =
                                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                                context.sendBroadcast(scanFileIntent)
                            }
                        }
                    }, {
                        Timber.e(it)
                        // On failure the dialog stays open and the message is shown as the error
                        // on the view, which is cast to TextInputLayout.
                        view?.run {
                            (this as TextInputLayout).error = it.message
                        }
                    })

        } else {
            dialog.dismiss()
            fileClipBoard?.clearAllData()
            Timber.e("Permission not provided")
        }
    }

    /**
     * Permission is checked again here because this Single can be built apart from the earlier
     * check.
     */
    private fun renameSAF(
        currentSAFDocumentFile: DocumentFile,
        newName: String,
        oldName: String,
        context: Context,
        destination: StorageSDKFileSource
    ): Single<String> {
        return if (FileUtils.isSafPermissionProvided(context, FileUtils.EXTERNAL_SD_CARD_ROOT)) {
            val dir = destination.parent()
            // The parent directory is listed on the IO scheduler. The rename goes ahead only if no
            // child has exactly the new name. The test is exact string equality, so a name
            // differing only in letter case passes.
            getFileList(dir).subscribeOn(Schedulers.io())
                .flatMap { fileList ->
                    if (fileList.none { it.name == newName }) {
                        renameSAFDir(
                            currentSAFDocumentFile,
                            newName,
                            oldName
                        )
                    } else
                        Single.error(
                            IllegalStateException(
                                context.resources.getString(
                                    R.string.message_file_exists
                                )
                            )
                        )
                }
        } else {
            // This error reaches the subscriber's error consumer, which puts its message on the
            // input view.
            Single.error(IllegalAccessError("You don't have permission for the requested destination"))
        }
    }

    private fun renameForToteOrPhone(
        fileData: FileUtils.FileEntry,
        newName: String,
        dialog: DialogInterface,
        view: View?
    ) {
        // The clipboard is cleared in doFinally on both outcomes. The dialog closes on any emitted
        // result, and a false result only skips the follow-up steps.
        compositeDisposable += rename(fileData.source, newName).onBackground().doFinally {
            fileClipBoard?.clearAllData()
        }.subscribe(Consumer { isRenameOperationSuccessful ->
            dialog.dismiss()
            if (isRenameOperationSuccessful) {
                // Update Ui
                folderNavigator.refreshCurrentFolder(true)
                // Storage SDK files need a database update that maps the old source to the new
                // child of the same parent.
                if (fileData.source.isStorageSDK()) {
                    val newFile: StorageSDKFileSource = fileData.source.parent().children(newName)
                    addRenameOperationToDbUpdateQueue(newFile, fileData.source)
                } else if (fileData.source.isJavaIO() && FileExtensionUtils.getFileTypeFromFilename(
                        fileData.file!!.name
                    ) != FileExtensionUtils.FILE_TYPES.OTHER
                ) {
                    val scanFile = Uri.fromFile(
                        File(
                            fileData.source.parent()
                                .children(newName).path
                        )
                    )
                    val scanFileIntent = Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        scanFile
                    )
                    context.sendBroadcast(scanFileIntent)
                }
            }
        }, Consumer { throwable ->
            Timber.e(throwable)
            // The view may be null or not a TextInputLayout. A null view sets nothing, and a
            // failed cast falls back to a toast with the message, or an empty string if there is
            // none.
            try {
                (view as TextInputLayout?)?.error = throwable.message
            } catch (exception: Exception) {
                UiUtils.showToast(context, throwable.message ?: "", Toast.LENGTH_SHORT)
            }

        })
    }

    /**
     * singleOrError fails unless the operation emits exactly one result. Only the first (source,
     * error) pair is inspected. An empty list counts as success.
     */
    private fun rename(
        fileToRename: StorageSDKFileSource,
        newName: String
    ): Single<Boolean> {
        return performRenameOperation(fileToRename, newName).onBackground()
            .singleOrError()
            .map { result ->
                val currentFilePair =
                    result.data.takeFirstItemIfListNotEmpty()
                if (currentFilePair != null) {
                    val error: StorageSDKError = currentFilePair.second
                    // "Already exists" and "invalid argument" become errors with user-facing
                    // messages, which the caller shows on the input view.
                    if (error.isExist) {
                        throw IllegalStateException(
                            context.resources.getString(
                                R.string.message_file_exists
                            )
                        )
                    }
                    if (error.isInvalidArgumentError) {
                        throw IllegalStateException(
                            context.resources.getString(
                                R.string.message_rename_failed
                            )
                        )
                    }
                    if (error.isNoError) {
                        return@map true
                    }
                    // Any other SDK error is shown as its own text in a long toast. It then fails
                    // with a message-less exception, so the caller's fallback toast would be
                    // empty.
                    UiUtils.showToast(context, error.toString(), Toast.LENGTH_LONG)
                    throw IllegalStateException()
                }
                true
            }
    }

    private fun addRenameOperationToDbUpdateQueue(
        newFile: StorageSDKFileSource,
        oldFile: StorageSDKFileSource
    ) {
        // The operation records the rename type value, a one-element list holding the old source,
        // and the new source, so the database can move its entry.
        val dbUpdateOperation = DbUpdateOperation.DbUpdateAfterFileOperation(
            OperationType.RENAME.value,
            arrayListOf(oldFile),
            newFile
        )
        dbUpdateOperationQueue.addOperation(dbUpdateOperation)
    }
}
