/*
 * Room data-access interface for the others table, whose rows carry fullPath, parentPath, isDir,
 * hidden, size and metaRequested columns. Most queries filter on isDir to separate file rows (0)
 * from folder rows (1). Prefix searches use LIKE, so callers such as OthersRepository must append
 * the % wildcard themselves. Blocking methods return lists or counts directly. The LiveData and
 * Single variants let Room run the query later, and LiveData reruns it whenever the table changes.
 */
package com.selnobex.tote.dbinterface.others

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
interface OthersDao {
    @Query("SELECT * FROM others WHERE isDir = 0 ORDER BY SIZE asc")
    fun loadLiveData(): LiveData<List<UsbOther>>

    /**
     * A row that clashes on a key or unique constraint replaces the existing row rather than
     * failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(options: List<UsbOther>)

    /**
     * Only file rows are removed; folder rows matching the same pattern stay in the table.
     */
    @Query("DELETE FROM others WHERE fullPath LIKE :fullPath AND isDir = 0")
    fun deleteByFilePath(fullPath: String)

    /**
     * Matches direct children only, files and folders alike, because parentPath is compared
     * exactly rather than with LIKE.
     */
    @Query("SELECT * FROM others WHERE parentPath = :loadDirectory")
    fun getOtherFilesWithParent(loadDirectory: String): List<UsbOther>

   @Query("SELECT * FROM others WHERE fullPath LIKE :s AND isDir = 0")
    fun getFilesStartingWith(s: String): List<UsbOther>

    @Query("SELECT * FROM others WHERE fullPath LIKE :s AND isDir = 1")
    fun getFoldersStartingWith(s: String): List<UsbOther>

    @Query("SELECT * FROM others WHERE isDir = 0 ORDER BY SIZE asc")
    @Transaction
    fun loadAll(): List<UsbOther>

    @Query("SELECT * FROM others WHERE fullPath = :strippedPath")
    fun getFileFolderAt(strippedPath: String): UsbOther?

    @Query("SELECT * FROM others WHERE fullPath LIKE :strippedPath")
    fun getFilesFoldersWherePathStartsWith(strippedPath: String): List<UsbOther>

    @Delete
    fun deleteEntries(selectedFiles: ArrayList<UsbOther>)

    /**
     * Returns the number of rows removed, which is 0 when no row has exactly that path.
     */
    @Query("DELETE FROM others WHERE fullPath=:fullPath")
    fun deleteWhereFullPath(fullPath: String): Int

    @Query("SELECT * FROM others WHERE fullPath = :filePath AND isDir = 0")
    fun findOtherFile(filePath: String): UsbOther?

    @Transaction
    @Query("SELECT COUNT(fullPath) FROM others WHERE isDir = 0")
    fun count(): Int

    @Transaction
    @Query("SELECT COUNT(fullPath) FROM others WHERE parentPath=:parentPath")
    fun countWhere(parentPath: String): Int

    /**
     * Runs the statement exactly as the caller built it.
     */
    @RawQuery
    fun deleteEntriesWhichSatisfies(sqlStatement: SimpleSQLiteQuery): Int

    @Query("DELETE FROM others WHERE parentPath = :parentPath")
    fun deleteEntryWhereParentPathIs(parentPath: String)

    @Update
    fun updateOther(it: UsbOther)

    @Query("SELECT * FROM others WHERE parentPath = :loadDirectory LIMIT :limit OFFSET :offset")
    fun getOtherFilesWithParent(loadDirectory: String, limit: Int, offset: Int): List<UsbOther>

    @Query("SELECT COUNT(fullPath) FROM others WHERE isDir = 0")
     fun loadLiveCount(): LiveData<Int>

    /**
     * COUNT yields 0 when nothing matches, while SUM yields NULL in that case.
     */
    @Query("SELECT COUNT(fullPath) as count, SUM(size) as size FROM others WHERE hidden = 0 AND isDir = 0")
     fun getTotalNumberOfNonHiddenItems(): SumAndCount

    @Query("SELECT COUNT(fullPath) as count, SUM(size)  as size FROM others WHERE hidden = 1 AND isDir = 0")
     fun getTotalNumberOfHiddenItems(): SumAndCount
    /**
     * Returns the row at exactly path plus every row whose fullPath matches the startingPath
     * pattern, paged by LIMIT and OFFSET.
     */
    @Query("SELECT * FROM others WHERE fullPath like :startingPath OR fullPath = :path LIMIT :limit " +
            "OFFSET :offset")
     fun loadData(startingPath: String, path: String, offset: Int, limit: Int): Array<UsbOther>

    @Query("SELECT * FROM others WHERE metaRequested = 0")
    fun loadAllEntriesWithoutMetadata(): Single<List<UsbOther>>
}
