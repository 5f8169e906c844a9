package com.selnobex.tote.ui.home.fragments.folders

import androidx.lifecycle.LifecycleOwner
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ui.base.MvvmView
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.musicutil.Audio

/**
 * The hosting view's contract. Folder listing, dialogs, media playback and the system
 * content-provider updates after file operations all go through it.
 */
interface FolderFragmentView : MvvmView {

    /**
     * @return The lifecycle owner of this view.
     */
    fun getOwner(): LifecycleOwner

    /**
     * Populate directory completely or partially with files and folders received as arguments.
     *
     * @param folders Folders to be displayed. If this list is null, folders won't be updated.
     * @param files Files to be displayed.
     * @param storageSDKFileSource FileSource which should be associated with populated notifier.
     * @param retainPosition Shows whether previous folders and files should be swiped or items
     * positions should be preserved.
     * @param isRoot Shows whether this content is root directory content.
     */
    fun populateDirectory(folders: List<StorageSDKFile>?, files: List<StorageSDKFile>, storageSDKFileSource: StorageSDKFileSource, retainPosition: Boolean, isRoot: Boolean)

    fun canProceedWithSelection(): Boolean

    fun showDialog(title: String, message: String)

    /**
     * Receives the file sources touched by a delete, as a mutable list.
     */
    fun updateAndroidSystemContentProviderOnFileDelete(newPath: List<StorageSDKFileSource>)

    /**
     * newPath may be null. The selected sources are passed separately as a list.
     */
    fun updateAndroidSystemContentProviderOnFileCopy(
        newPath: StorageSDKFileSource?,
        selectedFiles: List<StorageSDKFileSource>
    )

    fun showConnectDriveInfo()

    fun openMediaFile(file: StorageSDKFile, clickedFileSource: StorageSDKFileSource, clearDefaultFlag: Boolean)

    fun openImageCarousel(position:Int)
    /**
     * isStorageSdk defaults to false, so a call with only a position and an Audio list resolves
     * here.
     */
    fun openMusicService(position: Int, audioList:List<Audio>,isStorageSdk:Boolean=false)
    /**
     * Overload for FileUtils.FileEntry lists; it takes no storage-source flag.
     */
    fun openMusicService(position: Int, audioList:List<FileUtils.FileEntry>)

    /**
     * One flag both shows and hides the progress indicator.
     */
    fun showFolderContentLoadingProgress(shouldShow:Boolean)

    fun onCreateNewFolderClicked()
    fun showToast(message: String?)
    fun openFileOperationBottomSheetWith(
        file: StorageSDKFile,
        it: StorageSDKFileSource
    )
}
