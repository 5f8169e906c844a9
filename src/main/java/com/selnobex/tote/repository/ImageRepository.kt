/*
 * Supplies gallery items from phone storage and from USB volume databases to paginated callbacks,
 * and keeps a shared list of selected items. Phone loads fetch image and video wrappers from
 * PhoneDataProvider, convert both to GalleryItems with the locale's date, month and year formats,
 * and sort them newest first; loadData also drops items whose file no longer exists. USB loads
 * take an ImagesRepo and map its rows with usbTypeToGalleryImage and the selected volume name.
 * Each load method first replaces the shared CompositeDisposable and adds its subscription to the
 * new one. getDatabaseConfiguration and getToteFileRepositoryFor open a volume's Room database and
 * bind a ToteFilesRepository to it.
 */
package com.selnobex.tote.repository

import android.content.Context
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.database.RoomConfig
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.dbinterface.images.ImagesRepo
import com.selnobex.tote.dbinterface.images.UsbImage
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.dbinterface.phone.PhoneDataProvider
import com.selnobex.tote.dbinterface.phone.wrappers.ImageWrapper
import com.selnobex.tote.dbinterface.phone.wrappers.VideoWrapper
import com.selnobex.tote.dbinterface.videos.UsbVideo
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.model.GalleryItem
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.ui.backup.BackupDataCrawler
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.ui.home.fragments.gallery.GalleryDataProviderForLocalStorage
import com.selnobex.tote.ui.home.fragments.gallery.GalleryDataProviderForTote
import com.selnobex.tote.ui.home.fragments.gallery.PaginatedDataProvider
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.getDateFormat
import com.selnobex.tote.utils.getMonthFormat
import com.selnobex.tote.utils.getYearFormat
import com.selnobex.tote.utils.mapToGalleryImage
import com.selnobex.tote.utils.mapVideoWrapperToGalleryItem
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.usbTypeToGalleryImage
import com.selnobex.tote.utils.PrefsUtils
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/**
 * method to map [LinkedHashMap<K, V : List<T>>] to [List<T>]
 */
private fun <K, T, V : List<T>> LinkedHashMap<K, V>.getAllItems(): List<T> {
    // Values are appended in the map's key insertion order, e.g. {a=[1,2], b=[3]} gives [1,2,3]; a
    // key whose value is null adds nothing.
    val data = arrayListOf<T>()
    for (key in keys) {
        val values = get(key)
        if (null != values) {
            data.addAll(values)
        }
    }
    return data
}

