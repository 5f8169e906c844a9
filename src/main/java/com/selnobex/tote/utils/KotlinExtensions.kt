/*
 * Extension and helper functions used across the app: RxJava shortcuts that do the work on the io
 * or computation pool and deliver on the main thread, disposable housekeeping, and conversions
 * from USB database records, java.io files and phone wrappers into the Audio, GalleryItem and
 * FileUtils.FileEntry models built on the storage SDK's file and source types. Most functions
 * stand alone and keep no state. The one stateful sequence is writeToteFileAsTempFile, which opens
 * a temp file stream when called and then chains chunked FileManager reads through a
 * PublishProcessor until the byte count reaches the file size. Several converters build a
 * StorageSDKFile the same way: a regular-file builder given a name, a modification time and a
 * size.
 */
package com.selnobex.tote.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.view.View

import androidx.core.content.FileProvider

import com.galmefen.storage_sdk.FileManager
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.UsbType
import com.selnobex.tote.dbinterface.audios.UsbAudio
import com.selnobex.tote.dbinterface.phone.wrappers.ImageWrapper
import com.selnobex.tote.dbinterface.phone.wrappers.VideoWrapper
import com.selnobex.tote.model.GalleryItem
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.math.RoundingMode
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.log10
import kotlin.math.pow

/**
 * A null receiver makes `+=` a no-op, so the disposable is neither tracked nor disposed.
 */
operator fun CompositeDisposable?.plusAssign(disposable: Disposable) {
    this?.add(disposable)
}

/**
 * Upstream work subscribes on the io pool and results are delivered on the Android main thread;
 * the other onBackground overloads follow the same pattern for Single and Flowable.
 */
fun <T> Observable<T>.onBackground(): Observable<T> =
    this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Computation-pool variant for CPU-bound work; delivery is still on the main thread.
 */
fun <T> Observable<T>.onComputationBackground(): Observable<T> =
    this.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.onBackground(): Single<T> =
    this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.onComputationBackground(): Single<T> =
    this.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())

fun <T> Flowable<T>.onBackground(): Flowable<T> =
    this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Kotlin's toByteArray encodes the text as UTF-8. Masking with 0xFF turns negative bytes into
 * 0..255, and padding turns a byte such as 0x0A into "0a", so the 32-byte digest always yields 64
 * hex characters.
 */
fun String.sha256Hex(): String {
    val bytes = this.toByteArray()
    val md = MessageDigest.getInstance("SHA-256")
    val digest = md.digest(bytes)
    var hash = ""
    for (aMessageDigest in digest) {
        var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
        while (h.length < 2)
            h = "0$h"
        hash += h
    }
    return hash
}

/**
 * Fire-and-forget delete of every plain file in the external cache dir whose name without
 * extension equals fileName: "clip" matches "clip.mp4" and "clip.tmp" but not "clip.a.mp4", whose
 * nameWithoutExtension is "clip.a". The subscribe callback ignores both its result and its error,
 * so a failure inside map, such as a missing cache directory, is dropped.
 */
@SuppressLint("CheckResult")
fun Context.clearCacheDirForTempFiles(fileName: String) {

    Single.just(Unit)
        .map {
            externalCacheDir.absolutePath.run {
                File(this)
                    .listFiles()
                    .filter { it.isFile && it.nameWithoutExtension == fileName }
                    .forEach {
                        it.delete()
                    }
            }
        }
        .onBackground()
        .subscribe { _, _ ->
        }
}

/**
 * Copies the current configuration, so the context's own resources keep their locale, and returns
 * resources from a new configuration context that resolves strings for desiredLocale.
 */
fun Context.getLocalizedResources(desiredLocale: Locale): Resources {
    val configuration = resources.configuration
    val newConfig = Configuration(configuration)
    newConfig.setLocale(desiredLocale)

    return this.createConfigurationContext(newConfig)
        .resources
}

/**
 * If no app handles the ACTION_VIEW intent, startActivity throws ActivityNotFoundException to the
 * caller.
 */
fun String.openAsWebURL(context: Context) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this)))
}

/**
 * Going through toString avoids the binary float expansion: 2.45f prints as "2.45", which HALF_UP
 * rounds to 2.5 at one place, whereas the float's exact double value 2.4499999… would round to
 * 2.4.
 */
