/*
 * Extracts media metadata from files on storage-SDK volumes and writes it into the tote
 * repository's audio, image and video rows. processFile resolves a URI for a file, wraps the file
 * in a ParagonFile whose reads go through readFile, and runs RxMetaExtractor with a 10-second
 * limit, turning failures into NoMeta. Its result is meant to be passed to insertMetaToDatabase.
 * That method picks a converter by the kind of RxMetaInfo (JAudioMeta, DrewMetaInfo or
 * RxNdkMetadata), updates only rows that already exist for the volume-relative path, and then sets
 * metaRequested on whichever row matches. Album art is stored in a hidden ".TOTE_WORKING_DIR"
 * folder on the file's volume, named by the SHA-256 hex of the file path plus ".jpg". Top-level
 * extensions parse Drew duration and size tags and match NDK attribute names.
 */
package com.selnobex.tote.metadataprocess

import android.content.Context
import android.net.Uri
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.evritia.rxmetadatalib.DrewMetaInfo
import com.evritia.rxmetadatalib.JAudioMeta
import com.evritia.rxmetadatalib.NoMeta
import com.evritia.rxmetadatalib.RxMetaExtractor
import com.evritia.rxmetadatalib.RxMetaInfo
import com.evritia.rxmetadatalib.RxNdkMetadata
import com.evritia.rxmetadatalib.audio.jaudiotagger.audio.AudioFile
import com.selnobex.tote.dbinterface.AudioMetadata
import com.selnobex.tote.dbinterface.ImageMetadata
import com.selnobex.tote.dbinterface.UsbTypeMetadata
import com.selnobex.tote.dbinterface.VideoMetadata
import com.selnobex.tote.dbinterface.audios.UsbAudio
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.totecontentprovider.isAudioFile
import com.selnobex.tote.totecontentprovider.isImageFile
import com.selnobex.tote.totecontentprovider.isVideoFile
import com.selnobex.tote.utils.ImageUtils
import com.selnobex.tote.utils.MetadataHelper
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.file.performRenameOperation
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createHiddenFolderIfNotExist
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.performMove
import com.selnobex.tote.utils.glide.ThumbnailUtilsTote
import com.selnobex.tote.utils.getPathWithoutVolume
import com.selnobex.tote.utils.getVolumeDirForPath
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.separateNameAndExtention
import com.selnobex.tote.utils.sha256Hex
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit
import timber.log.Timber
import com.galmefen.storage_sdk.StorageSDKFile
import com.evritia.exiv2jni.ParagonFile
import com.evritia.exiv2jni.ParagonFileType
import com.evritia.exiv2jni.ParagonInputStream
import com.evritia.rxmetadatalib.audio.jaudiotagger.tag.FieldKey
import com.selnobex.tote.utils.file.readFile
import com.selnobex.tote.utils.musicutil.size

/**
 * The constructor context is used for extraction and for writing album art, while processFile
 * takes its own context only for the URI lookup.
 */
class ToteMetadataRetriever(private val toteFilesRepository: ToteFilesRepository, private val context: Context) {

    private val rxMetaExtractor: RxMetaExtractor = RxMetaExtractor()
    private val DURATION = "Duration"
    private val IMAGE_WIDTH = "Image Width"
    private val IMAGE_HEIGHT = "Image Height"

    private var startTime: Long = 0

    /**
     * Both steps are subscribed on the io scheduler; an error from the URI lookup reaches the
     * caller, but getMetadata turns every later failure into a NoMeta result.
     */
    fun processFile(file: StorageSDKFileSource, context: Context): Single<MetaDataTote> {
        return Single.just(file)
                .flatMap {
                    return@flatMap ThumbnailUtilsTote.getUriForDocument(it, context)
                            .subscribeOn(Schedulers.io())
                }.flatMap {
                    // The pair from getUriForDocument carries the resolved Uri first and the file
                    // source second.
                    return@flatMap getMetadata(it.first, it.second)
                            .subscribeOn(Schedulers.io())
                }
    }

