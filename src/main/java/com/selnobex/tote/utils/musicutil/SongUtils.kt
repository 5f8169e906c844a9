/*
 * Turns audio sources (MediaStore cursor rows, USB index records, storage SDK files) into Audio
 * objects and loads their cover art as bitmaps or into image views. Metadata extraction and cover
 * loading return RxJava Singles, so nothing runs until a caller subscribes. Cover loading picks
 * its path from the file source: plain paths are read with MediaMetadataRetriever, while storage
 * SDK sources are first resolved to a document URI through ThumbnailUtilsTote. Top-level helpers
 * wrap emitter calls so they are skipped after disposal, read StorageSDKFile size and dates, start
 * MusicService with an action, check API levels and map content URIs to file paths.
 */
package com.selnobex.tote.utils.musicutil

import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.Audio.Media
import android.widget.ImageView

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.evritia.rxmetadatalib.DrewMetaInfo
import com.evritia.rxmetadatalib.JAudioMeta
import com.evritia.rxmetadatalib.RxNdkMetadata
import com.selnobex.tote.R
import com.selnobex.tote.dbinterface.audios.UsbAudio
import com.selnobex.tote.metadataprocess.ToteMetadataRetriever
import com.selnobex.tote.metadataprocess.ToteMetadataRetriever.MetaDataTote
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.utils.file.FileUtils.FileEntry
import com.selnobex.tote.utils.glide.ThumbnailUtilsTote
import com.selnobex.tote.utils.getVolumeDirForPath
import com.selnobex.tote.utils.onBackground

import io.reactivex.Single

import java.io.File

import kotlin.math.max

import timber.log.Timber
import android.content.Intent
import android.os.Build
import com.selnobex.tote.services.MusicService
import io.reactivex.SingleEmitter

