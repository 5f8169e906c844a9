/*
 * Serves gallery images, videos, audio and documents from the device media store, extending
 * MediaProvider for its table queries. Image, video and document reads go through lazily created
 * contract objects that each receive this provider, and they call back into getData for the actual
 * queries. Image and video results are fetched separately and returned as a pair, and either side
 * may be null. Existence checks query the type-specific table first and then fall back to the
 * generic files table.
 */
package com.selnobex.tote.dbinterface.phone

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

import com.selnobex.tote.dbinterface.phone.wrappers.FileWrapper
import com.selnobex.tote.dbinterface.phone.wrappers.ImageWrapper
import com.selnobex.tote.dbinterface.phone.wrappers.VideoWrapper
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.SONG_PROJECTION
import com.selnobex.tote.utils.musicutil.SongUtils

import io.reactivex.Single

import java.io.File

import me.everything.providers.android.media.Image
import me.everything.providers.android.media.MediaProvider
import me.everything.providers.android.media.Video
import me.everything.providers.core.Data
import me.everything.providers.core.Entity

class PhoneDataProvider(val context: Context) : MediaProvider(context) {
    /**
     * Each contract is created on first use only, so unused media types cost nothing.
     */
    private val imageContract: ImageContractWithContentProvider by lazy {
        ImageContractWithContentProvider(this)
    }
    private val videoContract: VideoContractWithContentProvider by lazy {
        VideoContractWithContentProvider(this)
    }
    private val documentContract: DocumentContractWithContentProvider by lazy {
        DocumentContractWithContentProvider(this)
    }

    fun getGalleryData(storage: PHONE_STORAGE_TYPE, date: Long): Pair<List<ImageWrapper>?, List<VideoWrapper>?> {
        val imageList: List<ImageWrapper>? = imageContract.getDataFrom(storage, date)
        val videoList: List<VideoWrapper>? = videoContract.getDataFrom(storage, date)
        return Pair(imageList, videoList)
    }

    /**
     * Returns null only when both sources are null. Otherwise union keeps the image pairs in
     * order, then adds only the video pairs not already present: [(a,b)] and [(a,b),(c,d)] give
     * [(a,b),(c,d)].
     */
    fun getAvailableYears(storage: PHONE_STORAGE_TYPE): List<Pair<Long, Long>>? {
        val localImageBoundedDates = imageContract.getAvailableYears(storage)
        val localVideoBoundedDates = videoContract.getAvailableYears(storage)
        if (localImageBoundedDates == null && localVideoBoundedDates == null) {
            return null
        }
        if (localImageBoundedDates == null && localVideoBoundedDates != null) {
            return localVideoBoundedDates
        }

        if (localVideoBoundedDates == null && localImageBoundedDates != null) {
            return localImageBoundedDates
        }

        return localImageBoundedDates!!.union(localVideoBoundedDates!!).toList()
    }

    /**
     * Single.just(Unit).map defers both queries until subscription, so they run on the
     * subscriber's scheduler, rerun on each subscription, and any exception reaches onError.
     */
    fun getGalleryDataForYearView(storage: PHONE_STORAGE_TYPE, limit: Int, upperBoundYear: Long, lowerBoundYear: Long): Single<Pair<List<ImageWrapper>?, List<VideoWrapper>?>> {
        return Single.just(Unit)
                .map {
                    val imageList: List<ImageWrapper>? = imageContract.getItemsFromYear(storage, limit, upperBoundYear, lowerBoundYear)
                    val videoList: List<VideoWrapper>? = videoContract.getItemsFromYear(storage, limit, upperBoundYear, lowerBoundYear)
                    return@map Pair(imageList, videoList)
                }
    }

    /**
     * Images and videos keep their own offsets but share one limit. If either list is null or
     * empty, both are returned unfiltered.
     */
    fun getGalleryData(storage: PHONE_STORAGE_TYPE, imageOffset: Int, videoOffset: Int, limit: Int): Pair<List<ImageWrapper>?, List<VideoWrapper>?> {
        val imageList: List<ImageWrapper>? = imageContract.getDataFrom(storage, imageOffset, limit)
        val videoList: List<VideoWrapper>? = videoContract.getDataFrom(storage, videoOffset, limit)

        if (videoList.isNullOrEmpty() || imageList.isNullOrEmpty()) {
            return Pair(imageList, videoList)
        }

        // Determine the start and end dates of both lists
        val imageListStartDate = imageList.last()
        val imageListEndDate = imageList.first()
        val videoListStartDate = videoList.last()
        val videoListEndDate = videoList.first()

        // With images dated 100..50 and videos 90..70, the upper bound is max(100, 90) = 100 and
        // the lower bound is max(50, 70) = 70. The image items dated 50 to 69 are dropped, and
        // every video is kept.
        val maxStartDate = Math.max(imageListEndDate.lastModifiedDate(), videoListEndDate.lastModifiedDate())
        val minEndDate = Math.max(imageListStartDate.lastModifiedDate(), videoListStartDate.lastModifiedDate())

        val newImageList = imageList.filter {
            it.lastModifiedDate() <= maxStartDate && it.lastModifiedDate() >= minEndDate
        }
        val newVideoList = videoList.filter {
            it.lastModifiedDate() <= maxStartDate && it.lastModifiedDate() >= minEndDate
        }

        return Pair(newImageList, newVideoList)
    }