    /**
     * File info is fetched first because getParagonFile needs the file's name and size to build
     * the ParagonFile.
     */
    private fun getMetadata(uri: Uri, file: StorageSDKFileSource): Single<MetaDataTote> {
        // The local startTime is taken when this Single is built, so the logged time also includes
        // the wait for getFileInfo.
        val startTime = System.currentTimeMillis()
        return getFileInfo(file).flatMap {
            // onErrorReturnItem sits before timeout, so extractor errors become NoMeta here; a
            // timeout after 10 seconds is still an error, and the outer onErrorReturnItem catches
            // it.
            rxMetaExtractor.getMetaForParagonFile(file.getParagonFile(it, uri), context)
                    .onErrorReturnItem(NoMeta())
                    .timeout(10, TimeUnit.SECONDS)
                    .onBackground()
        }.map { metaInfo ->
            val difference = System.currentTimeMillis() - startTime
            // toSeconds truncates, so 2500 ms is logged as 2 seconds.
            val sec = TimeUnit.MILLISECONDS.toSeconds(difference)
            Timber.d("Time diff ms is " + difference + " Spent on " + uri + " is " + sec + " seconds")
            MetaDataTote(metaInfo, Pair(uri, file))
        }.onErrorReturnItem(MetaDataTote(NoMeta(), Pair(uri, file)))
    }

    /**
     * Marking the row with metaRequested runs only after the type-specific save succeeds; if that
     * save errors, the marking is skipped and the error reaches the caller.
     */
    fun insertMetaToDatabase(metaInfo: MetaDataTote): Single<Boolean> {
        return metaInfo.saveMetaInfo()
                .onBackground()
                .flatMap {
                    metaInfo.uri.saveInfoFetchedMeta().onBackground()
                }
    }

    /**
     * Builds a UsbAudio from the tag data and saves it; exceptions come back as Single.error
     * rather than being thrown to the caller.
     */
    private fun insertAudioMetaToDb(mp3File: AudioFile, mp3FilePath: String, thumbPath: String?): Single<Boolean> {
        try {
            val sdkSource = StorageSDKFileSource.storageSDKIOSource(mp3FilePath)
            val volumePath = sdkSource.getVolumeDirForPath().path
            // Makes the path volume-relative by deleting the volume directory path; replace
            // removes every occurrence, not just the prefix.
            val filePath = mp3FilePath.replace(volumePath, "")
            var audio: UsbAudio? = toteFilesRepository.getAudio(filePath)
            // When the repository has no row for the path, a fresh UsbAudio is filled and passed
            // to updateAudio.
            if (audio == null) {
                audio = UsbAudio()
            }
            if (thumbPath != null) {
                // The thumbnail path is stored without its volume part, in the same form as
                // fullPath.
                audio.albumArt = thumbPath.toStorageSdkFileSource().getPathWithoutVolume()
            }
            // fillData overwrites genre, album, artist, duration, year and a non-blank title, but
            // only when the file has a tag.
            val usbAudio = mp3File.fillData(audio)
            if (usbAudio.songName.isNullOrEmpty()) {
                // The fallback is the file name without its extension: "/Music/a.mp3" gives "a".
                // With no "/" the whole path is used, since lastIndexOf returns -1.
                val songName = filePath.substring(filePath.lastIndexOf("/") + 1).separateNameAndExtention().first
                usbAudio.songName = songName
            }
            usbAudio.fullPath = filePath
            toteFilesRepository.updateAudio(usbAudio)
            return Single.just(true)
        } catch (e: Exception) {
            return Single.error(e)
        }
    }

    /**
     * Runs all three updates whatever the file type; each one does nothing when the repository has
     * no row of its kind for the path. Inside Single.create, a thrown exception becomes an error
     * of the Single.
     */
    private fun Pair<Uri, StorageSDKFileSource>.saveInfoFetchedMeta() : Single<Boolean> {
        return Single.create<Boolean> {
            updateForImage(this)
            updateForAudio(this)
            updateForVideo(this)
            it.safeOnSuccess(true)
        }
    }