fun Float.roundToDecimalPlaces(decimalPlaces : Int = 1) : Float {
    return this.toString().toBigDecimal().setScale(decimalPlaces, RoundingMode.HALF_UP).toFloat()
}

/**
 * The extension keeps its dot and only the last dot counts: "song.final.mp3" gives ("song.final",
 * ".mp3"). A name with no dot, or whose only dot is at index 0 such as ".nomedia", gives the whole
 * name and "".
 */
fun String.separateNameAndExtention() : Pair<String , String> {
    var name = this
    val lastDotIndex = name.lastIndexOf(".")
    var extention = ""
    if(lastDotIndex != -1 && lastDotIndex != 0){
        extention = name.substring(lastDotIndex)
        name = name.substring(0 , lastDotIndex)
    }
    return name to extention
}

fun StorageSDKFileSource.separateNameAndExtention() : Pair<String, String> =
    name.separateNameAndExtention()

/**
 * Directories are never split, so "backup.old" keeps its full name with an empty extension.
 */
fun StorageSDKFile.separateNameAndExtention() : Pair<String, String> =
    if(isDirectory) this.name to ""
    else name.separateNameAndExtention()

/**
 * Drops every source whose name begins with a dot.
 */
fun Iterable<StorageSDKFileSource>.filterHiddenFiles(): List<StorageSDKFileSource> =
    filter {
        !it.name.startsWith(".")
    }

/**
 * clear disposes the current members; dispose also marks the container, so any disposable added
 * later is disposed at once instead of being kept.
 */
fun CompositeDisposable.disposeOff() {
    clear()
    dispose()
}

fun View.isVisible(): Boolean = visibility == View.VISIBLE

/**
 * The isDisposed check skips a second dispose call.
 */
fun Disposable.disposeOff() {
    if (!isDisposed)
        dispose()
}

/**
 * Returns a new instance on each call; SimpleDateFormat holds mutable state, so instances are not
 * shared between threads.
 */
fun getSimpleDateFormatterFor(pattern : String, locale: Locale) : SimpleDateFormat{
    return SimpleDateFormat(pattern, locale)
}

/**
 * Each wrapper is converted with the same three formatters passed in by the caller.
 */
fun List<VideoWrapper>.mapVideoWrapperToGalleryItem(groupByDateFormat : SimpleDateFormat, groupByMonth : SimpleDateFormat, groupByYear :  SimpleDateFormat) : List<GalleryItem> {
    return map {
        GalleryItem.mapToGalleryItem(videoWrapper =  it, groupByDateFormat, groupByMonth, groupByYear)
    }
}

fun List<ImageWrapper>.mapToGalleryImage(groupByDateFormat : SimpleDateFormat, groupByMonth : SimpleDateFormat, groupByYear :  SimpleDateFormat) : List<GalleryItem> {
    return map {
        GalleryItem.mapToGalleryItem(imageWrapper =  it, groupByDateFormat, groupByMonth, groupByYear)
    }
}

/**
 * For each UsbAudio, builds a storage SDK source from the volume-qualified path and a regular-file
 * record named after its last segment, so "/Music/a.mp3" becomes "a.mp3", carrying the record's
 * modified date and size.
 */
fun Iterable<UsbAudio>.usbAudiosToAudios(volumeName: String): List<Audio> {
    return map {
        val source =
            StorageSDKFileSource.storageSDKIOSource(it.getFullPathWithVolume(volumeName))
        val file =
            StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
                .setNames(
                    StorageSDKFile.FILE_NAMES.FILE_NAME,
                    it.getFullPathWithVolume(volumeName).substring(
                        it.getFullPathWithVolume(volumeName).lastIndexOf('/') + 1
                    )
                )
                .setOption(
                    StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION,
                    it.modifiedDate
                )
                .setOption(
                    StorageSDKFile.FILE_OPTIONS.SIZE_FILE,
                    it.size
                )
                .generate()

        val songName = if (it.songName?.isNotEmpty() == true) {
            it.songName
        } else {
            // A null or empty song name falls back to the last segment of fullPath.
            it.fullPath.substring(it.fullPath.lastIndexOf("/") + 1)
        }

        // An empty albumArt leaves the artwork location empty instead of resolving a path on the
        // volume.
        val fullAlbumArt = if (it.albumArt.isEmpty()) {
            ""
        } else {
            it
                .getFullAlbumArt(volumeName)
        }

        Audio(
            songName = songName,
            artistName = it.artistName,
            albumName = it.albumName,
            genreName = it.genre,
            songDuration = it.duration,
            year = it.year,
            dateModified = it.modifiedDate,
            size = it.size,
            storagePath = source,
            storageSDKFile = file,
            artWorkLocation = fullAlbumArt
        )
    }

}

