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
import com.evritia.rxmetadatalib.audio.jaudiotagger.tag.images.Artwork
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
import com.selnobex.tote.utils.sha1RandomName
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import java.util.concurrent.TimeUnit
import timber.log.Timber

class ToteMetadataRetriever(private val toteFilesRepository: ToteFilesRepository, private val context: Context) {

    private val rxMetaExtractor: RxMetaExtractor = RxMetaExtractor()
    private val DURATION = "Duration"
    private val IMAGE_WIDTH = "Image Width"
    private val IMAGE_HEIGHT = "Image Height"

    private var startTime: Long = 0

    /**
     * Resolves the document Uri, then extracts metadata, both on the io scheduler.
     */
    fun processFile(file: StorageSDKFileSource, context: Context): Single<MetaDataTote> {
        return Single.just(file)
                .flatMap {
                    return@flatMap ThumbnailUtilsTote.getUriForDocument(it, context)
                            .subscribeOn(Schedulers.io())
                }.flatMap {
                    return@flatMap getMetadata(it.first, it.second)
                            .subscribeOn(Schedulers.io())
                }
    }

    private fun getMetadata(uri: Uri, file: StorageSDKFileSource): Single<MetaDataTote> {
        // Kept per call and used only for the debug timing log.
        val startTime = System.currentTimeMillis()
        return getFileInfo(file).flatMap {
            // Extraction errors become NoMeta here. A run longer than 10 seconds still errors, and
            // the outer onErrorReturnItem turns that into NoMeta too, so this method never emits
            // an error.
            rxMetaExtractor.getMetaForParagonFile(getParagonFile(file, it, uri), context)
                    .onErrorReturnItem(NoMeta())
                    .timeout(10, TimeUnit.SECONDS)
                    .onBackground()
        }.map { metaInfo ->
            val difference = System.currentTimeMillis() - startTime
            val sec = TimeUnit.MILLISECONDS.toSeconds(difference)
            Timber.d("Time diff ms is " + difference + " Spent on " + uri + " is " + sec + " seconds")
            MetaDataTote(metaInfo, Pair(uri, file))
        }.onErrorReturnItem(MetaDataTote(NoMeta(), Pair(uri, file)))
    }

    fun insertMetaToDatabase(metaInfo: MetaDataTote): Single<Boolean> {
        // Type-specific metadata is saved first. Then every matching row is marked metaRequested,
        // so a NoMeta result still counts as processed.
        return metaInfo.saveMetaInfo()
                .onBackground()
                .flatMap {
                    metaInfo.uri.saveInfoFetchedMeta().onBackground()
                }
    }

    private fun insertAudioMetaToDb(mp3File: AudioFile, mp3FilePath: String, thumbPath: String?): Single<Boolean> {
        try {
            val sdkSource = StorageSDKFileSource.storageSDKIOSource(mp3FilePath)
            val filePathInToteWorkingDir = sdkSource.getVolumeDirForPath().path
            // This makes the path relative to the volume, e.g. "/mnt/usb1/Music/a.mp3" with volume
            // "/mnt/usb1" gives "/Music/a.mp3". Rows are looked up by this form.
            val filePath = mp3FilePath.replace(filePathInToteWorkingDir, "")
            var audio: UsbAudio? = toteFilesRepository.getAudio(filePath)
            if (audio == null) {
                audio = UsbAudio()
            }
            if (thumbPath != null) {
                // Stored relative to the volume, like fullPath.
                audio.albumArt = thumbPath.toStorageSdkFileSource().getPathWithoutVolume()
            }
            val usbAudio = fillData(mp3File, audio)
            if (usbAudio.songName.isNullOrEmpty()) {
                // The fallback keeps the extension: "/Music/a.mp3" gives "a.mp3". With no "/" the
                // whole path is used, since lastIndexOf returns -1.
                val songName = filePath.substring(filePath.lastIndexOf("/") + 1)
                usbAudio.songName = songName
            }
            usbAudio.fullPath = filePath
            toteFilesRepository.updateAudio(usbAudio)
            // Exceptions are returned as an error Single, never thrown to the caller.
            return Single.just(true)
        } catch (e: Exception) {
            return Single.error(e)
        }
    }