    private fun updateForImage(pair: Pair<Uri, StorageSDKFileSource>) {
        // For instance, with a volume directory "/vol", "/vol/Pictures/a.jpg" becomes
        // "/Pictures/a.jpg", the key used for repository lookups.
        val sdkSource = StorageSDKFileSource.storageSDKIOSource(pair.second.path)
        val volumePath = sdkSource.getVolumeDirForPath()
        val filePath = pair.second.path.replace(volumePath.path, "")
        val image = toteFilesRepository.getImage(filePath)
        if (image != null) {
            image.fullPath = filePath
            image.metaRequested = true
            toteFilesRepository.updateImage(image)
        }
    }

    private fun updateForAudio(pair: Pair<Uri, StorageSDKFileSource>) {
        val sdkSource = StorageSDKFileSource.storageSDKIOSource(pair.second.path)
        val volumePath = sdkSource.getVolumeDirForPath()
        val filePath = pair.second.path.replace(volumePath.path, "")
        val audio = toteFilesRepository.getAudio(filePath)
        if (audio != null) {
            audio.fullPath = filePath
            audio.metaRequested = true
            // Gives a title-less audio row the file name without its extension, taken from the
            // file source itself.
            if (audio.songName.isNullOrEmpty()) audio.songName = pair.second.separateNameAndExtention().first
            toteFilesRepository.updateAudio(audio)
        }
    }

    private fun updateForVideo(pair: Pair<Uri, StorageSDKFileSource>) {
        val sdkSource = StorageSDKFileSource.storageSDKIOSource(pair.second.path)
        val volumePath = sdkSource.getVolumeDirForPath()
        val filePath = pair.second.path.replace(volumePath.path, "")
        val video = toteFilesRepository.getVideo(filePath)
        if (video != null) {
            video.fullPath = filePath
            video.metaRequested = true
            toteFilesRepository.updateVideo(video)
        }
    }

    /**
     * Metadata of any other kind, NoMeta included, writes nothing here and succeeds, so
     * saveInfoFetchedMeta still marks the row afterwards.
     */
    private fun MetaDataTote.saveMetaInfo(): Single<Boolean> {
        return when (this.rxMetaInfo) {
            is JAudioMeta -> {
                this.saveMetaInfoFromJAudioMedia()
            }
            is DrewMetaInfo -> {
                saveMetaInfoFromDrewMetaInfo(this.rxMetaInfo, this.fileUri, this.fileSource)
            }
            is RxNdkMetadata -> {
                saveMetaInfoFromRxNdkString(this.rxMetaInfo.hashMap, this.fileSource)
            }
            else -> {
                Single.just(true)
            }
        }
    }

    /**
     * Updates only rows that already exist for the path and never inserts. A path can match more
     * than one type predicate, and each matching branch runs. With null metaData, audio rows keep
     * their fields, images get height and width 0, and videos get an empty duration.
     */
    private fun saveMetadataForUriInDB(path: String, metaData: UsbTypeMetadata? = null): Single<Boolean> {
        return Single.create<Boolean> {
            //Audio
            if (path.isAudioFile()) {
                val existingaudio = toteFilesRepository.getAudio(path)
                if (existingaudio != null) {
                    existingaudio.metaRequested = true
                    (metaData as? AudioMetadata)?.let {
                        // An empty title falls back to the last path segment without its
                        // extension, for instance "/Music/a.mp3" gives "a".
                        existingaudio.songName = if (it.title.isNullOrEmpty()) {
                            path.substringAfterLast("/").separateNameAndExtention().first
                        } else {
                            it.title
                        }
                        // albumArt is replaced by the metadata value even when that value is
                        // empty.
                        existingaudio.albumArt = it.albumArtPath
                        existingaudio.albumName = it.albumName
                        existingaudio.artistName = it.artistName
                        existingaudio.duration = it.duration
                        existingaudio.genre = it.genre
                    }
                    toteFilesRepository.updateAudio(existingaudio)
                }
            }

            //Image
            if (path.isImageFile()) {
                val existingImage = toteFilesRepository.getImage(path)
                // assert throws only when JVM assertions are enabled; otherwise metaData of
                // another type fails the cast below, and the Single errors.
                assert(metaData is ImageMetadata || metaData == null)

                if (existingImage != null) {
                    existingImage.metaRequested = true
                    existingImage.height = (metaData as ImageMetadata?)?.height ?: 0
                    existingImage.width = (metaData as ImageMetadata?)?.width ?: 0
                    toteFilesRepository.updateImage(existingImage)
                }
            }

            //Video
            if (path.isVideoFile()) {
                val existingVideo = toteFilesRepository.getVideo(path)
                assert(metaData is VideoMetadata || metaData == null)
                if (existingVideo != null) {
                    existingVideo.metaRequested = true
                    // The duration Long is stored as its decimal string, or "" when there is none.
                    existingVideo.duration = (metaData as VideoMetadata?)?.duration?.toString() ?: ""
                    toteFilesRepository.updateVideo(existingVideo)
                }
            }
            it.safeOnSuccess(true)
        }
    }