/**
 * Delegates to GalleryItem with the formatters used as day, month and year grouping keys.
 */
fun UsbType.usbTypeToGalleryImage(
    groupByDateFormat: SimpleDateFormat,
    groupByMonth: SimpleDateFormat,
    groupByYear: SimpleDateFormat,
    volumeName: String
) : GalleryItem =
    GalleryItem
    .usbTypeToGalleryImage(
        usbType = this,
        dateFormat = groupByDateFormat,
        monthFormat = groupByMonth,
        yearFormat = groupByYear,
        volumeName = volumeName
    )

/**
 * Full-month patterns such as "MMMM" use the locale's month names, so group labels follow the
 * given locale.
 */
fun Locale.getDateFormat() : SimpleDateFormat{
     return getSimpleDateFormatterFor("d MMMM yyyy" ,this)
}

fun Locale.getMonthFormat() : SimpleDateFormat{
     return getSimpleDateFormatterFor("MMMM yyyy" ,this)
}

fun Locale.getYearFormat() : SimpleDateFormat{
     return getSimpleDateFormatterFor("yyyy" ,this)
}

/**
 * The three formatters are created once per call and shared by every item instead of being rebuilt
 * per record.
 */
fun Iterable<UsbType>.usbTypeToGalleryImage(locale: Locale, volumeName: String) : List<GalleryItem> {
    val groupByDateFormat = locale.getDateFormat()
    val groupByMonth = locale.getMonthFormat()
    val groupByYear = locale.getYearFormat()
    return this
        .map { usbType: UsbType ->
            usbType.usbTypeToGalleryImage(
                groupByDateFormat = groupByDateFormat,
                groupByMonth = groupByMonth,
                groupByYear = groupByYear,
                volumeName = volumeName
            )
        }
}

/**
 * Each java.io file becomes a javaIO source plus a regular-file record carrying its name,
 * lastModified time and length.
 */
fun Iterable<File>.filesToFileEntry(): List<FileUtils.FileEntry> {
    return map { f ->
        val fileSource = StorageSDKFileSource.javaIOSource(f.path)
        val file =
            StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
                .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, f.name)
                .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, f.lastModified())
                .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, f.length()).generate()
        FileUtils.FileEntry(file = file, source = fileSource)
    }
}

/**
 * Builds the same file record as filesToFileEntry, then reads tags from the file itself with
 * MediaMetadataRetriever.
 */
fun Iterable<File>.filesToAudios(): List<Audio> {
    return map { f ->
        val fileSource = StorageSDKFileSource.javaIOSource(f.path)
        val file =
            StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
                .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, f.name)
                .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, f.lastModified())
                .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, f.length()).generate()
        var artist: String? = null
        var audioAlbum: String? = null
        var songName: String? = null
        var genre: String? = null
        var duration: Long? = null
        var yearPublished: Int? = null

        // read metadata; every tag after the first failure stays null
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(f.path)
            songName = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
            try {
                artist = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST)
                try {
                    audioAlbum = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM)
                    try {
                        // Duration is parsed before year, so a valid duration survives a bad year
                        // tag; a missing tag or non-numeric text throws on toLong or toInt, and
                        // genre, read last, is then lost too.
                        duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toLong()
                        yearPublished = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_YEAR).toInt()
                        genre = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE)
                    } catch (e: Exception) {
                    }
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        } finally {
            // Release in finally frees the retriever even when setDataSource fails.
            mediaMetadataRetriever.release()
        }

        //set AudioInfoName
        val audioInfoName = if (songName.isNullOrEmpty().not()) {
            songName!!
        } else {
            file.name
        }

        Audio(
            songName = audioInfoName,
            artistName = artist,
            albumName = audioAlbum,
            genreName = genre,
            songDuration = duration,
            year = yearPublished.toString(),
            dateModified = f.lastModified(),
            size = f.length(),
            storagePath = fileSource,
            storageSDKFile = file,
            artWorkLocation = f.path
        )
    }
}

