/*
 * Declares the Room queries on the documents table that DocumentRepository wraps, with Room
 * generating the implementation. Lookups use exact fullPath equality, parentPath equality for
 * direct children, or LIKE patterns whose wildcards the caller supplies. LiveData and
 * DataSource.Factory results are re-queried by Room when the table changes, and the paging library
 * loads rows page by page.
 */
package com.selnobex.tote.dbinterface.documents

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
interface DocumentsDao {
    /**
     * Live results are ordered by size ascending; Room emits a new list whenever the documents
     * table changes.
     */
    @Query("SELECT * FROM documents ORDER BY Size asc")
    fun loadLiveData(): LiveData<List<UsbDocuments>>

    @Query("SELECT COUNT(fullPath) FROM documents")
    fun loadLiveCount(): LiveData<Int>

    @Query("SELECT * FROM documents ORDER BY Size asc")
    @Transaction
    fun loadAll(): List<UsbDocuments>

    /**
     * Room runs the caller's statement as given, with no compile-time check of its SQL.
     */
    @RawQuery
    fun deleteEntriesWhichSatisfies(sqlStatement: SimpleSQLiteQuery): Int

    /**
     * Returns rows whose metaRequested is still 0, wrapped in a Single so the query runs on
     * subscription.
     */
    @Query("SELECT * FROM documents WHERE metaRequested = 0")
    fun loadAllEntriesWithoutMetadata(): Single<List<UsbDocuments>>

    /**
     * Returns direct children only, matched by parentPath equality and paged by LIMIT and OFFSET.
     */
    @Query("SELECT * FROM documents WHERE parentPath = :loadDirectory LIMIT :limit OFFSET :offset")
    fun getDocumentsWithParent(
        loadDirectory: String,
        limit: Int,
        offset: Int
    ): List<UsbDocuments>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(options: List<UsbDocuments>)

    @Query("SELECT * FROM documents WHERE parentPath = :loadDirectory")
    fun getDocumentsWithParent(loadDirectory: String): List<UsbDocuments>?

    @Query("SELECT * FROM documents WHERE fullPath  = :filePath")
    fun findDocument(filePath: String): UsbDocuments?

    @Query("SELECT COUNT(fullPath) FROM documents")
    @Transaction
    fun count(): Int

    @Query("SELECT COUNT(fullPath) FROM documents WHERE parentPath=:parentPath")
    @Transaction
    fun countWhere(parentPath: String): Int

    /**
     * SUM yields NULL when no row matches, while COUNT yields 0. Room binds result columns by
     * name, so the aliases count and size are what map onto SumAndCount.
     */
    @Query("SELECT COUNT(fullPath) as count, SUM(size)  as size FROM documents WHERE hidden = 1")
    fun getTotalNumberOfHiddenItems(): SumAndCount

    @Query("SELECT COUNT(fullPath) as count, SUM(size) as size FROM documents WHERE hidden = 0")
    fun getTotalNumberOfNonHiddenItems(): SumAndCount

    @Delete
    fun deleteEntries(selectedFiles: ArrayList<UsbDocuments>)

    /**
     * The argument must carry its own wildcard; DocumentRepository appends % to build a prefix
     * match.
     */
    @Query("SELECT * FROM documents WHERE fullPath  LIKE :s")
    fun getDocumentsStartingWith(s: String): List<UsbDocuments>

    /**
     * The parameters are declared as startingPath, path, offset, limit, while the query binds them
     * by name, so callers must pass offset before limit.
     */
    @Query("SELECT * FROM documents WHERE fullPath like :startingPath OR fullPath = :path LIMIT :limit OFFSET :offset")
    fun loadData(startingPath: String, path: String, offset: Int, limit: Int): Array<UsbDocuments>

    @Query("DELETE FROM documents WHERE fullPath LIKE :fullPath")
    fun deleteByFilePath(fullPath: String)

    /**
     * Room returns the number of rows deleted.
     */
    @Query("DELETE FROM documents WHERE fullPath=:fullPath")
    fun deleteWhereFullPath(fullPath: String): Int

    @Query("DELETE FROM documents WHERE parentPath=:parentPath")
    fun deleteWhereParentPathIs(parentPath: String)


    /**
     * LOWER makes the name order ignore ASCII case.
     */
    @Query("SELECT * FROM documents ORDER BY  LOWER(name) ASC")
    fun getPaginatedDataOrderedByNameInAsc(): DataSource.Factory<Int, UsbDocuments>

    @Query("SELECT * FROM documents ORDER BY  LOWER(name) DESC")
    fun getPaginatedDataOrderedByNameInDesc(): DataSource.Factory<Int, UsbDocuments>

    @Query("SELECT * FROM documents ORDER BY  size DESC")
    fun getPaginatedDataOrderedBySizeInDesc(): DataSource.Factory<Int, UsbDocuments>

    @Query("SELECT * FROM documents ORDER BY  size ASC")
    fun getPaginatedDataOrderedBySizeInAsc(): DataSource.Factory<Int, UsbDocuments>

    @Query("SELECT * FROM documents ORDER BY  modifiedDate ASC")
    fun getPaginatedDataOrderedByLastModifiedInAsc(): DataSource.Factory<Int, UsbDocuments>

    @Query("SELECT * FROM documents ORDER BY  modifiedDate DESC")
    fun getPaginatedDataOrderedByLastModifiedInDesc(): DataSource.Factory<Int, UsbDocuments>


    @Query("SELECT * FROM documents ORDER BY  LOWER(file_extention) DESC")
    fun getPaginatedDataOrderedByFileTypeInDesc(): DataSource.Factory<Int, UsbDocuments>

    @Query("SELECT * FROM documents ORDER BY  LOWER(file_extention) ASC")
    fun getPaginatedDataOrderedByFileTypeInAsc(): DataSource.Factory<Int, UsbDocuments>

    @Update
    fun updateDocument(it: UsbDocuments)
}