    /**
     * Pairs one extraction result with the file's Uri and source, and is the value passed from
     * processFile to insertMetaToDatabase.
     */
    data class MetaDataTote(
            val rxMetaInfo: RxMetaInfo,
            val uri: Pair<Uri, StorageSDKFileSource>
    ) {

        val fileUri: Uri
            get() = uri.first

        val fileSource: StorageSDKFileSource
            get() = uri.second

        val name: String
            get() = uri.second.name

        val path: String
            get() = uri.second.path

        /**
         * The three type flags test the file name only, not the full path.
         */
        val isAudioFile: Boolean
            get() = name.isAudioFile()

        val isImageFile: Boolean
            get() = name.isImageFile()

        val isVideoFile: Boolean
            get() = name.isVideoFile()

    }

    /**
     * Writes the tag data twice: first through saveMetadataForUriInDB with duration in seconds,
     * then through saveJAudioMetaInfo, whose fillData stores duration in milliseconds and adds
     * album art, so the second write's values are the ones kept.
     */
    private fun MetaDataTote.saveMetaInfoFromJAudioMedia(): Single<Boolean> {
        return Single.just(Unit).map {
            // The cast holds because saveMetaInfo calls this only for JAudioMeta.
            val audioFile = (this.rxMetaInfo as JAudioMeta).audioFile
            audioFile.toAudioMetadata()
        }.flatMap {
            saveMetadataForUriInDB(this.uri.second.getPathWithoutVolume(), it).onBackground()
        }.flatMap {
            Timber.d("for file meta " + this.uri.first + " metadata is " + this.rxMetaInfo)
            (this.rxMetaInfo as JAudioMeta).saveJAudioMetaInfo(this).onBackground()
        }
    }

    /**
     * The converter is chosen by file name, checking image first, then video, then audio. Names of
     * other types get an empty UsbTypeMetadata that none of the casts in saveMetadataForUriInDB
     * accept.
     */
    private fun saveMetaInfoFromDrewMetaInfo(meta: DrewMetaInfo, uri: Uri, source: StorageSDKFileSource): Single<Boolean> {
        val metadata: UsbTypeMetadata = when {
            source.name.isImageFile() -> meta.getImageMetadata()
            source.name.isVideoFile() -> meta.getVideoMetadata()
            source.name.isAudioFile() -> meta.getAudioMetadata()
            else -> object : UsbTypeMetadata {}
        }

        // The text built here, each directory name followed by its tags one per line, is only
        // logged.
        val builder = StringBuilder()
        meta.metadata?.directories?.forEach {
            builder.append(it.name)
            builder.append(System.getProperty("line.separator"))
            it.tags.forEach { tag ->
                builder.append(tag.toString())
                builder.append(System.getProperty("line.separator"))
            }
        }
        Timber.d("for file meta " + uri + " metadata is " + builder)
        // Starting from Single.just defers the database write until subscription.
        return Single.just(Unit).flatMap {
            saveMetadataForUriInDB(source.getPathWithoutVolume(), metadata).onBackground()
        }.map {
            true
        }
    }

