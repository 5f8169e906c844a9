/*
 * Storage layer for audio entries, built on an AudioDao. Most methods pass straight to one DAO
 * call, at most lowercasing a name, adding a % wildcard to a path, or wrapping the result in an
 * RxJava Single or Observable. getDataFromRange turns two sorting constants into one of four range
 * queries. Wrappers built with map, create or fromCallable do their DAO work on subscription.
 * Observable.just and toSingle read the database when the method is called.
 */
package com.selnobex.tote.dbinterface.audios

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.sqlite.db.SimpleSQLiteQuery

import com.selnobex.tote.AppConstants
import com.selnobex.tote.dbinterface.SumAndCount
import com.selnobex.tote.utils.backup.toSingle
import com.selnobex.tote.utils.musicutil.safeOnSuccess

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

class AudioRepository @Inject constructor(private val audioDao: AudioDao) : AudioRepo {

    override fun getAudioWhereParent(loadDirectory: String): List<UsbAudio>? {
        return audioDao.getAudiosWhereParent(loadDirectory)
    }

    override fun getPaginatedDataOrderedByNameInDesc(): DataSource.Factory<Int, UsbAudio> {
        return audioDao.getPaginatedDataOrderedByNameInDesc()
    }

    override fun getPaginatedDataOrderedByDurationInDesc(): DataSource.Factory<Int, UsbAudio> {
        return audioDao.getPaginatedDataOrderedByDurationInDesc()
    }

    override fun getPaginatedDataOrderedByNameInAsc(): DataSource.Factory<Int, UsbAudio> {
        return audioDao.getPaginatedDataOrderedByNameInAsc()
    }

    override fun getPaginatedDataOrderedByDurationInAsc(): DataSource.Factory<Int, UsbAudio> {
        return audioDao.getPaginatedDataOrderedByDurationInAsc()
    }

    override fun getAudiosWhereAlbumName(albumName: String): Single<List<UsbAudio>> {
        // Lowercases the album name before the query, so "Abbey Road" reaches the DAO as "abbey
        // road"; the artist and genre lookups below do the same.
        return audioDao.getAudiosWhereAlbumName(albumName.toLowerCase())
    }

    override fun getAudiosWhereArtistName(artistName: String): Single<List<UsbAudio>> {
        return audioDao.getAudiosWhereArtistName(artistName.toLowerCase())
    }

    override fun getAudiosWhereGenre(genre: String): Single<List<UsbAudio>> {
        return audioDao.getAudiosWhereGenre(genre.toLowerCase())
    }

    override fun getAudiosGroupedByAlbumName(): DataSource.Factory<Int, UsbAudioGroupedByAlbum> {
        return audioDao.getAudiosGroupedByAlbumName()
    }

    override fun getAudiosGroupedByArtistName(): DataSource.Factory<Int, UsbAudioGroupedByArtist> {
        return audioDao.getAudiosGroupedByArtistName()
    }

    override fun getAudiosGroupedByGenre(): DataSource.Factory<Int, UsbAudioGroupedByGenre> {
        return audioDao.getAudiosGroupedByGenre()
    }

    override fun getAudioWhere(path: String): List<UsbAudio> {
        // Appends a % wildcard so the query can match every stored path starting with the given
        // text, e.g. "/usb/Music" becomes "/usb/Music%".
        return audioDao.loadWherePath("$path%")
    }

    override fun loadLiveCount(): LiveData<Int> {
        return audioDao.loadLiveCount()
    }

    override fun getItemsWherePathStartsWith(strippedPath: String): List<UsbAudio>? {
        return getAudioWhere(strippedPath)
    }

    override fun getItemAtPath(strippedPath: String): UsbAudio? {
        return findAudio(strippedPath)
    }

    override fun getItemsWhereParentPath(parentPath: String): List<UsbAudio>? {
        return audioDao.getAudiosWhereParent(parentPath)
    }

    override fun deleteEntryWherePathStartsFrom(filePath: String) {
        // Uses the same % prefix pattern as getAudioWhere, so one call targets the entry at
        // filePath and every entry whose path starts with it.
        audioDao.deleteByFilePath("$filePath%")
    }

    override fun deleteEntryWherePathIs(filePath: String): Int {
        return audioDao.deleteWhereFullPath(filePath)
    }

    override fun deleteEntry(usbAudio: UsbAudio) {
        // Wraps the single entry in a one-element list to reuse the DAO's batch delete.
        audioDao.deleteEntries(arrayListOf(usbAudio))
    }

    override fun loadLiveData(): LiveData<List<UsbAudio>> {
        return audioDao.loadAllLive()
    }

