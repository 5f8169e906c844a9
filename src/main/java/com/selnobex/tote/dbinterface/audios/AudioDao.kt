/*
 * Declares the Room queries over the audios table. They cover lookups by path or parent folder,
 * counts and size totals split by the hidden flag, inserts, updates, several deletes, and sorted
 * and grouped listings. Results come back as plain lists for synchronous callers, as RxJava Single
 * for one-shot async reads, or as LiveData and paging DataSource.Factory objects that Room
 * refreshes when the table changes. The ranged and paged sorted queries share the filter size >
 * 131072, so both see the same rows.
 */
package com.selnobex.tote.dbinterface.audios

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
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
interface AudioDao {

    /**
     * An exact, case-sensitive match on fullPath; returns null when no row has that path.
     */
    @Query("SELECT * FROM audios WHERE fullPath  = :strippedFilePath")
    fun findAudio(strippedFilePath: String): UsbAudio?

    @Transaction
    @Query("SELECT COUNT(fullPath) FROM audios")
    fun count(): Int

    @Transaction
    @Query("SELECT COUNT(fullPath) FROM audios WHERE parentPath=:parentPath")
    fun countWhere(parentPath: String): Int

    /**
     * This is a LIKE match, so the caller supplies any % or _ wildcards; without them it works as
     * an equality test that ignores ASCII case.
     */
    @Query("SELECT * FROM audios WHERE fullPath LIKE :path")
    fun loadWherePath(path: String): List<UsbAudio>

    /**
     * There is no ORDER BY, so SQLite decides which rows fall into each page of this folder
     * listing.
     */
    @Query("SELECT * FROM audios WHERE parentPath = :loadDirectory LIMIT :limit OFFSET :offset")
    fun getAudiosWhereParent(loadDirectory: String, limit: Int, offset: Int): List<UsbAudio>?

    @Query("SELECT * FROM audios WHERE parentPath = :loadDirectory")
    fun getAudiosWhereParent(loadDirectory: String): List<UsbAudio>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(options: List<UsbAudio>)

    @Delete
    fun deleteEntries(selectedFiles: ArrayList<UsbAudio>)

    @Query("DELETE FROM audios WHERE parentPath=:parentPath")
    fun deleteWhereParentPathIs(parentPath: String)

    @Query("DELETE FROM audios WHERE fullPath LIKE :fullPath")
    fun deleteByFilePath(fullPath: String)

    @RawQuery
    fun deleteEntriesWhichSatisfies(sqlStatement: SimpleSQLiteQuery): Int

    @Transaction
    @Query("SELECT * FROM audios ORDER BY SIZE asc")
    fun loadAll(): List<UsbAudio>

    /**
     * Room runs this again and emits a new list whenever the audios table changes.
     */
    @Query("SELECT * FROM audios ORDER BY SIZE asc")
    fun loadAllLive(): LiveData<List<UsbAudio>>

    @Query("SELECT COUNT(fullPath) FROM audios")
    fun loadLiveCount(): LiveData<Int>

    /**
     * Emits once with every row whose metaRequested is 0, or an empty list if there are none.
     */
    @Query("SELECT * FROM audios WHERE metaRequested = 0")
    fun loadAllEntriesWithoutMetadata(): Single<List<UsbAudio>>

    @Update
    fun updateAudio(realmFile: UsbAudio)

    /**
     * When no row matches, COUNT gives 0 and SUM gives SQL NULL; the aliases count and size name
     * the SumAndCount columns.
     */
    @Query("SELECT COUNT(fullPath) as count, SUM(size) as size FROM audios WHERE hidden = 0")
    fun getTotalNumberOfNonHiddenItems(): SumAndCount

    @Query("SELECT COUNT(fullPath) as count, SUM(size) as size  FROM audios WHERE hidden = 1")
    fun getTotalNumberOfHiddenItems(): SumAndCount

    /**
     * Returns rows matching the startingPath LIKE pattern plus the row at path itself; parameters
     * bind by name, so offset coming before limit in the signature is harmless.
     */
    @Query("SELECT * FROM audios WHERE fullPath like :startingPath OR fullPath = :path LIMIT :limit OFFSET  :offset")
    fun loadData(startingPath: String, path: String, offset: Int, limit: Int): Array<UsbAudio>