    /**
     * Conversion errors thrown while this Single is built, such as an unsupported file type, are
     * logged and answered with true. Errors raised later inside the returned chain still reach the
     * caller.
     */
    private fun saveMetaInfoFromRxNdkString(metaJson: HashMap<String, String>, fileSource: StorageSDKFileSource): Single<Boolean> {
        try {
            val metadata: UsbTypeMetadata = when {
                fileSource.name.isAudioFile() -> MetadataHelper.getAudioMetadataFromRxNdkString(metaJson)
                fileSource.name.isVideoFile() -> MetadataHelper.getVideoMetadataFromRxNdkString(metaJson)
                fileSource.name.isImageFile() -> MetadataHelper.getImageMetadataFromRxNdkString(metaJson)
                else -> throw IllegalStateException("Unsupported file type")
            }

            return when {
                // Album art found by the NDK extractor is first moved into the working folder, and
                // its new volume-relative path replaces the original before the database write.
                metadata is AudioMetadata && metadata.albumArtPath.isNotEmpty() -> saveThumbnailToToteDir(metadata.albumArtPath, fileSource).onBackground().map {
                    metadata.albumArtPath = it
                    return@map metadata
                }
                else -> Single.just(metadata)
            }.flatMap {
                return@flatMap saveMetadataForUriInDB(fileSource.getPathWithoutVolume(), it).onBackground()
            }.map {
                return@map true
            }

        } catch (e: Exception) {
            Timber.e(e)

        }
        return Single.just(true)
    }

    private fun saveThumbnailToToteDir(albumArtPath: String?, songSource: StorageSDKFileSource): Single<String> {
        // A null or empty art path skips all file work and yields "".
        if (albumArtPath.isNullOrEmpty()) {
            return Single.just("")
        }
        require(albumArtPath.isNullOrEmpty().not())
        val thumbnailSource = StorageSDKFileSource.javaIOSource(albumArtPath)
        // The art file is renamed in place and then moved into the hidden folder, so the same song
        // path always gives the same target name.
        val toteDirInThumbnailSource = songSource.getVolumeDirForPath().children(".TOTE_WORKING_DIR")
        val rename = songSource.path.sha256Hex() + ".jpg"
        return createHiddenFolderIfNotExist(toteDirInThumbnailSource)
                .onBackground()
                .flatMap {
                    performRenameOperation(thumbnailSource, rename).singleOrError()
                            .onBackground()
                }.flatMap {
                    performMove(mutableListOf(thumbnailSource.parent().children(rename)), toteDirInThumbnailSource, true)
                            .onBackground()
                }.map {
                    // The returned path is volume-relative, matching how paths are stored in the
                    // repository.
                    return@map toteDirInThumbnailSource.children(rename).getPathWithoutVolume()
                }
    }

    private fun JAudioMeta.saveJAudioMetaInfo(metaTote: MetaDataTote): Single<Boolean> {
        val fileSource = metaTote.fileSource
        // Folder and file name follow the same rule as saveThumbnailToToteDir: ".TOTE_WORKING_DIR"
        // on the song's volume and the SHA-256 hex of the song path plus ".jpg".
        val toteDirInThumbnailSource = fileSource.getVolumeDirForPath().children(".TOTE_WORKING_DIR")
        val rename = fileSource.path.sha256Hex() + ".jpg"

        Timber.w("Artwork :${this.audioFile.tag?.artworkList}")
        // Only a present and empty artwork list takes this early return. A null tag or list goes
        // on, and the failing artwork access is then handled by onErrorResumeNext.
        if (this.audioFile.tag?.artworkList?.isEmpty() == true) {
            return this@ToteMetadataRetriever.insertAudioMetaToDb(this.audioFile, fileSource.path, null)
        }

        return createHiddenFolderIfNotExist(toteDirInThumbnailSource)
                .flatMap {
                    // Only the first artwork entry is written.
                    ImageUtils.writeAlbumArtAudio(this.audioFile.tag.artworkList[0].binaryData, toteDirInThumbnailSource, rename, context)
                }
                .flatMap {
                    this@ToteMetadataRetriever.insertAudioMetaToDb(this.audioFile, fileSource.path, toteDirInThumbnailSource.children(rename).path)
                }
                .onErrorResumeNext {
                    this@ToteMetadataRetriever.insertAudioMetaToDb(this.audioFile, fileSource.path, null)
                }
    }
}

