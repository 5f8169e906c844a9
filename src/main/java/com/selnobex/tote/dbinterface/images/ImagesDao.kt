/*
 * Room data access for the images table: reads rows as plain lists, LiveData or RxJava Single,
 * counts and sums them, and inserts, updates or deletes them by entity, exact path, LIKE pattern
 * or caller-built SQL. Pattern parameters go straight to LIKE, so callers add the % wildcards
 * themselves. The gallery queries merge images and videos with UNION ALL into UsbType rows sorted
 * by modifiedDate, keeping only images whose height and width each lie outside 1..256.
 */
package com.selnobex.tote.dbinterface.images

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
import com.selnobex.tote.dbinterface.UsbType
import io.reactivex.Single

@Dao
interface ImagesDao {

    /**
     * Ordered by size, smallest first, and read inside a transaction.
     */
    @Transaction
    @Query("SELECT * FROM images ORDER BY SIZE asc")
    fun loadAll(): List<UsbImage>

    /**
     * Rows whose metadata has never been requested, that is, metaRequested stored as 0.
     */
    @Query("SELECT * FROM images WHERE metaRequested = 0")
    fun loadAllEntriesWithoutMetadata(): Single<List<UsbImage>>

    @Query("SELECT * FROM images ORDER BY SIZE asc")
    fun loadAllLive(): LiveData<List<UsbImage>>

    /**
     * Room re-emits the count whenever the images table changes.
     */
    @Query("SELECT COUNT(fullPath) FROM images")
    fun loadLiveCount(): LiveData<Int>

    @Transaction
    @Query("SELECT COUNT(fullPath) FROM images")
    fun count(): Int

    @Transaction
    @Query("SELECT COUNT(fullPath) FROM images WHERE parentPath=:parentPath")
    fun countWhere(parentPath: String): Int


    /**
     * s is matched with LIKE, so it must carry its own wildcards, and SQLite LIKE ignores ASCII
     * case.
     */
    @Query("SELECT * FROM images WHERE fullPath like :s")
    fun loadImages(s: String): List<UsbImage>

    @Query("SELECT * FROM images WHERE parentPath = :loadDirectory")
    fun getImagesWhereParentPath(loadDirectory:String):List<UsbImage>

    /**
     * One page of a directory's direct children: OFFSET rows are skipped, then at most limit rows
     * are returned.
     */
    @Query("SELECT * FROM images WHERE parentPath = :loadDirectory LIMIT :limit OFFSET :offset")
    fun getImagesWhereParentPath(loadDirectory:String, limit: Int, offset: Int):List<UsbImage>

    @Query("SELECT * FROM images WHERE fullPath = :strippedFilePath")
    fun getImage(strippedFilePath: String): UsbImage?

    @Query("SELECT * FROM images WHERE fullPath like :startingPath OR fullPath = :path LIMIT :limit OFFSET :offset")
    fun loadData(startingPath: String, path: String, offset: Int, limit: Int): Array<UsbImage>

    /**
     * SUM(size) is NULL when no row matches, while COUNT stays 0.
     */
    @Query("SELECT COUNT(fullPath) as count, SUM(size) as size FROM images WHERE hidden = 0")
    fun getTotalNumberOfNonHiddenItems(): SumAndCount
    @Query("SELECT COUNT(fullPath) as count, SUM(size) as size  FROM images WHERE hidden = 1")
    fun getTotalNumberOfHiddenItems(): SumAndCount

    ///gallery realted query
    @Query("SELECT fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from images WHERE height NOT BETWEEN 1 AND 256 AND width NOT BETWEEN 1 AND 256 union all Select fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from videos order by modifiedDate DESC limit :limit offset :offset")
    fun getGalleryData(limit: Int, offset: Int) :Single<List<UsbType>>

    /**
     * Each year range is half-open, with lowerBound inclusive and upperBound exclusive, and it
     * applies to both halves of the union. ORDER BY and LIMIT act on the combined result. A
     * 300x400 image passes, a 300x200 image is dropped because 200 lies in 1..256, and a 0x0 image
     * with no metadata yet passes.
     */
    @Query("SELECT fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from images WHERE height NOT BETWEEN 1 AND 256 AND width NOT BETWEEN 1 AND 256 AND modifiedDate < :upperBound AND modifiedDate >= :lowerBound union all Select fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from videos WHERE modifiedDate < :upperBound AND modifiedDate >= :lowerBound order by modifiedDate DESC limit :limit")
    fun getGalleryDataByYear(upperBound: Long, lowerBound: Long, limit: Int) :Single<List<UsbType>>

    /**
     * Everything up to and including date, newest first, with no limit.
     */
    @Query("SELECT fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from images WHERE height NOT BETWEEN 1 AND 256 AND width NOT BETWEEN 1 AND 256 AND modifiedDate <= :date union all Select fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from videos WHERE modifiedDate <= :date  order by modifiedDate DESC")
    fun getGalleryDataWhereModifiedDateIsLessThnOrEqualTo(date: Long) :Single<List<UsbType>>

    /**
     * The oldest gallery-eligible image or video by modifiedDate, paired with getLatestItem to
     * find the span of years.
     */
    @Query("SELECT fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from images WHERE height NOT BETWEEN 1 AND 256 AND width NOT BETWEEN 1 AND 256 union all Select fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from videos order by modifiedDate ASC limit '1'")
    fun getOldestItem(): UsbType
    @Query("SELECT fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from images WHERE height NOT BETWEEN 1 AND 256 AND width NOT BETWEEN 1 AND 256 union all Select fullPath, name, file_type, parentPath, modifiedDate, size, hidden, metaRequested, file_extention, isDir from videos order by modifiedDate DESC limit '1'")
    fun getLatestItem(): UsbType


    /**
     * A row that clashes on a key or unique constraint is replaced rather than failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(options: List<UsbImage>)

    @Update
    fun update(image: UsbImage)

    /**
     * Matched by the entity's primary key.
     */
    @Delete
    fun deletFiles(usbImage: UsbImage)

    @Delete
    fun deleteEntries(selectedFiles: ArrayList<UsbImage>)

    /**
     * fullPath is a LIKE pattern; returns how many rows were removed.
     */
    @Query("DELETE FROM images WHERE fullPath like :fullPath")
    fun deleteByFilePath(fullPath:String) :Int

    @Query("DELETE FROM images WHERE parentPath=:parentPath")
    fun deleteWhereParentPathIs(parentPath: String)


    /**
     * Exact match; returns how many rows were removed, 0 when none match.
     */
    @Query("DELETE FROM images WHERE fullPath=:fullPath")
    fun deleteWhereFullPath(fullPath: String) : Int

    /**
     * Executes the caller-built statement as given; Room does not check raw SQL at compile time.
     */
    @RawQuery
    fun deleteEntriesWhichSatisfies(
        sqlStatement: SimpleSQLiteQuery
    ): Int
}