object SongUtils {
    /**
     * A method sets values from cursor to list.
     * @param cur audio cursor.
     */
    fun buildSongList(cur: Cursor, res: Resources): ArrayList<Audio> {
        // The list is presized to the row count, and each row in turn yields one Audio in cursor
        // order.
        val songList = ArrayList<Audio>(cur.count)

        // Column indexes are looked up once, before the loop. getColumnIndex returns -1 for a
        // column the projection lacks, so the cursor must carry all eight columns.
        val titleIndex = cur.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE)
        val artistIndex = cur.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST)
        val albumNameIndex = cur.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM)
        val durationIndex = cur.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION)
        val dataIndex = cur.getColumnIndex(MediaStore.Audio.AudioColumns.DATA)
        val yearIndex = cur.getColumnIndex(MediaStore.Audio.AudioColumns.YEAR)
        val dateModifiedIndex = cur.getColumnIndex(MediaStore.Audio.AudioColumns.DATE_MODIFIED)
        val sizeIndex = cur.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE)
        // The placeholder strings are read once and reused for every row; the "unknown" title text
        // also serves as the genre fallback.
        val titleDefaultValue = res.getString(R.string.unknown)
        val artistDefaultValue = res.getString(R.string.unknown_artist)
        val albumDefaultValue = res.getString(R.string.unknown_album)
        // One retriever is shared by every row and released only after the loop, so each
        // setDataSource call replaces the previous file.
        val mmr = MediaMetadataRetriever()

        for (i in 0 until cur.count) {
            cur.moveToPosition(i)
            val item = Audio()
            val file = StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
                .setNames(
                    StorageSDKFile.FILE_NAMES.FILE_NAME,
                    parseUnknown(cur.getString(titleIndex), titleDefaultValue)
                )
                .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, cur.getLong(dateModifiedIndex) * 1000) // the store keeps seconds
                .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, cur.getLong(sizeIndex))
                .generate()
            // The title goes through parseUnknown twice, once for the StorageSDKFile name above
            // and once for songName here, so the two always match.
            item.songName = parseUnknown(cur.getString(titleIndex), titleDefaultValue)
            item.artistName = parseUnknown(cur.getString(artistIndex), artistDefaultValue)
            item.albumName = parseUnknown(cur.getString(albumNameIndex), albumDefaultValue)
            item.songDuration = cur.getLong(durationIndex)
            // The artwork location is just the song file's own URI; cover loaders later pull the
            // embedded picture from that file.
            val uri = Uri.fromFile(File(cur.getString(dataIndex)))
            item.artWorkLocation = uri.toString()
            // A year the store leaves null is read by getInt as 0, which gives "0".
            item.year = cur.getInt(yearIndex).toString()
            item.storagePath =
                StorageSDKFileSource.javaIOSource(cur.getString(dataIndex))
            item.storageSDKFile = file
            item.dateModified = cur.getLong(dateModifiedIndex) * 1000
            item.size = cur.getLong(sizeIndex)
            // A file the retriever cannot open only loses its genre, which falls back to the
            // unknown title text; the row is still added.
            try {
                mmr.setDataSource(cur.getString(dataIndex))
                item.genreName = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE)
            } catch (ex: Exception) {
                Timber.e(ex)
                item.genreName = titleDefaultValue
            }
            songList.add(item)
        }
        mmr.release()
        return songList
    }

    fun getAudioFromFile(
        audioQueueItem: AudioQueueItem,
        context: Context,
        databaseStatus: DatabaseStatus
    ): Single<Audio> = if (audioQueueItem is Audio) {
        Single.just(audioQueueItem)
    } else {
        if (audioQueueItem.source?.isStorageSDK()!!) {
            // Storage SDK sources get their tags read, and the item is cast to FileEntry, so any
            // item reaching this branch has to be one.
            ToteMetadataRetriever(ToteFilesRepository(databaseStatus), context)
                .processFile(audioQueueItem.source!!, context)
                .map { metadata: MetaDataTote ->
                    getAudiofile(metadata, audioQueueItem as FileEntry, context)
                }
        } else {
            // Non-SDK sources get an empty Audio that carries only the storage path. Wrapping it
            // in map defers building it until subscription.
            Single.just(Unit).map {
                val tempAudio = Audio()
                tempAudio.storagePath = audioQueueItem.source
                tempAudio
            }
        }
    }

    fun getAudioBytearrayFromFile(
        fileEntry: FileEntry,
        context: Context,
        databaseStatus: DatabaseStatus
    ): Single<ByteArray> =
        ToteMetadataRetriever(ToteFilesRepository(databaseStatus), context)
            .processFile(fileEntry.source, context).flatMap { metadata ->
                if (metadata.rxMetaInfo is JAudioMeta) {
                    // Artwork exists only on JAudioMeta results. The first entry of a non-empty
                    // artwork list is emitted as raw bytes.
                    val jAudioMeta: JAudioMeta = metadata.rxMetaInfo
                    jAudioMeta.audioFile?.tag?.artworkList?.let {
                        try {
                            return@flatMap if (it.isNotEmpty()) {
                                Single.just(it.first().binaryData)
                            } else {
                                Timber.d("NO Artwork Found")
                                Single.error(Throwable())
                            }
                        } catch (ex: Exception) {
                            Timber.e(ex)
                            return@flatMap Single.error(Throwable())
                        }
                    }
                    // Every other case errors with a bare Throwable: no tag or artwork list, an
                    // empty list, a failure while reading, or a metadata type other than
                    // JAudioMeta.
                    return@flatMap Single.error(Throwable())
                }
                return@flatMap Single.error(Throwable())
            }

    /**
     * Picks the Audio factory that matches the metadata reader's result type. Unknown types still
     * get a default Audio for the entry.
     */
    fun getAudiofile(metadata: MetaDataTote, fileEntry: FileEntry, context: Context): Audio =
        when (val rxMetaInfo = metadata.rxMetaInfo) {
            is JAudioMeta -> Audio.createFromJAudioMeta(rxMetaInfo, fileEntry, context)
            is DrewMetaInfo -> Audio.createFromDrewMetaInfo(rxMetaInfo, fileEntry)
            is RxNdkMetadata -> Audio.createFromRxNdkString(rxMetaInfo, fileEntry)
            else -> Audio.createDefaultAudio(fileEntry, context)
        }

    fun convertUsbAudioToAudio(
        usbAudio: UsbAudio,
        storageSDKFileSource: StorageSDKFileSource,
        storageSDKFile: StorageSDKFile,
        isIndexPreview: Boolean = false
    ): Audio {
        // An empty songName falls back to the last path segment. For example, "/music/a/song.mp3"
        // gives "song.mp3", and a path with no slash is kept whole, since lastIndexOf returns -1
        // and the start becomes 0.
        val songName =
            if (usbAudio.songName!!.isNotEmpty()) {
                usbAudio.songName
            } else {
                usbAudio.fullPath.substring(
                    usbAudio.fullPath.lastIndexOf("/") + 1
                )
            }

        // An empty album art value leaves the artwork location empty; otherwise the full path is
        // built from the name of the source's volume directory.
        val artworkLocation =
            if (usbAudio.albumArt.isEmpty()) "" else usbAudio.getFullAlbumArt(
                storageSDKFileSource.getVolumeDirForPath().name
            )

        return Audio(
            songName,
            usbAudio.artistName,
            usbAudio.albumName,
            genreName = usbAudio.genre,
            songDuration = usbAudio.duration,
            year = usbAudio.year,
            dateModified = usbAudio.modifiedDate,
            size = usbAudio.size,
            storagePath = storageSDKFileSource,
            storageSDKFile = storageSDKFile,
            artWorkLocation = artworkLocation,
            isIndexPreview = isIndexPreview
        )
    }

    /**
     * A null value or the literal "<unknown>" is replaced by the given default; any other text,
     * including an empty string, is kept.
     */
    fun parseUnknown(value: String?, convertValue: String): String =
        if (value == null || value == "<unknown>") convertValue else value

    fun getSongByPath(context: Context, path: String): Audio? {
        var cursor: Cursor? = null
        try {
            // The path is bound as the LIKE pattern, so only the first matching row is turned into
            // an Audio.
            cursor = context.contentResolver.query(
                Media.EXTERNAL_CONTENT_URI,
                SONG_PROJECTION,
                "${Media.DATA} LIKE ?",
                arrayOf(path),
                null
            )
            return buildSongList(cursor!!, context.resources).firstOrNull()
        } catch (e: Exception) {
            // A failed query or a failed build yields null, just like no match. The finally block
            // closes the cursor on every path.
            return null
        } finally {
            cursor?.close()
        }
    }

    private fun getQuestionMarks(cnt: Int): String {
        return "?" + ",?".repeat(max(cnt - 1, 0))
    }

    fun getSongImageBitmapSingle(context: Context, uri: Uri): Single<Bitmap> {
        return Single.create<Bitmap> { emitter ->
            val mediaMetadataRetriever = MediaMetadataRetriever()
            // The retriever is released as soon as the embedded bytes have been read, before
            // decoding starts.
            val imgArray = try {
                mediaMetadataRetriever.setDataSource(context, uri)
                mediaMetadataRetriever.embeddedPicture
            } finally {
                mediaMetadataRetriever.release()
            }
            val bitmap: Bitmap?
            try {
                // Decoding errors become an error with a fixed message instead of propagating, and
                // a decode that returns null becomes the "Cover image is null" error.
                bitmap = BitmapFactory.decodeByteArray(imgArray, 0, imgArray.size)
            } catch (error: IllegalArgumentException) {
                emitter.onError(IllegalArgumentException("Error on cover loading"))
                return@create
            }
            if (bitmap != null)
                emitter.onSuccess(bitmap)
            else {
                emitter.onError(IllegalArgumentException("Cover image is null"))
            }
        }
    }

    fun setInternalImage(path: String, imageView: ImageView) {
        ThumbnailUtilsTote.loadInternalAudioCover(path, imageView)
    }

    fun setToteImage(storageSDKIOSource: StorageSDKFileSource, imageView: ImageView) {
        // The document URI is resolved through onBackground, and the first element of the result
        // is set on the view. On failure the view is cleared, so it does not keep showing a stale
        // cover.
        ThumbnailUtilsTote.getUriForDocument(storageSDKIOSource, imageView.context)
            .onBackground()
            .subscribe(
                { uri -> imageView.setImageURI(uri.first) },
                { error ->
                    Timber.e(error)
                    imageView.setImageDrawable(null)
                }
            )
    }

    fun getBitmapForAudio(path: String, storageSDKIOSource: StorageSDKFileSource?, context: Context): Single<Bitmap> {

        // With no source, or a source that is not storage SDK, the path is parsed as a URI and its
        // embedded picture is decoded. Storage SDK sources are first resolved to a document URI
        // and then decoded through getToteBitmap.
        return if (storageSDKIOSource == null) {
            getSongImageBitmapSingle(context, Uri.parse(path))
        } else {
            if (storageSDKIOSource.isStorageSDK()) {
                ThumbnailUtilsTote.getUriForDocument(storageSDKIOSource, context)
                    .flatMap { uri ->
                        getToteBitmap(uri.first, context).onBackground()
                    }
            } else {
                getSongImageBitmapSingle(context, Uri.parse(path))
            }
        }
    }

    fun getToteBitmap(uri: Uri, context: Context): Single<Bitmap> {
        return Single.create<Bitmap> { emitter ->
            val retriever = MediaMetadataRetriever()
            // Every failure is routed to onError, whether it comes from the data source or
            // decoding, or is a missing picture or a null decode result, and finally releases the
            // retriever on every path.
            try {
                retriever.setDataSource(context, uri)
                val picture = retriever.embeddedPicture
                val bitmap = picture?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                if (bitmap != null) {
                    emitter.onSuccess(bitmap)
                } else {
                    emitter.onError(IllegalArgumentException("Cover image is null"))
                }
            } catch (e: Exception) {
                emitter.onError(e)
            } finally {
                retriever.release()
            }
        }
    }

    fun getDefaultAudioBitmap(context: Context): Single<Bitmap> {
        return Single.create<Bitmap> { emitter ->
            val bitmap = BitmapFactory.decodeResource(context.resources, context.applicationInfo.icon)
            if (bitmap != null) {
                emitter.onSuccess(bitmap)
            } else {
                emitter.onError(NullPointerException())
            }
        }
    }
}

