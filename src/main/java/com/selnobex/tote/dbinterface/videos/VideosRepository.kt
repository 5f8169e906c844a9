/*
 * Serves video records to the rest of the app by forwarding path lookups, counts, updates and
 * deletes to the videos DAO, wrapping some results in RxJava Single or Observable or returning DAO
 * LiveData. Prefix queries append the SQL "%" wildcard to a plain caller path before it reaches
 * the DAO. The two table-wide cleanup methods hand off to the default implementations in
 * VideosRepo.
 */
package com.selnobex.tote.dbinterface.videos

import androidx.lifecycle.LiveData
import androidx.sqlite.db.SimpleSQLiteQuery
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.SumAndCount
import com.selnobex.tote.utils.backup.toSingle
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class VideosRepository @Inject constructor(
    private val videosDao: VideosDao,
    private val volumeName: String,
) : VideosRepo {

    override fun deleteEntry(entry: UsbVideo) {
        videosDao.deleteEntries(arrayListOf(entry))
    }

    /**
     * Appending "%" turns the path into a prefix pattern, so "/movies" becomes "/movies%" and
     * matches both "/movies/a.mp4" and "/movies2/b.mp4".
     */
    override fun getVideosPath(path: String): List<UsbVideo> {
        return videosDao.getVideosStartingWithPath(
            path + "%"
        )
    }

    override fun getVideoWhereParentPath(loadDirectory: String): List<UsbVideo>? {
        return videosDao.getVideosWhereParent(loadDirectory)
    }

    override fun getItemsWhereParentPath(parentPath: String): List<UsbVideo>? {
        return videosDao.getVideosWhereParent(parentPath)
    }

    override fun getItemsWhereParentPath(parentPath: String, limit: Int, offset: Int): List<UsbVideo>? {
        return videosDao.getVideosWhereParent(parentPath, limit, offset)
    }

    override fun loadLiveCount(): LiveData<Int> {
        return videosDao.loadLiveCount()
    }

    override fun getItemsWherePathStartsWith(strippedPath: String): List<UsbVideo>? {
        return getVideosPath(strippedPath)
    }

    override fun getItemAtPath(strippedPath: String): UsbVideo? {
        return getVideo(strippedPath)
    }

    /**
     * Uses the same "%" prefix pattern as getVideosPath, so every row whose path begins with
     * filePath is deleted, not just the exact entry.
     */
    override fun deleteEntryWherePathStartsFrom(filePath: String) {
       videosDao.deleteByFilePath(filePath + "%")
    }

    override fun deleteEntryWherePathIs(filePath: String): Int {
        return videosDao.deleteWhereFullPath(filePath)
    }

    override fun loadLiveData(): LiveData<List<UsbVideo>> {
        return videosDao.loadAllLive()
    }

    override fun getVideo(strippedFilePath: String): UsbVideo? {
        return videosDao.getVideo(strippedFilePath)
    }

    /**
     * The count query runs each time the Single is subscribed, not when this method is called.
     */
    override fun recordsCount(): Single<Int> {
        return Single.create { singleEmitter ->
            singleEmitter.safeOnSuccess(videosDao.count())
        }
    }

    override fun updateVideo(image: UsbVideo) {
        videosDao.update(image)
    }

    /**
     * Observable.just takes an already computed value, so all rows load on the calling thread when
     * this method runs, and each subscriber gets that same result.
     */
    override fun isUsbVideosRepoEmpty(): Observable<Boolean> {
        return Observable.just(videosDao.loadAll().isEmpty())
    }

    override fun insertAll(
        data: MutableList<UsbVideo>,
        clearAfterInsertion:Boolean
    ): Single<Boolean> {
        // Starting from Single.just(Unit) postpones the insert until subscription. The list is
        // cleared only after the insert returns. Any exception from the insert or the clear
        // becomes false rather than an error, and a failed insert leaves data untouched.
        return Single.just(Unit)
            .map { videosDao.insertAll(data) }
            .map { if (clearAfterInsertion)data.clear() }
            .map { true }
            .onErrorReturn { false }
    }

    override fun loadAllData(): Single<List<UsbVideo>> {
        return Single.just(Unit).map { videosDao.loadAll() }
    }

    override fun loadData(path: String, offset: Int, limit: Int): Single<List<UsbVideo>> {
        // The pattern "$path/%" limits matches to entries under that folder, so "/movies" becomes
        // "/movies/%". Offset and limit page through the results.
        return Single.just(Unit).map { videosDao.loadData("$path/%", path, offset, limit).toList() }
    }

    override fun getCount(): Single<Int> = videosDao.count().toSingle()
    override fun getCountWhere(parentPath: String) = videosDao.countWhere(parentPath)
    override fun getSumAndCountForNonHiddenItems(): SumAndCount {
        return videosDao.getTotalNumberOfNonHiddenItems()
    }

    override fun getSumAndCountForHiddenItems(): SumAndCount {
        return videosDao.getTotalNumberOfHiddenItems()
    }

    /**
     * Passes the table name to the VideosRepo default unchanged.
     */
    override fun deleteAllRecords(tableName: String): Int {
        return super.deleteAllRecords(tableName)
    }

    override fun deleteFileEntriesWhichAreNotPresentIn(
        tableName: String,
        directories: List<Pair<StorageSDKFileSource, Boolean>>,
    ): Int {
        return super.deleteFileEntriesWhichAreNotPresentIn(tableName, directories)
    }

    override fun loadAllEntriesWithoutMetadata(): Single<List<UsbVideo>> {
        return videosDao.loadAllEntriesWithoutMetadata()
    }

    override fun deleteFileEntriesWhichSatisfies(sqlStatement: SimpleSQLiteQuery): Int {
        return videosDao.deleteEntriesWhichSatisfies(sqlStatement)
    }

    override fun deleteEntryWhereParentPathIs(parentPath: String) {
        videosDao.deleteEntryWhereParentPathIs(parentPath)
    }

}