    @Query("SELECT * FROM audios WHERE size > 131072 ORDER BY duration DESC LIMIT :limit OFFSET  :offset")
    fun getDataBasedOnDurationDescendingFromRange(offset: Int, limit: Int): Single<List<UsbAudio>>

    @Query("SELECT * FROM audios WHERE size > 131072 ORDER BY duration ASC LIMIT :limit OFFSET  :offset")
    fun getDataBasedOnDurationAscendingFromRange(offset: Int, limit: Int): Single<List<UsbAudio>>

    /**
     * LOWER runs before the UNICODE collation, so 'abc' and 'ABC' sort next to each other.
     */
    @Query("SELECT * FROM audios WHERE size > 131072 ORDER BY LOWER(name) COLLATE UNICODE DESC LIMIT :limit OFFSET  :offset")
    fun getDataBasedOnNameDescendingFromRange(offset: Int, limit: Int): Single<List<UsbAudio>>

    @Query("SELECT * FROM audios WHERE size > 131072 ORDER BY LOWER(name) COLLATE UNICODE ASC LIMIT :limit OFFSET  :offset")
    fun getDataBasedOnNameAscendingFromRange(offset: Int, limit: Int): Single<List<UsbAudio>>

    /**
     * Returns the number of rows deleted, which is 0 when the path was not present.
     */
    @Query("DELETE FROM audios WHERE fullPath=:fullPath")
    fun deleteWhereFullPath(fullPath: String): Int

    @Query("SELECT * FROM audios WHERE size > 131072 ORDER BY LOWER(name) COLLATE UNICODE ASC")
    fun getPaginatedDataOrderedByNameInAsc(): DataSource.Factory<Int, UsbAudio>

    @Query("SELECT * FROM audios WHERE size > 131072 ORDER BY LOWER(name) COLLATE UNICODE DESC")
    fun getPaginatedDataOrderedByNameInDesc(): DataSource.Factory<Int, UsbAudio>

    @Query("SELECT * FROM audios WHERE size > 131072 ORDER BY duration DESC")
    fun getPaginatedDataOrderedByDurationInDesc(): DataSource.Factory<Int, UsbAudio>

    @Query("SELECT * FROM audios WHERE size > 131072 ORDER BY duration ASC")
    fun getPaginatedDataOrderedByDurationInAsc(): DataSource.Factory<Int, UsbAudio>


    /**
     * Returns one row per lowercased album name; count is the group size, and the other columns
     * come from a single group member that SQLite chooses.
     */
    @Query("SELECT *, COUNT(fullPath) as count FROM audios group by LOWER(albumName)")
    fun getAudiosGroupedByAlbumName(): DataSource.Factory<Int, UsbAudioGroupedByAlbum>


    @Query("SELECT *,COUNT(fullPath) as count FROM audios group by LOWER(artistName)")
    fun getAudiosGroupedByArtistName(): DataSource.Factory<Int, UsbAudioGroupedByArtist>


    @Query("SELECT * , COUNT(fullPath) as count FROM audios GROUP BY LOWER(TRIM(genre))")
    fun getAudiosGroupedByGenre(): DataSource.Factory<Int, UsbAudioGroupedByGenre>

    /**
     * Compares against LOWER(albumName), so the argument must already be lowercase: 'live' finds
     * rows stored as 'Live', but 'Live' finds none.
     */
    @Query("SELECT * FROM audios WHERE LOWER(albumName) = :albumName")
    fun getAudiosWhereAlbumName(albumName: String): Single<List<UsbAudio>>

    @Query("SELECT * FROM audios WHERE LOWER(artistName) =:artistName")
    fun getAudiosWhereArtistName(artistName: String): Single<List<UsbAudio>>

    /**
     * Uses the same trimmed, lowercased key as getAudiosGroupedByGenre, so the argument 'rock'
     * matches stored genres ' Rock ' and 'rock'.
     */
    @Query("SELECT * FROM audios WHERE LOWER(TRIM(genre)) = :genre")
    fun getAudiosWhereGenre(genre: String): Single<List<UsbAudio>>
}
