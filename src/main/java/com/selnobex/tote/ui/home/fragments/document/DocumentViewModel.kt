/*
 * Chooses and loads the document list for whichever storage the FolderNavigator has selected, and
 * opens documents the user taps. While a view is attached, the model listens to the event bus, the
 * folder navigator and the database status, so root folder changes, database status changes and
 * finished volume updates can each run fetchDocuments again with the sort settings from
 * PrefsUtils. Phone, SD card and saved-file storage pass the repository to the view, which builds
 * its own provider. Tote volumes and index previews instead subscribe to a paged list builder from
 * the repository and hand it to the view. Every subscription is added to compositeDisposable.
 */
package com.selnobex.tote.ui.home.fragments.document

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.documents.UsbDocuments
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.repository.DocumentRepository
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.UpdateToteDbService
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.file.FileHandler
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.getFileInfo

import java.util.Observable
import java.util.Observer

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class DocumentViewModel @Inject constructor(
    private val folderNavigator: FolderNavigator,
    private val eventBus: EventBus,
    private val documentRepository: DocumentRepository,
    private val fileHandler: FileHandler,
    private val prefsUtils: PrefsUtils,
    private val databaseStatus: DatabaseStatus
) : BaseViewModel<DocumentView>(), Observer {

    /**
     * Each registration here is undone in detachView in the same order. Without that, the event
     * bus and both observables would keep a reference to this model and deliver updates after the
     * view is gone.
     */
    override fun attachView(view: DocumentView) {
        super.attachView(view)
        eventBus.register(this)
        folderNavigator.addObserver(this)
        databaseStatus.addObserver(this)
    }

    override fun detachView() {
        super.detachView()
        eventBus.unregister(this)
        folderNavigator.deleteObserver(this)
        databaseStatus.deleteObserver(this)
    }

    fun fetchDocuments(orderBy: Int, sortingOrder: Int) {
        // A null view gives null, and a hidden view gives false; neither equals true, so nothing
        // is fetched. A later root change or database update calls this again.
        if (mvvmView?.isVisibleToUser() != true) return

        // Only storage types PHONE_STORAGE to INDEX_VOLUMES are handled. Any other value leaves the list unchanged.
        when (folderNavigator.selectedStorageType) {
            FolderNavigator.PHONE_STORAGE -> {
                attachDocumentsProvider(PHONE_STORAGE_TYPE.STORAGE_TYPE_PHONE)
            }
            FolderNavigator.TOTE_STORAGE -> {
                updateToteDocuments(orderBy, sortingOrder)
            }
            FolderNavigator.SDCARD_STORAGE -> {
                attachDocumentsProvider(PHONE_STORAGE_TYPE.STORAGE_TYPE_SDCARD)
            }
            FolderNavigator.SAVED_TO_STORAGE -> {
                attachDocumentsProvider(PHONE_STORAGE_TYPE.STORAGE_TYPE_SAVED_FILES)
            }
            FolderNavigator.INDEX_VOLUMES -> {
                updateIndexPreviewDocuments(orderBy, sortingOrder)
            }
        }
    }

    private fun attachDocumentsProvider(type: PHONE_STORAGE_TYPE){
        mvvmView?.attachDocumentProvider(type, documentRepository)
    }

    private fun updateIndexPreviewDocuments(
        orderBy: Int,
        sortingOrder: Int,
        layoutType: Int = DocumentsPagedAdapter.GRID_TYPE
    ) {
        // Unlike the tote path, a failure here shows the empty state instead of only logging the
        // error.
        compositeDisposable +=  documentRepository.fetchIndexPreviewDocuments(orderBy, sortingOrder).onBackground().subscribe(
            { pagedListBuilder ->
                mvvmView?.provideDocumentListBuilderFromTote(pagedListBuilder, layoutType)
            }, { throwable ->
                Timber.e(throwable)
                mvvmView?.showNothingFound(true)
            }
        )

    }


    private fun updateToteDocuments(
        orderBy: Int,
        sortingOrder: Int,
        layoutType: Int = DocumentsPagedAdapter.GRID_TYPE
    ) {
        // An empty volume name maps to null and ends the method, so no query runs without a
        // selected volume.
        val selectedVolume = folderNavigator.selectedVolumeName.let {
            if (it.isEmpty()) null else it
        } ?: return

        // Either an old-format database or a new volume database must exist for the volume.
        // Otherwise progress is shown and the list waits. It reloads when DatabaseStatus notifies,
        // or when an EventUpdatedVolume for this volume arrives; both refetch while tote storage
        // is selected.
        if (databaseStatus.isOldDbFoundFor(selectedVolume) || databaseStatus.isNewVolumeDbFoundFor(
                selectedVolume
            )
        ) {
            compositeDisposable += documentRepository
                .getPagedListBuilder(orderBy, sortingOrder, selectedVolume)
                .onBackground().subscribe(
                    { pagedListBuilder ->
                        mvvmView?.provideDocumentListBuilderFromTote(pagedListBuilder, layoutType)
                    }, { throwable ->
                        Timber.e(throwable)
                    }
                )
        } else {
            mvvmView?.showProgress(true)
        }
    }

    fun handleDocumentFile(
        document: UsbDocuments,
        context: Context,
        fragmentManager: FragmentManager?
    ) {
        // The path is built with the volume selected at tap time. If getFileInfo fails, the error
        // is only logged and nothing is opened.
        val fileSource =
            StorageSDKFileSource.storageSDKIOSource(document.getFullPathWithVolume(folderNavigator.selectedVolumeName))
        compositeDisposable += getFileInfo(fileSource).onBackground().subscribe(
            { file ->
                fileHandler.openMediaFile(
                    file,
                    fileSource,
                    false,
                    context,
                    fragmentManager
                )
            },
            { Timber.e(it) })

    }

    /**
     * The file and its source are already known here, so the file opens directly without the
     * getFileInfo lookup used by the other overload.
     */
    fun handleDocumentFile(fileEntry: FileUtils.FileEntry, context: Context, fragmentManager: FragmentManager?) {
        fileHandler.openMediaFile(
            fileEntry.file,
            fileEntry.source,
            false,
            context,
            fragmentManager
        )
    }

    fun getToolbarTitle(context: Context?): String {
        return folderNavigator.getCurrentFolderName(context, true)
    }

    /**
     * The event bus delivers this on the main thread. It refetches only while tote storage is
     * shown and the updated volume is the selected one; updates for other volumes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleVolumeDbPrepared(eventUpdatedVolume: UpdateToteDbService.EventUpdatedVolume) {
        if (folderNavigator.selectedStorageType == FolderNavigator.TOTE_STORAGE
            && folderNavigator.selectedVolumeName.equals(eventUpdatedVolume.name)){
            fetchDocuments(prefsUtils.documentSortingType, prefsUtils.documentSortingOrder)
        }
    }

    /**
     * One Observer callback serves both FolderNavigator and DatabaseStatus. Database changes
     * trigger a refetch only while tote storage is selected.
     */
    override fun update(observable: Observable?, data: Any?) {
        if (observable is FolderNavigator) {
            if (data is FolderNavigator.Update) {
                // Only CHANGE_LEVEL_ROOT folder updates refetch and retitle. Other update types are ignored.
                if (data.type == FolderNavigator.CHANGE_LEVEL_ROOT) {
                    fetchDocuments(prefsUtils.documentSortingType, prefsUtils.documentSortingOrder)
                    mvvmView?.setToolbarTitle()
                }
            }
        } else if (observable is DatabaseStatus && folderNavigator.selectedStorageType == FolderNavigator.TOTE_STORAGE) {
            fetchDocuments(prefsUtils.documentSortingType, prefsUtils.documentSortingOrder)
        }
    }

    fun isToteSelected() = folderNavigator.selectedStorageType == FolderNavigator.TOTE_STORAGE

}