/**
 * Duration here is the header's track length in seconds. An exception partway leaves the fields
 * set so far and returns the partly filled object.
 */
private fun AudioFile.toAudioMetadata() :AudioMetadata{
    val audioMetadata = AudioMetadata()
    try {
        if (this.tag != null) {
            audioMetadata.genre = this.tag.getFirst(FieldKey.GENRE)
            audioMetadata.albumName = this.tag.getFirst(FieldKey.ALBUM)
            // The artist is read from the album-artist field.
            audioMetadata.artistName = this.tag.getFirst(FieldKey.ALBUM_ARTIST)
            audioMetadata.duration = this.audioHeader.trackLength.toLong()
            if (!this.tag.getFirst(FieldKey.TITLE).isNullOrBlank()) {
                audioMetadata.title = this.tag.getFirst(FieldKey.TITLE)
            }
            // let skips only null, so an empty year string is still stored.
            this.tag.getFirst(FieldKey.YEAR)?.let {
                audioMetadata.year = it
            }
        }
    }catch (e:Exception){
        // if audio metadata exception occurs, no need to handle
    }
  return  audioMetadata
}

/**
 * Fills the given object in place and returns it. Fields, including metaRequested, change only
 * when a tag exists. Any exception is logged and leaves the fields set before it.
 */
private fun AudioFile.fillData(usbAudio: UsbAudio): UsbAudio {
    try {
        if (this.tag != null) {
            usbAudio.genre = this.tag.getFirst(FieldKey.GENRE)
            usbAudio.albumName = this.tag.getFirst(FieldKey.ALBUM)
            usbAudio.artistName = this.tag.getFirst(FieldKey.ALBUM_ARTIST)
            usbAudio.metaRequested = true;
            // Track length is converted to milliseconds: 215 seconds gives 215000.
            usbAudio.duration = TimeUnit.SECONDS.toMillis(this.audioHeader.trackLength.toLong())
            if (!this.tag.getFirst(FieldKey.TITLE).isNullOrBlank()) {
                usbAudio.songName = this.tag.getFirst(FieldKey.TITLE)
            }
            this.tag.getFirst(FieldKey.YEAR)?.let {
                usbAudio.year = it
            }
        }
    } catch (e: Exception) {
        Timber.e(e)
    }
    return usbAudio
}

fun String.toStorageSdkFileSource(): StorageSDKFileSource {
    return StorageSDKFileSource.storageSDKIOSource(this)
}

/**
 * Each read blocks on readFile through blockingGet, so the extractor must not use this ParagonFile
 * on the main thread; getMetadata runs it in the background.
 */
fun StorageSDKFileSource.getParagonFile(fileInfo: StorageSDKFile, uri: Uri): ParagonFile {
    val paragonFileInfo = ParagonFile.createStorageSdkFile(fileInfo.name,
            fileInfo.size(), this.path, paragonFileType(this), uri)
    return ParagonFile(paragonFileInfo, object : ParagonInputStream {
        // The requested length is narrowed with toInt, so one read covers at most the Int range,
        // and a fresh buffer of that size is allocated per call.
        override fun readBlockDataOffset(dataOffset: Int, offset: Long, length: Long): ByteArray {
            return readFile(this@getParagonFile,
                    offset,
                    length.toInt(),
                    ByteArray(length.toInt()), dataOffset)
                    .blockingGet()
        }

        override fun readBlock(offset: Long, length: Long): ByteArray {
            return readFile(this@getParagonFile,
                    offset,
                    length.toInt(),
                    ByteArray(length.toInt()))
                    .blockingGet()
        }

        override fun getName(): String = this@getParagonFile.name

        // Reports the size captured from fileInfo when the ParagonFile was created.
        override fun length(): Long = paragonFileInfo.size
    })
}