fun Disposable.checkAndDispose() {
    if (!isDisposed) {
        this.dispose()
    }
}

fun CompositeDisposable.isNotEmpty(): Boolean {
    return size() > 0
}

fun CompositeDisposable.isEmpty(): Boolean {
    return size() == 0
}

/**
 * Builds a source of the same kind for a renamed path: "/Music/a.mp3" with oldName "a.mp3" and
 * newName "b.mp3" gives "/Music/b.mp3". It returns null when the source is neither storage SDK nor
 * java.io.
 */
fun StorageSDKFileSource.from(
    oldName: String,
    newName: String
): StorageSDKFileSource? {
    val newPath = path.renamePath(oldName, newName)
    return when {
        isStorageSDK -> StorageSDKFileSource.storageSDKIOSource(newPath)
        isJavaIO -> StorageSDKFileSource.javaIOSource(newPath)
        else -> null
    }
}

/**
 * Cuts at the first occurrence of oldName and drops everything after it; when oldName is absent,
 * substringBefore returns the whole string, so "/x/a" with newName "b" becomes "/x/ab".
 */
private fun String.renamePath(oldName: String, newName: String): String =
    substringBefore(oldName) + newName

/**
 * Copies the name and every option and attribute except UNKNOWN from file onto this builder, and
 * returns the same builder so calls can be chained before generate.
 */
fun StorageSDKFile.Builder.from(file: StorageSDKFile): StorageSDKFile.Builder {
    setNames(
        StorageSDKFile.FILE_NAMES.FILE_NAME,
        file.name
    )
    StorageSDKFile.FILE_OPTIONS.values().forEach {
        if (it != StorageSDKFile.FILE_OPTIONS.UNKNOWN) {
            setOption(it, file.getOption(it))
        }
    }
    StorageSDKFile.FILE_ATTRIBUTES.values().forEach {
        if (it != StorageSDKFile.FILE_ATTRIBUTES.UNKNOWN) {
            setAttribute(it, file.getAttribute(it))
        }
    }
    return this
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Walks up until the parent is root and returns the top-level directory: "/vol1/Music/a.mp3" gives
 * "/vol1".
 */
fun StorageSDKFileSource.getVolumeDirForPath(): StorageSDKFileSource {
    var tempDir = this
    while (!tempDir.parent().isRoot) {
        tempDir = tempDir.parent()
    }
    return tempDir
}

/**
 * Uses the same walk, then removes the volume path: "/vol1/Music/a.mp3" gives "/Music/a.mp3".
 * replace removes every occurrence, not only the prefix.
 */
fun StorageSDKFileSource.getPathWithoutVolume(): String {
    var tempDir = this
    while (!tempDir.parent().isRoot) {
        tempDir = tempDir.parent()
    }
    return this.path.replace(tempDir.path, "")
}

/** This method will provide uri from File.
 * Then with this uri we can show the file on other applications.
 */
fun File.getUri(context: Context): Uri =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FileProvider.getUriForFile(context, "com.selnobex.tote", this)
    else Uri.fromFile(this)

/**
 * Copies the entry's source into a new temp file in the tote download dir through chained reads.
 * Each ByteArray pushed into the processor triggers FileManager.file_read at offset bytesRead. On
 * success the buffer is written, the offset advanced and a buffer for the next chunk pushed.
 * Completion resolves the Single with the temp file. The file and streams are created when this
 * function runs, not on subscription.
 */
fun FileUtils.FileEntry.writeToteFileAsTempFile(progressChangeListener: FileDownloadProgressChangeListener, context: Context): Single<File> {

    var fileSize = file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE)

    var defaultPageSize = 4096
    var defaultPageSizeInLong = 4096.toLong()

    // files smaller than one page are read in one chunk of their own size, an empty one in a chunk of one
    if (fileSize <= defaultPageSizeInLong) {
        if (fileSize <= 0) {
            defaultPageSize = 1
        } else if (fileSize < defaultPageSizeInLong) {
            defaultPageSize = fileSize.toInt()
        }
    }
    // bytesRead is the offset of the next read and only advances inside the read callback, so
    // reads run one after another.
    var bytesRead: Long = 0

    val dir = FileUtils.createToteDownloadDir(context)
    val nameExtensionPair = file.separateNameAndExtention()
    val targetFile = File.createTempFile("temp" + nameExtensionPair.first, nameExtensionPair.second, dir)

    // Append mode: the stream writes after any existing content.
    val fout = FileOutputStream(targetFile?.path , true)
    val bout = BufferedOutputStream(fout, defaultPageSize)

    return Single.create { emitter ->
        val flow = PublishProcessor.create<ByteArray>()
        // doFinally runs after completion, error or disposal and closes both streams; close
        // failures are ignored.
        flow.doFinally {

            try {
                bout.flush()
                bout.close()
                fout.close()
            } catch (e1: Exception) {
                //do nothing
            }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { byte ->

                    FileManager.file_read(
                        source, bytesRead, byte,
                        0, defaultPageSize
                    ) { error, _ ->
                        if (error.isNoError) {
                            try {
                                bout.write(byte)
                            } catch (e: java.lang.Exception) {
                                flow.onError(StorageSdkException(error))
                            }

                            // Worked trace for fileSize 10000: reads of 4096, 4096 and 1808 leave
                            // 0 remaining, so the next chunk size is 0 and the flow completes.
                            // This check fires only when bytesRead already reached the size, as it
                            // does on the first callback for an empty file.
                            if (bytesRead >= fileSize)
                                flow.onComplete()
                            else {
                                bytesRead = bytesRead.plus(byte.size)
                                defaultPageSize =
                                    if (Math.abs(fileSize - bytesRead).toInt() <= 4096) {
                                        Math.abs(fileSize - bytesRead).toInt()
                                    } else {
                                        4096
                                    }
                                try {
                                    // Progress is a float percentage: after 4096 of 10000 bytes it
                                    // is 40.96.
                                    progressChangeListener.onProgressUpdated(bytesRead, fileSize, (bytesRead * 100f / fileSize))
                                    if (defaultPageSize == 0 )
                                        flow.onComplete()
                                    else {
                                        flow.onNext(ByteArray(defaultPageSize))
                                    }
                                } catch (e: Exception) {
                                    flow.onError(StorageSdkException(error))
                                }
                            }
                        } else {
                            flow.onError(StorageSdkException(error))
                        }
                    }
                }, { emitter.safeOnError(it) }, { emitter.safeOnSuccess(targetFile) }
            )

        // The first push, sized to the initial chunk, starts the chain.
        flow.onNext(ByteArray(defaultPageSize))
    }

}