/**
 * Emits only while the subscriber is still attached, so results that arrive after disposal are
 * dropped.
 */
fun <T> SingleEmitter<T>.safeOnSuccess(data: T) {
    if (!this.isDisposed)
        this.onSuccess(data)
}

/**
 * Errors after disposal are dropped too, rather than being handed to the RxJava global error
 * handler.
 */
fun <T> SingleEmitter<T>.safeOnError(error: Throwable) {
    if (!this.isDisposed)
        this.onError(error)
}

fun StorageSDKFile.size(): Long {
    return getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)
}

fun StorageSDKFile.modifiedDate(): Long {
    // The later of creation time and modification time counts as the modified date; for example,
    // creation 2000 and modification 1500 give 2000.
    val timeCreation = getOption(StorageSDKFile.FILE_OPTIONS.TIME_CREATION)
    val modificationTime = getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION)
    return Math.max(timeCreation, modificationTime)
}

/**
 * Starts MusicService with the given action (PLAYPAUSE, NEXT, REFRESH_LIST …).
 */
fun sendMusicServiceIntent(context: Context, action: String) {
    context.startService(Intent(context, MusicService::class.java).setAction(action))
}

/**
 * Both functions would compile to the same static JVM signature, sendMusicServiceIntent(Context,
 * String), so the extension gets a distinct JVM name.
 */
@JvmName("sendMusicServiceIntentFromContext")
fun Context.sendMusicServiceIntent(action: String) = sendMusicServiceIntent(this, action)

/**
 * True on API 23 and above.
 */
fun Context.isMarshmallowPlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

/**
 * True on API 26 and above.
 */
fun isOreoPlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

/**
 * The file path MediaStore holds for a content URI, or null when it has none.
 */
fun getRealPathFromURI(context: Context, uri: Uri): String? {
    val projection = arrayOf(MediaStore.MediaColumns.DATA)
    return try {
        // The use block closes the cursor. A null cursor, a missing DATA column, an empty result
        // or any thrown exception each yield null.
        context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
            if (index != -1 && cursor.moveToFirst()) cursor.getString(index) else null
        }
    } catch (e: Exception) {
        null
    }
}
