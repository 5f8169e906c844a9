/*
 * Implements ImagesRepo by delegating to ImagesDao, adding LIKE wildcards to path arguments,
 * wrapping synchronous DAO reads in RxJava types and converting gallery rows to GalleryItem. Reads
 * built with Single.just(Unit).map or Single.create run the query only when subscribed, so the
 * subscriber's scheduler decides the thread. isUsbImageRepoEmpty and getCount instead query at
 * call time. volumeName is held only for the GalleryItem conversion.
 */
package com.selnobex.tote.dbinterface.images

import androidx.lifecycle.LiveData
import androidx.sqlite.db.SimpleSQLiteQuery
import com.selnobex.tote.dbinterface.SumAndCount
import com.selnobex.tote.dbinterface.UsbType
import com.selnobex.tote.model.GalleryItem
import com.selnobex.tote.ui.home.fragments.gallery.PaginatedDataProvider
import com.selnobex.tote.utils.generateYearStartTimeEndTimePairs
import com.selnobex.tote.utils.usbTypeToGalleryImage
import com.selnobex.tote.utils.backup.toSingle
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Locale
import javax.inject.Inject
import kotlin.Pair

class ImagesRepository @Inject constructor(
    private val imagesDao: ImagesDao,
    private val volumeName: String
) : ImagesRepo {

    override fun getImagesWhereParent(loadDirectory: String): List<UsbImage> {
        return  imagesDao.getImagesWhereParentPath(loadDirectory)
    }

    override fun getItemsWherePathStartsWith(strippedPath: String): List<UsbImage>? {
        return getImagesWhere(strippedPath)
    }

    override fun getItemsWhereParentPath(parentPath: String): List<UsbImage>? {
        return imagesDao.getImagesWhereParentPath(parentPath)
    }

    /**
     * Appending % makes this a prefix match: "/a/b" matches "/a/b" and "/a/b/c.jpg", and also
     * "/a/bc.jpg".
     */
    override fun getImagesWhere(path: String): List<UsbImage> {
        return imagesDao.loadImages("$path%")
    }

    override fun loadLiveCount(): LiveData<Int> {
        return imagesDao.loadLiveCount()
    }

    override fun getItemAtPath(strippedPath: String): UsbImage? {
        return getImage(strippedPath)
    }

    override fun loadLiveData(): LiveData<List<UsbImage>> {
        return imagesDao.loadAllLive()
    }

    override fun deleteEntry(entry: UsbImage) {
        imagesDao.deletFiles(entry)
    }

    /**
     * Uses the same prefix pattern as getImagesWhere, so it deletes the path, its descendants and
     * any path that merely begins with the same characters.
     */
    override fun deleteEntryWherePathStartsFrom(filePath: String) {
        imagesDao.deleteByFilePath("$filePath%")
    }

    override fun deleteEntryWherePathIs(filePath: String): Int {
        return imagesDao.deleteWhereFullPath(filePath)
    }

    override fun getSumAndCountForNonHiddenItems(): SumAndCount {
        return imagesDao.getTotalNumberOfNonHiddenItems()
    }

    override fun getSumAndCountForHiddenItems(): SumAndCount {
        return imagesDao.getTotalNumberOfHiddenItems()
    }

    /**
     * Single.create postpones the count until subscription, unlike getCount.
     */
    override fun recordsCount(): Single<Int> {
        return Single.create<Int> {
            it.safeOnSuccess(
                imagesDao.count()
            )
        }

    }

    override fun getImage(strippedFilePath: String): UsbImage? {
       return imagesDao.getImage(strippedFilePath = strippedFilePath)
    }

    override fun updateImage(image: UsbImage) {
        imagesDao.update(image)
    }

    /**
     * Evaluated when called, not on subscription, and loads every row just to test for emptiness.
     */
    override fun isUsbImageRepoEmpty(): Observable<Boolean> {
        return Observable.just(imagesDao.loadAll().isEmpty())
    }

    /**
     * On subscription the steps run in order: insert, then clear the caller's list if asked, then
     * emit true. If insertion throws, the Single errors and the list is left intact.
     */
    override fun insertAll(data: MutableList<UsbImage>, clearAfterInsertion: Boolean): Single<Boolean> {
        return Single.just(Unit)
            .map { imagesDao.insertAll(data) }
            .map { if (clearAfterInsertion) data.clear() }
            .map { true }
    }

    override fun loadAllData(): Single<List<UsbImage>> {
        return Single.just(Unit).map {
                return@map imagesDao.loadAll()
        }
    }

    override fun loadData(
        path: String,
        offset: Int,
        limit: Int
    ): Single<List<UsbImage>> {
        return Single.just(Unit).map {
            // "$path/%" picks up descendants of path, and path itself matches exactly. With path
            // "/a", the rows "/a" and "/a/x.jpg" match but "/ab.jpg" does not. Arguments are
            // passed in the DAO's offset, limit order.
            return@map imagesDao.loadData("$path/%", path, offset, limit).toList()
        }
    }



    override fun getItemsWhereParentPath(
        parentPath: String,
        limit: Int,
        offset: Int
    ): List<UsbImage>? {
        return imagesDao.getImagesWhereParentPath(parentPath, limit,offset)
    }

    override fun getCount(): Single<Int> {
        // imagesDao.count() runs immediately on the caller's thread; only its result is wrapped.
        return imagesDao.count().toSingle()
    }

    override fun getCountWhere(parentPath: String): Int {
        return imagesDao.countWhere(parentPath)
    }

    override fun getGalleryData(limit: Int, offset: Int): Single<List<UsbType>> {
        return imagesDao.getGalleryData(limit, offset)
    }

    override fun getGalleryDataWhereModifiedDateIsLessThnOrEqualTo(date: Long): Single<List<UsbType>> {
        return imagesDao.getGalleryDataWhereModifiedDateIsLessThnOrEqualTo(date)
    }

    override fun getListOfUpperBoundAndLowerBoundYears(): List<Pair<Long, Long>> {
        // Both items come from the gallery union, so the years are derived only from
        // gallery-eligible images and videos.
        val latestItem = imagesDao.getLatestItem()
        val oldestItem = imagesDao.getOldestItem()
        return generateYearStartTimeEndTimePairs(latestItem.modifiedDate, oldestItem.modifiedDate)
    }

    override fun getItemsGroupedByYear(
        limit: Int,
        locale: Locale,
        callback: PaginatedDataProvider.Callback<GalleryItem>,
        upperBound: Long,
        lowerBound: Long
    ): Single<List<GalleryItem>> {
        // Rows in [lowerBound, upperBound), at most limit of them, converted using locale and
        // volumeName.
        return imagesDao.getGalleryDataByYear(upperBound, lowerBound, limit)
            .map { usbTypes ->
                usbTypes.usbTypeToGalleryImage(locale, volumeName)
            }
    }

    override fun loadAllEntriesWithoutMetadata(): Single<List<UsbImage>> {
        return imagesDao.loadAllEntriesWithoutMetadata()
    }

    override fun deleteFileEntriesWhichSatisfies(sqlStatement: SimpleSQLiteQuery): Int {
        return imagesDao.deleteEntriesWhichSatisfies(sqlStatement)
    }

    override fun deleteEntryWhereParentPathIs(parentPath: String) {
        imagesDao.deleteWhereParentPathIs(parentPath)
    }
}