@Singleton
class ImageRepository @Inject constructor(@ApplicationContext private val context: Context,
                                          var folderNavigator: FolderNavigator) : GalleryDataProviderForTote,
    GalleryDataProviderForLocalStorage {

    /**
     * One selection shared by every user of this singleton; getSelectedImages returns this live
     * mutable list, not a copy.
     */
    private val selectedItemList: MutableList<GalleryItem> = mutableListOf()

    @Inject
    lateinit var crawler: BackupDataCrawler
    @Inject
    lateinit var prefsUtils: PrefsUtils
    @Inject
    lateinit var toteFilesManager: ToteFilesRepository

    /**
     * Replaces the whole selection rather than adding to it.
     */
    fun setSelectedImages(items: List<GalleryItem>) {
        clearSelectedImages()
        selectedItemList.addAll(items)
    }

    fun getSelectedImages(): MutableList<GalleryItem> = selectedItemList
    fun clearSelectedImages() = selectedItemList.clear()

    /**
     * Holds the subscription of the latest load; resetCompositeDisposable calls disposeOff on it
     * and installs an empty one.
     */
    private var compositeDisposable: CompositeDisposable? = CompositeDisposable()

    private fun resetCompositeDisposable() {
        compositeDisposable?.disposeOff()
        compositeDisposable = CompositeDisposable()
    }

    override fun loadData(
        limit: Int,
        imagesOffset: Int,
        videosOffset: Int,
        callback: PaginatedDataProvider.Callback<GalleryItem>,
        phoneStorageType: PHONE_STORAGE_TYPE,
        date: Long?
    ) {
        resetCompositeDisposable()

        // A non-null date selects the date-based query, which ignores both offsets and the limit;
        // otherwise images and videos are paged with their own offsets.
        val disposable = if (date != null) {
            fetchImages(phoneStorageType, context, date)
        } else {
            fetchImages(phoneStorageType, context, imagesOffset, videosOffset, limit)
        }.map {
            // Keep only items whose file is still on the device
            it.filter {
                // A page can therefore reach the callback with fewer items than the query
                // returned.
                File(it.path).exists()
            }
        }
            .onBackground()
            .subscribe({
                callback.onDataLoaded(it)
            },
            { error: Throwable ->
                callback.onDataLoadFailed(error)
            })

        compositeDisposable?.plusAssign(disposable)
    }

    /**
     * fromCallable defers the query to subscription time; the pair's first list holds images and
     * its second holds videos.
     */
    private fun fetchImages(phoneStorageType: PHONE_STORAGE_TYPE, context: Context, date: Long): Single<List<GalleryItem>> {
        return Single.fromCallable<List<GalleryItem>> {
            val pair = PhoneDataProvider(context).getGalleryData(phoneStorageType, date)
            combineImageAndVideoWrapperAndConvertToGalleryItemList(pair.first, pair.second)
        }
    }

    /**
     * A null result from getAvailableYears becomes an empty list, so subscribers never receive
     * null.
     */
    fun getAllAvailableYearsList(phoneStorageType: PHONE_STORAGE_TYPE): Single<List<Pair<Long, Long>>> {
        return Single.fromCallable {
            PhoneDataProvider(context).getAvailableYears(phoneStorageType) ?: listOf()
        }
    }

    private fun fetchImages(phoneStorageType: PHONE_STORAGE_TYPE, context: Context, imagesOffset: Int, videoOffset: Int, limit: Int):
            Single<List<GalleryItem>> {
        return Single.fromCallable<List<GalleryItem>> {
            val pair = PhoneDataProvider(context).getGalleryData(phoneStorageType, imagesOffset, videoOffset, limit)
            combineImageAndVideoWrapperAndConvertToGalleryItemList(pair.first, pair.second)
        }
    }

    override fun loadYearData(
        phoneStorageType: PHONE_STORAGE_TYPE,
        callback: PaginatedDataProvider.Callback<GalleryItem>,
        limit: Int,
        upperBound: Long,
        lowerBound: Long
    ) {
        resetCompositeDisposable()
        // The Single comes from PhoneDataProvider itself, and its results reach the callback
        // without the file-existence filter used by loadData.
        val disposable = PhoneDataProvider(context).getGalleryDataForYearView(
            phoneStorageType,
            limit,
            upperBound,
            lowerBound
        )
            .map {
                combineImageAndVideoWrapperAndConvertToGalleryItemList(it.first, it.second)
            }
            .subscribe({
                callback.onDataLoaded(it)
            }, {
                callback.onDataLoadFailed(it)
            })

        compositeDisposable?.plusAssign(disposable)
    }

    /**
     * Either list may be null, and a null list or a null mapping result adds nothing; the three
     * formats are read once from the selected locale and shared by the images and the videos.
     */
    private fun combineImageAndVideoWrapperAndConvertToGalleryItemList(
        imageWrapper: List<ImageWrapper>?,
        wallVideoWrapper: List<VideoWrapper>?
    ): List<GalleryItem> {
        val locale = prefsUtils.selectedLocale
        val dateFormat = locale.getDateFormat()
        val monthFormat = locale.getMonthFormat()
        val yearFormat = locale.getYearFormat()

        val galleryItemList = mutableListOf<GalleryItem>()
        imageWrapper?.let {
            val imageGalleryItems = it.mapToGalleryImage(dateFormat, monthFormat, yearFormat)
            imageGalleryItems?.let {
                galleryItemList.addAll(it)
            }
        }

        wallVideoWrapper?.let {
            val videoGalleryItems = it.mapVideoWrapperToGalleryItem(dateFormat, monthFormat, yearFormat)
            videoGalleryItems?.let {
                galleryItemList.addAll(it)
            }
        }

        // Newest first
        if (galleryItemList.size > 1) {
            // Images and videos are interleaved by timestamp, e.g. an image at 100, a video at 300
            // and an image at 200 end up as 300, 200, 100.
            galleryItemList.sortByDescending {
                it.modifiedTimeStamp
            }
        }

        return galleryItemList
    }


    /**
     * The database is opened on the io scheduler, and each call builds a new ToteFilesRepository
     * bound to it, separate from the injected toteFilesManager.
     */
    fun getToteFileRepositoryFor(volumeName: String, databaseStatus: DatabaseStatus): Single<ToteFilesRepository> {
        return Single.just(Unit).flatMap {
            getDatabaseConfiguration(volumeName)
                .subscribeOn(Schedulers.io())
        }.map { it: AppDatabase ->
            ToteFilesRepository(databaseStatus).also { repository ->
                repository.setAppDatabase(it)
            }
        }
    }

    override fun loadData(
        limit: Int,
        offset: Int,
        callback: PaginatedDataProvider.Callback<GalleryItem>,
        imageRepo: ImagesRepo,
        date: Long?
    ) {
        val locale = prefsUtils.selectedLocale
        resetCompositeDisposable()
        // A non-null date loads items modified at or before that date and ignores limit and
        // offset; otherwise one page of the given limit is read from the offset.
        val disposable = if (date != null) {
            imageRepo.getGalleryDataWhereModifiedDateIsLessThnOrEqualTo(date)
        } else {
            imageRepo.getGalleryData(limit, offset)
        }.map { list ->
            list.usbTypeToGalleryImage(
                locale,
                folderNavigator.selectedVolumeName
            )
        }
            .onBackground()
            .subscribe({
                callback.onDataLoaded(it)
            }, {
                callback.onDataLoadFailed(it)
            })
        compositeDisposable?.plusAssign(disposable)
    }

    override fun loadData(
        imageRepo: ImagesRepo,
        callback: PaginatedDataProvider.Callback<GalleryItem>,
        limit: Int,
        upperBound: Long,
        lowerBound: Long
    ) {
        val locale = prefsUtils.selectedLocale
        resetCompositeDisposable()
        // Grouping by year is done by imageRepo, which also receives the locale and the callback.
        val disposable = imageRepo.getItemsGroupedByYear(limit, locale, callback, upperBound, lowerBound)
            .onBackground()
            .subscribe({
                callback.onDataLoaded(it)
            }, {
                callback.onDataLoadFailed(it)
            })
        compositeDisposable?.plusAssign(disposable)
    }


    fun getDatabaseConfiguration(volumeName: String): Single<AppDatabase> {
        // Wrapping the call in flatMap delays building the SDK source and reading the serial
        // number until subscription; the volume is addressed as "//" plus its name.
        return Single
            .just(Unit)
            .flatMap {
                val device = StorageSDKFileSource.storageSDKIOSource("//$volumeName")
                RoomConfig.localRoomConfigForVolume(device, prefsUtils.serialNumber, context)
            }
    }

    /**
     * Both lookups call the injected toteFilesManager directly on the caller's thread and return
     * its nullable result unchanged.
     */
    fun getImageAtPath(path: String): UsbImage? = toteFilesManager.imageRepo.getImage(path)
    fun getVideoAtPath(path: String): UsbVideo? = toteFilesManager.videosRepo.getItemAtPath(path)
}
