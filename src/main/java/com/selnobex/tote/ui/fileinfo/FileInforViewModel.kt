/*
 * Fills a file-info screen with one metadata row per file: a duration for audio and video or a
 * resolution for images, plus an album-art thumbnail for audio. getMetadata picks a path by the
 * source's isStorageSDK flag. Flagged sources are read from a per-volume Room database, falling
 * back to parsing the file with ToteMetadataRetriever when the stored row is missing or empty.
 * Other sources are resolved to a Uri and read with MediaMetadataRetriever or a MediaStore query.
 * Results go to mvvmView through editFileInfo, showProcessing and loadImageThumbnail, and every Rx
 * subscription is added to compositeDisposable.
 */
package com.selnobex.tote.ui.fileinfo

import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.evritia.rxmetadatalib.DrewMetaInfo
import com.evritia.rxmetadatalib.JAudioMeta
import com.evritia.rxmetadatalib.RxNdkMetadata
import com.selnobex.tote.database.RoomConfig
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.metadataprocess.ToteMetadataRetriever
import com.selnobex.tote.metadataprocess.getAudioMetadata
import com.selnobex.tote.metadataprocess.getImageMetadata
import com.selnobex.tote.metadataprocess.getVideoMetadata
import com.selnobex.tote.metadataprocess.isAlbumArtPathFromRxNdk
import com.selnobex.tote.metadataprocess.isDurationFromRxNdk
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.totecontentprovider.isAudioFile
import com.selnobex.tote.totecontentprovider.isImageFile
import com.selnobex.tote.totecontentprovider.isVideoFile
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.utils.MetadataHelper
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.clearCacheDirForTempFiles
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.getDuration
import com.selnobex.tote.utils.getPathWithoutVolume
import com.selnobex.tote.utils.getVolumeDirForPath
import com.selnobex.tote.utils.glide.ThumbnailUtilsTote
import com.selnobex.tote.utils.musicutil.SongUtils
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import io.reactivex.Single
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Keeps no per-request state: each call builds its own repository and retriever, and the Room
 * database is chosen from the source's volume together with prefsUtils.serialNumber.
 */