    /**
     * All three tables are tried by the same relative path. Only the one holding the file has a
     * row to update.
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
            audio.songName = separateNameAndExtention(pair.second).first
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

    private fun MetaDataTote.saveMetaInfo(): Single<Boolean> {
        // Unknown result types, including NoMeta, write nothing and report success.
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
     * The path must be relative to the volume. The type is chosen from its extension, and a null
     * metaData still sets metaRequested.
     */
    private fun saveMetadataForUriInDB(path: String, metaData: UsbTypeMetadata? = null): Single<Boolean> {
        return Single.create<Boolean> {
            //Audio
            if (path.isAudioFile()) {
                val existingaudio = toteFilesRepository.getAudio(path)
                if (existingaudio != null) {
                    existingaudio.metaRequested = true
                    (metaData as? AudioMetadata)?.let {
                        // An empty or null title falls back to the file name without its
                        // extension.
                        existingaudio.songName = if (it.title.isNullOrEmpty()) {
                            separateNameAndExtention(path).first
                        } else {
                            it.title
                        }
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
                assert(metaData is ImageMetadata || metaData == null)

                if (existingImage != null) {
                    existingImage.metaRequested = true
                    // A metaData of another type makes this cast throw. Single.create delivers
                    // that as an error. Null gives a height and width of 0.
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
                    // Null metadata or duration stores an empty string.
                    existingVideo.duration = (metaData as VideoMetadata?)?.duration?.toString() ?: ""
                    toteFilesRepository.updateVideo(existingVideo)
                }
            }
            it.safeOnSuccess(true)
        }
    }

    /**
     * Pairs the extraction result with the Uri and storage source it came from.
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
         * These classify by file name alone, while the database lookups use the volume-relative
         * path.
         */
        val isAudioFile: Boolean
            get() = name.isAudioFile()

        val isImageFile: Boolean
            get() = name.isImageFile()

        val isVideoFile: Boolean
            get() = name.isVideoFile()

    }

    /**
     * Generic audio fields are saved through saveMetadataForUriInDB first. Album art and the full
     * tag data are then written by saveJAudioMetaInfo.
     */
    private fun MetaDataTote.saveMetaInfoFromJAudioMedia(): Single<Boolean> {
        return Single.just(Unit).map {
            val audioFile = (this.rxMetaInfo as JAudioMeta).audioFile
            audioFile.toAudioMetadata()
        }.flatMap {
            saveMetadataForUriInDB(this.uri.second.getPathWithoutVolume(), it).onBackground()
        }.flatMap {
            Timber.d("for file meta " + this.uri.first + " metadata is " + this.rxMetaInfo)
            (this.rxMetaInfo as JAudioMeta).saveJAudioMetaInfo(this).onBackground()
        }
    }

    private fun saveMetaInfoFromDrewMetaInfo(meta: DrewMetaInfo, uri: Uri, source: StorageSDKFileSource): Single<Boolean> {
        // An unrecognised extension gives empty metadata. Only metaRequested can then change.
        val metadata: UsbTypeMetadata = when {
            source.name.isImageFile() -> meta.getImageMetadata()
            source.name.isVideoFile() -> meta.getVideoMetadata()
            source.name.isAudioFile() -> meta.getAudioMetadata()
            else -> object : UsbTypeMetadata {}
        }

        // The builder only feeds the debug log below.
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
        return Single.just(Unit).flatMap {
            saveMetadataForUriInDB(source.getPathWithoutVolume(), metadata).onBackground()
        }.map {
            true
        }
    }

    private fun saveMetaInfoFromRxNdkString(metaJson: HashMap<String, String>, fileSource: StorageSDKFileSource): Single<Boolean> {
        // The try only covers building the chain, including the unsupported-type throw, which is
        // logged and reported as true. Failures emitted later by the returned Single reach the
        // caller.
        try {
            val metadata: UsbTypeMetadata = when {
                fileSource.name.isAudioFile() -> MetadataHelper.getAudioMetadataFromRxNdkString(metaJson)
                fileSource.name.isVideoFile() -> MetadataHelper.getVideoMetadataFromRxNdkString(metaJson)
                fileSource.name.isImageFile() -> MetadataHelper.getImageMetadataFromRxNdkString(metaJson)
                else -> throw IllegalStateException("Unsupported file type")
            }

            return when {
                // Only audio with embedded art has its extracted image moved into the hidden
                // folder. albumArtPath is then replaced by the new volume-relative path.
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
        // No art path means an empty path is stored and nothing is moved.
        if (albumArtPath.isNullOrEmpty()) {
            return Single.just("")
        }
        require(albumArtPath.isNullOrEmpty().not())
        val thumbnailSource = StorageSDKFileSource.javaIOSource(albumArtPath)
        val toteDirInThumbnailSource = songSource.getVolumeDirForPath().children(".TOTE_WORKING_DIR")
        val rename = songSource.path.sha1RandomName() + ".jpg"
        return createHiddenFolderIfNotExist(toteDirInThumbnailSource)
                .onBackground()
                .flatMap {
                    // The file is renamed in place first, so it arrives in the hidden folder under
                    // the new name.
                    performRenameOperation(thumbnailSource, rename).singleOrError()
                            .onBackground()
                }.flatMap {
                    // The original source path no longer exists after the rename, so the file is
                    // moved by its new name under the same parent.
                    performMove(listOf(thumbnailSource.parent().children(rename)), toteDirInThumbnailSource, true)
                            .onBackground()
                }.map {
                    return@map toteDirInThumbnailSource.children(rename).getPathWithoutVolume()
                }
    }

    private fun JAudioMeta.saveJAudioMetaInfo(metaTote: MetaDataTote): Single<Boolean> {
        val fileSource = metaTote.fileSource
        val toteDirInThumbnailSource = fileSource.getVolumeDirForPath().children(".TOTE_WORKING_DIR")
        val rename = fileSource.path.sha1RandomName() + ".jpg"

        Timber.w("Artwork :${this.audioFile.tag?.artworkList}")
        // A null tag does not take this branch. Indexing artworkList further down then throws, and
        // onErrorResumeNext saves the row without art.
        if (this.audioFile.tag?.artworkList?.isEmpty() == true) {
            // No embedded art, so the audio row is saved without album art.
            return this@ToteMetadataRetriever.insertAudioMetaToDb(this.audioFile, fileSource.path, null)
        }

        return createHiddenFolderIfNotExist(toteDirInThumbnailSource)
                .flatMap {
                    ImageUtils.writeAlbumArtAudio((this.audioFile.tag.artworkList[0] as Artwork).binaryData, toteDirInThumbnailSource, rename, context)
                }
                .flatMap {
                    // The full path is passed here. insertAudioMetaToDb strips the volume before
                    // storing it.
                    this@ToteMetadataRetriever.insertAudioMetaToDb(this.audioFile, fileSource.path, toteDirInThumbnailSource.children(rename).path)
                }
                .onErrorResumeNext {
                    this@ToteMetadataRetriever.insertAudioMetaToDb(this.audioFile, fileSource.path, null)
                }
    }
}