    /**
     * Single.create defers the count query until subscription and delivers the result through
     * safeOnSuccess rather than calling onSuccess directly.
     */
    override fun recordsCount(): Single<Int> = Single.create { it.safeOnSuccess(audioDao.count()) }

    override fun loadData(path: String, offset: Int, limit: Int): Single<List<UsbAudio>> {
        return Single.just(Unit).map {
            // The first argument appends "/%" to path, giving a pattern for entries under that
            // folder, e.g. "/usb" becomes "/usb/%"; path itself goes in too, with offset and limit
            // for paging.
            audioDao.loadData("$path/%",
                    path,
                    offset,
                    limit
            ).toList()
        }
    }

    override fun getItemsWhereParentPath(parentPath: String, limit: Int, offset: Int): List<UsbAudio>? {
        return audioDao.getAudiosWhereParent(parentPath, limit, offset)
    }

    override fun findAudio(strippedFilePath: String): UsbAudio? {
        return audioDao.findAudio(strippedFilePath)
    }

    override fun updateAudio(realmFile: UsbAudio) {
        audioDao.updateAudio(realmFile)
    }

    override fun isUsbAudioRepoEmpty(): Observable<Boolean> {
        // Observable.just takes a value that is already computed, so loadAll runs when this method
        // is called, not on subscription, and every row is loaded to check emptiness.
        return Observable.just(audioDao.loadAll().isEmpty())
    }

    /**
     * The steps run in order on subscription: insert the rows, then clear the caller's list if
     * asked, which must follow the insert so the data is still there to write; the Single then
     * emits true.
     */
    override fun insertAll(data: MutableList<UsbAudio>, clearAfterInsertion: Boolean): Single<Boolean> {
        return Single.just(Unit)
                .map { audioDao.insertAll(data) }
                .map { if (clearAfterInsertion) data.clear() }
                .map { true }
    }

    override fun getCount(): Single<Int> {
        // audioDao.count() is evaluated when getCount is called, before toSingle receives the
        // number.
        return audioDao.count().toSingle()
    }

    override fun getCountWhere(parentPath: String): Int {
        return audioDao.countWhere(parentPath)
    }

    override fun loadAllData(): Single<List<UsbAudio>> {
        // fromCallable defers loadAll until subscription.
        return Single.fromCallable { audioDao.loadAll() }
    }

    override fun getSumAndCountForNonHiddenItems(): SumAndCount {
        return audioDao.getTotalNumberOfNonHiddenItems()
    }

    override fun getSumAndCountForHiddenItems(): SumAndCount {
        return audioDao.getTotalNumberOfHiddenItems()
    }

    /**
     * Any unrecognized type or order falls back to name descending: a duration type with an order
     * that is neither ascending nor descending, or an unknown type, both return
     * getDataBasedOnNameDescendingFromRange.
     */
    override fun getDataFromRange(offset: Int, limit: Int, musicSortingOrder: Int, musicSortingType: Int): Single<List<UsbAudio>> {
        if (musicSortingType == AppConstants.SORTING_TYPE_MUSIC_DURATION) {
            if (musicSortingOrder == AppConstants.SORTING_ORDER_ASCENDING) {
                return audioDao.getDataBasedOnDurationAscendingFromRange(offset, limit)
            }
            if (musicSortingOrder == AppConstants.SORTING_ORDER_DESCENDING) {
                return audioDao.getDataBasedOnDurationDescendingFromRange(offset, limit)
            }
            return audioDao.getDataBasedOnNameDescendingFromRange(offset, limit)
        } else {
            if (musicSortingType == AppConstants.SORTING_TYPE_MUSIC_NAME) {
                if (musicSortingOrder == AppConstants.SORTING_ORDER_ASCENDING) {
                    return audioDao.getDataBasedOnNameAscendingFromRange(offset, limit)
                }
                return audioDao.getDataBasedOnNameDescendingFromRange(offset, limit)
            }
            return audioDao.getDataBasedOnNameDescendingFromRange(offset, limit)
        }
    }

    override fun loadAllEntriesWithoutMetadata(): Single<List<UsbAudio>> {
        return audioDao.loadAllEntriesWithoutMetadata()
    }

    override fun deleteFileEntriesWhichSatisfies(sqlStatement: SimpleSQLiteQuery): Int {
        return audioDao.deleteEntriesWhichSatisfies(sqlStatement)
    }

    override fun deleteEntryWhereParentPathIs(parentPath: String) {
        audioDao.deleteWhereParentPathIs(parentPath)
    }
}