    /**
     * This is a public pass-through to the inherited getContentTableData, so the contracts can run
     * queries through this provider.
     */
    fun <T : Entity> getData(uri: Uri, selection: String, selectionArgs: Array<String>, sortBy: String?, classType: Class<T>): Data<T> {
        return this.getContentTableData(uri, selection, selectionArgs, sortBy, classType)
    }

    /**
     * encodedQuery sets "limit=1" as the URI query, replacing any existing query. The path is a
     * bound argument and is compared for exact equality. The result is true only when the cursor
     * has at least one row, and a null result or null cursor gives false. The cursor is closed
     * here once it has been read.
     */
    private fun <T : Entity> isPathExist(filePath: String, uri: Uri, pathColumn: String, classType: Class<T>): Boolean {
        val pathCheckUri: Uri = uri.buildUpon().encodedQuery("limit=1").build()
        val data: Data<T>? = this.getContentTableData(pathCheckUri, "$pathColumn = ?", arrayOf(filePath), null, classType)
        data?.let { tableData ->
            var pathExistence: Boolean = false
            tableData.cursor?.let { cursor ->
                if (cursor.count != 0) {
                    pathExistence = true
                }
                cursor.close()
            }
            return pathExistence
        }
        return false
    }

    /**
     * Tries the images table first. If the path is not there, it tries the generic external files
     * table.
     */
    fun isImageExistInContentProvider(imagePath: String): Boolean {
        var status: Boolean = isPathExist(imagePath, Image.uriExternal, "_data", ImageWrapper::class.java)
        if (!status) {
            status = isPathExist(imagePath, Uri.parse("content://media/external/file"), "_data", ImageWrapper::class.java)
        }
        return status
    }

    fun isVideoExistInContentProvider(videoPath: String): Boolean {
        var status: Boolean = isPathExist(videoPath, Video.uriExternal, "_data", VideoWrapper::class.java)
        if (!status) {
            status = isPathExist(videoPath, Uri.parse("content://media/external/file"), "_data", VideoWrapper::class.java)
        }
        return status
    }

    fun getAllAudios(): List<Audio>? {
        // With both args "0", rows flagged as ringtone or notification are excluded.
        val selection: StringBuilder = StringBuilder().apply {
            append("is_ringtone=?")
            append(" AND is_notification=?")
        }
        val selectionArgs: Array<String> = arrayOf("0", "0")

        // Any exception while building the list gives null instead of being thrown, and the
        // finally block closes the cursor in every case.
        val cursor = context.contentResolver
                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SONG_PROJECTION, selection.toString(), selectionArgs, null)
        return try {
            SongUtils.buildSongList(cursor, context.resources)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            cursor?.close()
        }
    }

    /**
     * Paging happens in the contract before filtering. Rows with a null path, a missing file or a
     * hidden file are removed afterward, so a page can be shorter than limit. A null contract
     * result becomes an empty list.
     */
    fun getAllDocs(storageType: PHONE_STORAGE_TYPE, offset: Int, limit: Int, sortingType: Int, sortingOrder: Int): List<FileUtils.FileEntry> {
        val dataList: List<FileWrapper>? = documentContract.getDataFrom(storageType, offset, limit, sortingType, sortingOrder)
        return dataList?.filter { item ->
            item.path != null && File(item.path).exists() && !File(item.path).isHidden
        }?.map { item ->
            item.toFileEntry()
        } ?: mutableListOf()
    }

    /**
     * Uses the same two-step lookup as the image check, first Image.uriExternal and then the
     * generic files table, but maps rows as FileWrapper.
     */
    fun isDocumentExistInContentProvider(path: String) : Boolean {
        var status: Boolean = isPathExist(path, Image.uriExternal, "_data", FileWrapper::class.java)
        if (!status) {
            status = isPathExist(path, Uri.parse("content://media/external/file"), "_data", FileWrapper::class.java)
        }
        return status
    }

}