fun paragonFileType(source: StorageSDKFileSource): ParagonFileType {
    // Every name that is not audio, unknown types included, is passed as IMAGE_VIDEO.
    return if (source.name.isAudioFile()) ParagonFileType.AUDIO else ParagonFileType.IMAGE_VIDEO
}
/**
 * Extension function for DrewMetaInfo to get metadata of audio file
 */
internal fun DrewMetaInfo.getAudioMetadata(): AudioMetadata {
    val audioMetadata = AudioMetadata()
    // Every tag whose name contains "duration" is parsed as hours:minutes:seconds, and later
    // matches overwrite earlier ones.
    metadata?.directories?.forEach { directory ->
        directory.tags?.forEach { tag ->
            when {
                tag.tagName.trim().toLowerCase().contains("duration") -> {
                    try {
                        directory.getString(tag.tagType).split(":".toRegex())
                                .dropLastWhile { it.isEmpty() }.toTypedArray().let {
                            // For instance, "01:02:03" gives 3*1000 + 2*60000 + 1*3600000 =
                            // 3723000 ms. Fewer than three parts or a non-integer part throws, is
                            // logged, and leaves the duration as it was.
                            audioMetadata.duration =
                                    (it[2].toInt() * 1000 + it[1].toInt() * 60 * 1000 + it[0].toInt() * 60 * 60 * 1000).toLong()
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
            }
        }
    }
    return audioMetadata
}

/**
 * Extension function for DrewMetaInfo to get metadata of video file
 */
internal fun DrewMetaInfo.getVideoMetadata(): VideoMetadata {
    val videoMetadata = VideoMetadata()
    metadata?.directories?.forEach { directory ->
        directory.tags?.forEach { tag ->
            when {
                tag.tagName.trim().toLowerCase().contains("duration") -> {
                    // The duration is in milliseconds, and the form is chosen by how many parts a
                    // split on ":" gives, counted before trailing empty parts are dropped.
                    val durationInRawFormat = directory.getString(tag.tagType)
                    when {
                        (durationInRawFormat.contains(":") && durationInRawFormat.split(":").size == 3) -> {
                            try {
                                durationInRawFormat.split(":".toRegex())
                                        .dropLastWhile { it.isEmpty() }
                                        .toTypedArray().let {
                                            // For instance, "00:01:30" gives 30*1000 + 1*60000 =
                                            // 90000 ms.
                                            videoMetadata.duration =
                                                    (it[2].toInt() * 1000 + it[1].toInt() * 60 * 1000 + it[0].toInt() * 60 * 60 * 1000).toLong()
                                        }
                            } catch (e: Exception) {
                                Timber.e(e)
                            }
                        }

                        (durationInRawFormat.contains(":") && durationInRawFormat.split(":").size == 2) -> { //01:20
                            try {
                                durationInRawFormat.split(":".toRegex())
                                        .dropLastWhile { it.isEmpty() }
                                        .toTypedArray().let {
                                            // For instance, "01:20" gives 20*1000 + 1*60000 =
                                            // 80000 ms.
                                            videoMetadata.duration =
                                                    (it[1].toInt() * 1000 + it[0].toInt() * 60 * 1000).toLong()
                                        }
                            } catch (e: Exception) {
                                Timber.e(e)
                            }
                        }
                        (durationInRawFormat.contains(":") && durationInRawFormat.split(":").size > 3) -> { //0-02:24:40:128
                            Timber.e("There duration is invalid.")
                            // More than three parts, as in "0-02:24:40:128", sets the duration to
                            // 0.
                            videoMetadata.duration = 0
                        }
                        else -> {// 360
                            // A plain number is read as seconds: "360" gives 360000 ms. A
                            // non-numeric value throws NumberFormatException, which is not caught
                            // here.
                            videoMetadata.duration = durationInRawFormat.toLong() * 1000
                        }
                    }
                }
            }
        }
    }
    return videoMetadata
}

/**
 * Extension function for DrewMetaInfo to get metadata of image file
 */
internal fun DrewMetaInfo.getImageMetadata(): ImageMetadata {
    val imageMetadata = ImageMetadata()
    // Each tag whose name contains "height" or "width" sets that field, with the last match
    // winning. A value that is not a plain integer throws NumberFormatException, which is not
    // caught here.
    metadata?.directories?.forEach { directory ->
        directory?.tags?.forEach { tag ->
            when {
                tag.tagName.trim().toLowerCase().contains("height") -> {
                    imageMetadata.height = directory.getString(tag.tagType).toInt()
                }
            }
            when {
                tag.tagName.trim().toLowerCase().contains("width") -> {
                    imageMetadata.width = directory.getString(tag.tagType).toInt()
                }
            }
        }
    }
    return imageMetadata
}
/**
 * *********************************************************************************************
 * String Extension Function to check whether the given string (attribute name from Ndk C)
 * is of type duration or not. Then we get TRUE/FALSE
 * Here in this simple check how we are trying to find is that the given attribute is having "duration"
 * It is case insensitive, so we will make sure to convert tag name into lower Case always.
 * *********************************************************************************************
 */
fun String.isVideoDurationFromRxNdk(): Boolean {
    // This is a substring match, so "DurationSeconds" passes too, unlike isDurationFromRxNdk,
    // which needs the exact name.
    return this.trim().toLowerCase().contains("duration")
}

/**
 * **********************************************************************************************
 * String Extension function to check whether the give string (attribute Name from Ndk C)
 * is of type Image Width Attribute or Not.
 * **********************************************************************************************
 */
fun String.isWidthFromRxNdk(): Boolean {
    // The match must be exact after trimming and lowercasing, so " WIDTH " passes but "Image
    // Width" does not.
    return this.trim().toLowerCase() == "width"
}

/**
 * **********************************************************************************************
 * String Extension function to check whether the give string (attribute Name from Ndk C)
 * is of type Image height Attribute or Not.
 * **********************************************************************************************
 */
fun String.isHeightFromRxNdk(): Boolean {
    return this.trim().toLowerCase() == "height"
}

/**
 * **********************************************************************************************
 * String Extension function to check whether the give string (attribute Name from Ndk C) is of
 * for fetching album art for an audio file
 * **********************************************************************************************
 */
fun String.isAlbumArtPathFromRxNdk(): Boolean {
    // Case is folded first, so "APIC" passes as well.
    return this.trim().toLowerCase() == "apic"
}

/**
 * **********************************************************************************************
 * String Extension function to check whether the give string (attribute Name from Ndk C) is of
 * Title of Audio
 * **********************************************************************************************
 */
fun String.isTitleFromRxNdk(): Boolean {
    return this.trim().toLowerCase() == "title"
}

/**
 * **********************************************************************************************
 * String extension function to check whether the given string (attribute name from Ndk C)
 * is of type Song Genre or not. If its then we get TRUE
 * **********************************************************************************************
 */
fun String.isGenreFromRxNdk(): Boolean {
    return this.trim().toLowerCase() == "genre"
}

/**
 * **********************************************************************************************
 * String extension function to check whether the given string (attribute name from Ndk C)
 * is of type Artist Name or not. If its then we get TRUE
 * **********************************************************************************************
 */
fun String.isArtistNameFromRxNdk(): Boolean {
    return this.trim().toLowerCase() == "artist"
}

/**
 * **********************************************************************************************
 * String extension function to check whether the given string (attribute name from Ndk C)
 * is of type Album or not. If its then we get TRUE
 * **********************************************************************************************
 */
fun String.isAlbumNameFromRxNdk(): Boolean {
    return this.trim().toLowerCase() == "album"
}

/**
 * **********************************************************************************************
 * String extension function to check whether the given string (attribute name from Ndk C)
 * is of type Duration or not. If its then we get TRUE
 * **********************************************************************************************
 */
fun String.isDurationFromRxNdk(): Boolean {
    // Only the exact name "durationseconds" passes; plain "duration" does not.
    return this.trim().toLowerCase() == "durationseconds"
}
