/*
 * Builds paged LiveData lists of USB documents and loads phone documents page by page for a
 * callback. getPagedListBuilder opens the Room database of a named storage volume through the
 * storage SDK and the serial number from prefs, binds it to a fresh ToteFilesRepository, and wraps
 * that repository's sorted documents query in a LivePagedListBuilder. fetchIndexPreviewDocuments
 * builds the same kind of list from the repository held by previewIndexRepository, without opening
 * any database. loadData queries PhoneDataProvider with the saved sorting prefs and first replaces
 * the shared CompositeDisposable, then adds its own subscription to the new one.
 */
package com.selnobex.tote.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.database.RoomConfig
import com.selnobex.tote.dbinterface.documents.UsbDocuments
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.dbinterface.phone.PhoneDataProvider
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.ui.backup.BackupDataCrawler
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.ui.home.fragments.document.DocumentDataProviderForLocalStorage
import com.selnobex.tote.ui.home.fragments.gallery.PaginatedDataProvider
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DocumentRepository @Inject constructor(@ApplicationContext private val context: Context) :
    DocumentDataProviderForLocalStorage {


    @Inject
    lateinit var databaseStatus: DatabaseStatus

    @Inject
    lateinit var folderNavigator: FolderNavigator


    @Inject
    lateinit var prefsUtils: PrefsUtils

    @Inject
    lateinit var crawler: BackupDataCrawler

    @Inject
    lateinit var previewIndexRepository: PreviewIndexRepository

    /**
     * Holds the subscription of the most recent loadData call; it is swapped for a new container
     * on every load.
     */
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()


    /**
     * Calls disposeOff on the current container before replacing it, so a subscription from an
     * earlier load is not left in the container the next load adds to.
     */
    private fun resetCompositeDisposable() {
        compositeDisposable?.disposeOff()
        compositeDisposable = CompositeDisposable()
    }


    /**
     * Nothing runs until the Single is subscribed: the repository is created in map and the volume
     * database is opened in flatMap, both at subscription time.
     */
    fun getPagedListBuilder(
        sortingType: Int,
        sortingOrder: Int,
        volumeName: String
    ): Single<LiveData<PagedList<UsbDocuments>>> =
        Single.just(Unit)
            .map { ToteFilesRepository(databaseStatus) }
            .flatMap { toteFileManager ->
                val sdkIOSource = StorageSDKFileSource
                    .storageSDKIOSource("//$volumeName")
                RoomConfig.localRoomConfigForVolume(sdkIOSource, prefsUtils.serialNumber, context)
                    .map {
                        // The result of setAppDatabase is dropped; the next map passes the same
                        // repository on, now bound to the volume's database.
                        toteFileManager.setAppDatabase(it)
                    }
                    .map {
                        toteFileManager
                    }
            }
            .map { toteFileManager ->
                LivePagedListBuilder(
                    toteFileManager.documentsRepo.getPaginatedDataSortedBy(sortingType, sortingOrder),
                    20
                ).build()
            }


    /**
     * No volume database is opened here; the query runs against whatever database
     * previewIndexRepository.toteRepository holds at subscription time.
     */
    fun fetchIndexPreviewDocuments(
        sortingType: Int,
        sortingOrder: Int
    ): Single<LiveData<PagedList<UsbDocuments>>> {
        return Single.just(Unit)
            .map {
                val paginatedData = previewIndexRepository
                    .toteRepository.documentsRepo
                    .getPaginatedDataSortedBy(sortingType, sortingOrder)
                LivePagedListBuilder(paginatedData, 20).build()
            }

    }

    override fun loadData(
        callback: PaginatedDataProvider.Callback<FileUtils.FileEntry>,
        storageType: PHONE_STORAGE_TYPE,
        offset: Int,
        limit: Int
    ) {

        resetCompositeDisposable()
        // PhoneDataProvider is created and queried only on subscription; offset and limit pass
        // through unchanged, while the sort type and order are read from prefsUtils at that
        // moment.
        compositeDisposable += Single.just(Unit)
            .map {
                PhoneDataProvider(context)
                    .getAllDocs(
                        storageType,
                        offset, limit,
                        prefsUtils.documentSortingType,
                        prefsUtils.documentSortingOrder
                    )
            }
            .onBackground()
            .subscribe({
                // A successful query hands the whole page to the callback, and any error goes to
                // onDataLoadFailed instead.
                callback.onDataLoaded(it)
            }, {
                callback.onDataLoadFailed(it)
            })


    }

}
