/*
 * Room data-access interface for the videos table, with blocking reads and writes, LiveData and
 * RxJava Single variants, and path-based lookups and deletes keyed on fullPath and parentPath.
 */
package com.selnobex.tote.dbinterface.videos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import com.selnobex.tote.dbinterface.SumAndCount
import io.reactivex.Single

@Dao
interface VideosDao {

    /**
     * Rows that clash on the entity's key are replaced, not skipped.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(options: List<UsbVideo>)

    @Update
    fun update(image : UsbVideo)

    @Transaction
    @Query("SELECT * FROM videos ORDER BY Size asc")
    fun loadAll() : List<UsbVideo>

    /**
     * COUNT(fullPath) leaves out rows whose fullPath is null.
     */
    @Query("SELECT COUNT(fullPath) FROM videos")
    @Transaction
    fun count() : Int

    @Query("SELECT COUNT(fullPath) FROM videos WHERE parentPath=:parentPath")
    @Transaction
    fun countWhere(parentPath : String) : Int

    /**
     * Room re-runs LiveData queries and emits again whenever the videos table changes.
     */
    @Query("SELECT COUNT(fullPath) FROM videos")
    fun loadLiveCount(): LiveData<Int>

    @Query("SELECT * FROM videos ORDER BY Size asc")
    fun loadAllLive() : LiveData<List<UsbVideo>>

    @Query("SELECT COUNT(fullPath) as count, SUM(size) as size FROM videos WHERE hidden = 0")
    fun getTotalNumberOfNonHiddenItems(): SumAndCount

    @Query("SELECT COUNT(fullPath) as count, SUM(size) as size FROM videos WHERE hidden = 1")
    fun getTotalNumberOfHiddenItems(): SumAndCount

    @Query("SELECT * FROM videos WHERE fullPath  = :strippedFilePath")
    fun getVideo(strippedFilePath: String) : UsbVideo?

    @Query("SELECT * FROM videos WHERE fullPath Like :s")
    fun getVideosStartingWithPath(s : String) : List<UsbVideo>


    /**
     * Room binds parameters by name, so it does not matter that the argument order here differs
     * from loadData's.
     */
    @Query("SELECT * FROM videos WHERE parentPath = :loadDirectory LIMIT :limit OFFSET :offset")
    fun getVideosWhereParent(loadDirectory: String, limit: Int, offset: Int) : List<UsbVideo>?

    @Query("SELECT * FROM videos WHERE parentPath = :loadDirectory")
    fun getVideosWhereParent(loadDirectory: String) : List<UsbVideo>?

    @Query("DELETE FROM videos WHERE fullPath=:fullPath")
    fun deleteWhereFullPath(fullPath: String) : Int

    /**
     * The caller supplies the whole SQL statement, which Room does not check at compile time.
     */
    @RawQuery
    fun deleteEntriesWhichSatisfies(sqlStatement : SimpleSQLiteQuery) : Int

    /**
     * The LIKE pattern must carry its own wildcard, for example /videos/% together with path
     * /videos, to match both a folder's contents and the folder itself.
     */
    @Query("SELECT * FROM videos WHERE fullPath LIKE :startingPath OR fullPath = :path LIMIT :limit OFFSET :offset")
    fun loadData(startingPath : String, path : String, offset: Int, limit: Int): Array<UsbVideo>

    /**
     * The query runs only when the Single is subscribed.
     */
    @Query("SELECT * FROM videos WHERE metaRequested = 0")
    fun loadAllEntriesWithoutMetadata(): Single<List<UsbVideo>>

    /**
     * This uses LIKE, so a % or _ in the argument can delete several rows.
     */
    @Query("DELETE FROM videos WHERE fullPath Like :fullPath")
    fun deleteByFilePath(fullPath: String)

    @Query("DELETE FROM videos WHERE parentPath = :parentPath")
    fun deleteEntryWhereParentPathIs(parentPath: String)

    /**
     * Rows are matched by their primary key.
     */
    @Delete
    fun deleteEntries(selectedFiles: ArrayList<UsbVideo>)

}