class FileInforViewModel  @Inject constructor(
    private val databaseStatus: DatabaseStatus,
    @ApplicationContext private val context: Context,
    private val prefsUtils: PrefsUtils
) : BaseViewModel<FileInfoView>() {
    /**
     * Row labels passed as the first argument of editFileInfo; the database path also carries them
     * as the first element of its Triple.
     */
    private val DURATION = "Duration"
    private val RESOLUTION = "Resolution"
    private val IMAGE_WIDTH = "Image Width"
    private val IMAGE_HEIGHT = "Image Height"

    /**
     * Entry point for both paths; size is forwarded only to the database path.
     */
    fun getMetadata(source: StorageSDKFileSource,size:Long) {
        if(source.isStorageSDK){
            getMetadataFromDatabase(source,size)
        }else{
            //not a StorageSDK source, read metadata through Android
            getMetadataUsingAndroid(source)
        }
    }


    private fun getMetadataUsingAndroid(source: StorageSDKFileSource) {
        // The image check runs before the video and audio checks, so a name matching several types
        // is handled as an image. A name matching none does nothing, and a failed Uri lookup is
        // only logged, leaving the view unchanged.
        compositeDisposable += ThumbnailUtilsTote.getUriForDocument(source, context)
            .onBackground()
            .subscribe({
                if (source.name.isImageFile()) {
                    getImageMetadataFromPhone(it)
                } else if (source.name.isVideoFile()) {
                    getVideoMetadataFromPhone(it)
                } else if(source.name.isAudioFile()) {
                    getAudioMetadataFromPhone(it)
                }
            }, Timber::e)
    }

    /**
     * Reads by file path rather than by Uri. A missing duration makes toLong throw; the catch logs
     * it and hides the processing indicator.
     */
    private fun getAudioMetadataFromPhone(uriAndSource: Pair<Uri, StorageSDKFileSource>) {
        try {
            mvvmView?.showProcessing(true)

            // Released in the finally block even when setDataSource or toLong throws, so the
            // retriever is freed before the outer catch hides the indicator.
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(uriAndSource.second.path)
                val duration =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toLong()
                mvvmView?.editFileInfo(DURATION, duration.getDuration())
            } finally {
                retriever.release()
            }
            mvvmView?.showProcessing(false)
        } catch (exception: Exception) {
            Timber.e(exception)
            mvvmView?.showProcessing(false)
        }
    }


    private fun getVideoMetadataFromPhone(uriAndSource: Pair<Uri, StorageSDKFileSource>) {
        // The work is wrapped in a Single so that a failed read, including toLong on a null
        // duration string, reaches the error callback and shows the placeholder rather than
        // throwing.
        compositeDisposable += Single.create<Long> { emitter ->
            val retriever = MediaMetadataRetriever()
            val duration: Long
            try {
                retriever.setDataSource(context, uriAndSource.first)
                duration =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION).toLong()
            } finally {
                retriever.release()
            }
            // duration is definitely assigned here, because any exception in the try block skips
            // this line.
            emitter.safeOnSuccess(duration)
        }.onBackground().subscribe(
            {
                // A zero or negative duration gets the same "--:--:--" placeholder as a failed
                // read.
                if (it > 0) {
                    mvvmView?.editFileInfo(DURATION, it.getDuration())
                } else {
                    mvvmView?.editFileInfo(DURATION, "--:--:--")
                }
            }
            ,
            {
                Timber.e(it)
                mvvmView?.editFileInfo(DURATION, "--:--:--")
            }
        )

    }


    private fun getImageMetadataFromPhone(uriAndSource: Pair<Uri, StorageSDKFileSource>) {
        val projection = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT
        )
        // Looks up the MediaStore row whose DATA column matches the file's path; the pattern is
        // the bare path with no % wildcard added.
        compositeDisposable += Single.create<Pair<String, String>>{ emitter ->
            val cursor: Cursor = context.contentResolver.query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Images.ImageColumns.DATA + " LIKE ?", arrayOf(uriAndSource.second.path)
                , null
            )
            // Either column being null collapses the result to an empty pair, which the subscriber
            // turns into "_ X _".
            val horizontalResolution: String?
            val verticalResolution: String?
            try {
                cursor.moveToFirst()
                // HEIGHT is stored first and WIDTH second, so a 4000-wide, 3000-high image is
                // shown as "3000 X 4000", the same height X width order the database path uses.
                horizontalResolution = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT))
                verticalResolution  = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH))
            } finally {
                cursor.close()
            }
            if(horizontalResolution==null||verticalResolution==null){
               emitter.safeOnSuccess(Pair("",""))
            }else{
                emitter.safeOnSuccess(Pair(horizontalResolution,verticalResolution))
            }

        }.onBackground().subscribe(
            {
                // An empty value from the query and a thrown error both end in the "_ X _" row.
                if(it.first.isNotEmpty()&&it.second.isNotEmpty()){
                    mvvmView?.editFileInfo(RESOLUTION,"${it.first} X ${it.second}")
                }else{
                    mvvmView?.editFileInfo(RESOLUTION,"_ X _")
                }
            }
            ,
            {
                Timber.e(it)
                mvvmView?.editFileInfo(RESOLUTION,"_ X _")
            }
        )

    }

    /**
     * Shows the processing indicator up front. Both subscriber callbacks hide it, so any failure
     * along the chain, including a bad stored value, still clears it.
     */
    private fun getMetadataFromDatabase(source: StorageSDKFileSource,size:Long) {
        mvvmView?.showProcessing(true)
        val volumeName = source.getVolumeDirForPath()
        // The repository starts without a database; setAppDatabase in the map step must run before
        // any getImage, getVideo or getAudio call, which the chain order guarantees.
        var repository = ToteFilesRepository(databaseStatus)
        // Starting from Single.just(Unit) defers opening the volume's Room database until
        // subscription instead of doing it while the chain is built.
        compositeDisposable += Single.just(Unit)
            .flatMap {
                // Get room instance for the volume
                RoomConfig.localRoomConfigForVolume(
                    volumeName,
                    prefsUtils.serialNumber,
                    context
                )
            }
            .map {
                // Only the side effect matters; the mapped value is ignored by the next flatMap.
                repository.setAppDatabase(it)
            }
            .flatMap {
                // Now read metadata from database
                if (source.name.isImageFile()) {
                    val image = repository.getImage(source.getPathWithoutVolume())
                    Timber.w("FileInforViewModel.getMetadataFromDatabase image $image")
                    // A row with zero height or width counts as missing, so the file itself is
                    // parsed instead.
                    if(image!=null &&image.height!=0&&image.width!=0 ) {
                        Timber.d("FileInforViewModel.getMetadataFromDatabase image ${image.height} X ${image.width}")
                        Single.just(Triple<String, String,Any?>(RESOLUTION, "${image.height} X ${image.width}",null))
                    }else{
                        getImagePairFromFile(source)
                    }
                } else if (source.name.isVideoFile()) {
                    val video = repository.getVideo(source.getPathWithoutVolume())

                    Timber.w("FileInforViewModel.getMetadataFromDatabase video $video")
                    // The duration is stored as a string here. A blank value falls back to parsing
                    // the file, while non-numeric text makes toLong throw into the error callback.
                    if (video != null&& !video.duration.isNullOrBlank()) {
                        Timber.w("FileInforViewModel.getMetadataFromDatabase $video")
                        Single.just(Triple<String, String, Any?>(DURATION, video.duration.toLong().getDuration(),null))
                    } else{
                        getVideoPairFromFile(source)
                    }
                } else if (source.name.isAudioFile()) {
                    val audio = repository.getAudio(source.getPathWithoutVolume())

                    Timber.w("FileInforViewModel.getMetadataFromDatabase audio $audio")
                    if (audio != null&& audio.duration>0) {
                        Timber.d("FileInforViewModel.getMetadataFromDatabase audio ${audio.duration.getDuration()}")
                        // Without stored album art, only the duration is emitted. Otherwise the
                        // art path is resolved under repository.volumeName to a Uri, which becomes
                        // the Triple's third element for loadImageThumbnail.
                        if(audio.albumArt.isEmpty()){
                            Single.just(Triple<String, String,Any?>(DURATION, audio.duration.getDuration(),null))
                        }else{
                            ThumbnailUtilsTote
                                .getUriForDocument(
                                    StorageSDKFileSource.storageSDKIOSource(
                                        audio.getFullAlbumArt(
                                            repository.volumeName
                                        )
                                    ),
                                    context
                                )
                                .flatMap {
                                    Single.just(
                                        Triple<String, String, Any?>(
                                            DURATION,
                                            audio.duration.getDuration(),
                                            it.first
                                        )
                                    )
                                }
                        }
                    } else {
                        getAudioPairFromFile(source,context,databaseStatus)
                    }
                }else{
                    // A name that is none of the three types yields an empty label and an empty
                    // value.
                    Single.just(Triple("","",null))
                }
            }.doFinally {
                // doFinally runs on success, error or disposal, so the named temp file in the
                // cache is cleared however the chain ends.
                context.clearCacheDirForTempFiles("tempFile_1")
            }
            .onBackground()
            .subscribe(
                {
                    // The row is filled and the indicator hidden before any thumbnail load.
                    // Depending on the branch, the third element is a Uri, a ByteArray or a path
                    // string.
                    mvvmView?.editFileInfo(it.first, it.second)
                    mvvmView?.showProcessing(false)
                    it.third?.let {
                        mvvmView?.loadImageThumbnail(it)
                    }

                },
                {
                    Timber.e(it)
                    mvvmView?.showProcessing(false)
                }
            )
    }

    /**
     * The context and databaseStatus parameters shadow the class fields of the same names. Only a
     * StorageSDK source is parsed; any other source gets the placeholder.
     */
    private fun getAudioPairFromFile(source: StorageSDKFileSource, context: Context, databaseStatus: DatabaseStatus): Single<Triple<String, String, Any?>> {
        if(source.isStorageSDK){
            return ToteFilesRepository(databaseStatus)
                .run {
                    ToteMetadataRetriever(this,context).processFile(source, context)
                }
                .flatMap { data->
                    val metaInfo = data.rxMetaInfo
                    // For the JAudioMeta type, the first artwork entry's bytes become the
                    // thumbnail. An empty list logs an error and leaves the bytes null, and any
                    // failure while reading the artwork is logged without stopping the duration.
                    if(metaInfo is JAudioMeta ){
                        var byteArray: ByteArray? = null
                        metaInfo.audioFile.tag?.artworkList?.let {
                            try {
                                if(it.isNotEmpty()){
                                    byteArray = it.first().binaryData
                                }else{
                                    Timber.e("NO Artwork Found")
                                }
                            }catch (exception: Exception){
                                Timber.e(exception)
                            }
                        }
                        // trackLength is in seconds and is converted to milliseconds before
                        // formatting, so 215 becomes 215000. A missing header still returns the
                        // placeholder together with any artwork found.
                        metaInfo.audioFile.audioHeader?.run {
                            return@flatMap  Single.just(Triple<String, String,Any?>(
                                DURATION,
                                TimeUnit.SECONDS.toMillis(trackLength.toLong()).getDuration(),
                                byteArray
                            ))
                        }?: return@flatMap  Single.just(Triple<String, String,Any?>(DURATION, "--:--:--",byteArray))
                    }else if (metaInfo is RxNdkMetadata){
                        // For RxNdkMetadata, every entry is scanned. A later matching key
                        // overwrites an earlier one, and the duration value is read as seconds and
                        // multiplied by 1000, so "215" becomes 215000.
                        var duration  = 0L
                        var imagePath: String? = null
                        metaInfo.hashMap.forEach {
                            if(it.key.isDurationFromRxNdk()){
                                // A non-numeric duration value makes toLong throw, which ends the
                                // chain in the caller's error callback.
                                duration =  (it.value).toLong()*1000
                            }
                            if(it.key.isAlbumArtPathFromRxNdk()){
                                imagePath = it.value
                            }
                        }
                        if(duration>0){
                            return@flatMap  Single.just(Triple<String, String,Any?>(DURATION, duration.getDuration(),imagePath))
                        }else{
                            return@flatMap  Single.just(Triple<String, String,Any?>(DURATION,"--:--:--",imagePath))
                        }
                    }
                    else if (metaInfo is DrewMetaInfo){
                        // For DrewMetaInfo, no artwork is extracted, so no thumbnail is loaded.
                        return@flatMap  Single.just(Triple<String, String,Any?>(DURATION, metaInfo.getAudioMetadata().duration.getDuration(),null))
                    }
                    // Any other metadata type yields the placeholder with no thumbnail.
                    return@flatMap Single.just(Triple<String, String,Any?>(DURATION, "--:--:--",null))
                }
        }else{
            return Single.just(Triple<String, String,Any?>(DURATION, "--:--:--",null))
        }
    }

    private fun getImagePairFromFile(source: StorageSDKFileSource): Single<Triple<String, String,Any?>> {
        if(source.isStorageSDK){
            return ToteFilesRepository(databaseStatus)
                .run {
                    ToteMetadataRetriever(this,context).processFile(source, context)
                }
                .flatMap { data->
                    var verticalResolution = ""
                    var horizontalResolution = ""
                    val metaInfo = data.rxMetaInfo
                    if(metaInfo is DrewMetaInfo ){
                        metaInfo.getImageMetadata().run {
                            // Height goes into horizontalResolution, so the result reads height X
                            // width, like the database row.
                            horizontalResolution = height.toString()
                            verticalResolution = width.toString()
                        }
                    }else if (metaInfo is RxNdkMetadata){
                        MetadataHelper.getImageMetadataFromRxNdkString(metaInfo.hashMap).run {
                            horizontalResolution = height.toString()
                            verticalResolution = width.toString()
                        }
                    }
                    // The strings stay empty only when metaInfo is neither type. A "Pixels" suffix
                    // is removed ignoring case and the text trimmed, so "3000 pixels" and "4000
                    // Pixels" become "3000 X 4000".
                    if(verticalResolution.isNotEmpty()&&horizontalResolution.isNotEmpty()){
                    return@flatMap  Single.just(Triple<String, String,Any?>(RESOLUTION,
                        "${horizontalResolution.replace("Pixels","",true).trim()} X ${verticalResolution.replace("Pixels","",true).trim()}",null))
                    }
                    // Unlike the Uri path's "_ X _", an unreadable image here gets an empty
                    // resolution value.
                    return@flatMap Single.just(Triple<String, String,Any?>(RESOLUTION, "",null))
                }
        }else{
            return Single.just(Triple<String, String,Any?>(RESOLUTION, "",null))
        }
    }

    /**
     * Returns a Single rather than updating the view, so the caller decides how the DURATION row
     * is shown.
     */
    fun getVideoPairFromFile(source: StorageSDKFileSource): Single<Triple<String, String,Any?>> {
        if(source.isStorageSDK){
            return ToteFilesRepository(databaseStatus)
                .run {
                    ToteMetadataRetriever(this,context).processFile(source, context)
                }
                .flatMap { data->
                    var duration =""
                    val metaInfo = data.rxMetaInfo
                    if(metaInfo is DrewMetaInfo ){
                        duration = metaInfo.getVideoMetadata().duration.getDuration()
                    }else if (metaInfo is RxNdkMetadata){
                        duration = MetadataHelper.getVideoMetadataFromRxNdkString(metaInfo.hashMap).duration.getDuration()
                    }
                    Timber.d("FileInforViewModel.getVideoPairFromFile $duration")
                    // duration stays empty when metaInfo is neither DrewMetaInfo nor
                    // RxNdkMetadata, which gives the placeholder.
                    if(duration.isEmpty()){
                        return@flatMap  Single.just(Triple<String, String,Any?>(DURATION, "--:--:--",null))
                    }
                    return@flatMap Single.just(Triple<String, String,Any?>(DURATION, duration,null))
                }
        }else{
            return Single.just(Triple<String, String,Any?>(DURATION, "--:--:--",null))
        }
    }

    /**
     * Loads artwork bytes through SongUtils and passes them to loadImageThumbnail. On failure the
     * error is logged and the thumbnail progress is hidden instead of the main processing
     * indicator.
     */
    fun loadAudioThumbnail(fileEntry: FileUtils.FileEntry, context: Context, databaseStatus: DatabaseStatus) {
        compositeDisposable += SongUtils.getAudioBytearrayFromFile(fileEntry,context,databaseStatus).onBackground()
            .subscribe({
                mvvmView?.loadImageThumbnail(it)
            }, {
                Timber.e(it)
                mvvmView?.hideProgressThumbnail()
            })
    }

}