/**
 * digitGroups is the floor of log base 1024: 1536 gives about 1.06, so 1, and 1536/1024 is
 * formatted as "1.5 kB", while 500 gives "500 B". The grouping separator follows the default
 * locale.
 */
fun formatSize(size: Long): String {
    if (size <= 0) return "0"
    val units = arrayOf("B", "kB", "MB", "GB", "TB")
    val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
    return DecimalFormat("#,##0.#").format(size / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
}

/**
 * These path checks delegate to FileUtils, the first two with the path string and the SD card
 * check with the source itself.
 */
val StorageSDKFileSource.isTotePath: Boolean get() = FileUtils.isTotePath(path)

val StorageSDKFileSource.isPhonePath: Boolean get() = FileUtils.isPhonePath(path)

val StorageSDKFileSource.isSdCardPath: Boolean get() = FileUtils.isSDCardPath(this)

/**
 * The safe emitter calls drop the signal once the downstream has disposed.
 */
fun <T> ObservableEmitter<T>.safeOnComplete() {
    if (!isDisposed) {
        onComplete()
    }
}

fun <T> ObservableEmitter<T>.safeOnNext(item: T) {
    if (!isDisposed) {
        onNext(item)
    }
}

/**
 * Returns null for both a null and an empty collection, otherwise the first element.
 */
fun <T: Any> Collection<T>?.takeFirstItemIfListNotEmpty() : T?  {
    if(this != null ) {
        if(isEmpty()){
            return null
        } else {
            return first()
        }
    } else {
        return null
    }
}

fun Any?.isNotNull() : Boolean {
    return (this != null)
}

fun Any?.isNull() : Boolean {
    return this == null
}

/**
 * After disposal, onError would pass the throwable to RxJavaPlugins' global error handler as
 * undeliverable, so the call is skipped.
 */
fun <T> ObservableEmitter<T>.safeOnError(error: Throwable) {
    if (!isDisposed) {
        onError(error)
    }
}
