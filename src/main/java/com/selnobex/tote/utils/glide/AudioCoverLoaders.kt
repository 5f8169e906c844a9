package com.selnobex.tote.utils.glide

import android.content.ContentResolver
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileUtils

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.net.URL

/**
 * A phone path as a URI: "file:" and "content:" URIs as they are, a plain path as a file URI.
 */
private fun phoneUri(path: String): Uri =
    if (path.startsWith("${ContentResolver.SCHEME_FILE}:") || path.startsWith("${ContentResolver.SCHEME_CONTENT}:")) {
        Uri.parse(path)
    } else {
        Uri.fromFile(File(path))
    }

/**
 * Reads album art from the file at the URI that [uri] gives on Glide's worker thread: with
 * [embedded], the picture embedded in the audio file (MediaMetadataRetriever); else the file's
 * own bytes. Fails when there is no picture.
 */
class AudioArtFetcher(
    private val context: Context,
    private val embedded: Boolean,
    private val uri: () -> Uri
) : DataFetcher<InputStream> {

    private var stream: InputStream? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        try {
            val source = uri()
            stream = if (embedded) embeddedPicture(source) else openFile(source)
            callback.onDataReady(stream)
        } catch (e: Exception) {
            callback.onLoadFailed(e)
        }
    }

    private fun embeddedPicture(source: Uri): InputStream {
        val retriever = MediaMetadataRetriever()
        try {
            when (source.scheme) {
                ContentResolver.SCHEME_FILE -> retriever.setDataSource(source.path)
                "http", "https" -> retriever.setDataSource(source.toString(), HashMap<String, String>())
                else -> retriever.setDataSource(context, source)
            }
            val picture = retriever.embeddedPicture
                ?: throw FileNotFoundException("No picture embedded in $source")
            return ByteArrayInputStream(picture)
        } finally {
            retriever.release()
        }
    }

    private fun openFile(source: Uri): InputStream =
        when (source.scheme) {
            "http", "https" -> URL(source.toString()).openStream()
            else -> context.contentResolver.openInputStream(source)
                ?: throw FileNotFoundException("Can't open $source")
        }

    override fun cleanup() {
        stream?.close()
    }

    override fun cancel() {}

    override fun getDataClass(): Class<InputStream> = InputStream::class.java

    override fun getDataSource(): DataSource = DataSource.LOCAL
}

/**
 * The picture embedded in an audio file on the phone.
 */
class AudioCoverLoader : ModelLoader<AudioCover, InputStream> {

    override fun buildLoadData(model: AudioCover, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> =
        ModelLoader.LoadData(ObjectKey(model.path), AudioArtFetcher(model.context, true) { phoneUri(model.path) })

    override fun handles(model: AudioCover): Boolean = true

    class Factory : ModelLoaderFactory<AudioCover, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<AudioCover, InputStream> = AudioCoverLoader()

        override fun teardown() {}
    }
}

/**
 * The music player's album art: a drive path is fetched through the storage SDK's media server,
 * a phone path directly. An image file is read as it is, any other file for its embedded picture.
 */
class AudioMusicPlayerCoverLoader : ModelLoader<AudioMusicPlayerCover, InputStream> {

    override fun buildLoadData(
        model: AudioMusicPlayerCover, width: Int, height: Int, options: Options
    ): ModelLoader.LoadData<InputStream> {
        val isImage = FileExtensionUtils.getFileTypeFromFilename(model.path) == FileExtensionUtils.FILE_TYPES.IMAGE
        return ModelLoader.LoadData(ObjectKey(model.path), AudioArtFetcher(model.context, !isImage) {
            if (FileUtils.isTotePath(model.path)) {
                ThumbnailUtilsTote.getUriForDocument(StorageSDKFileSource.storageSDKIOSource(model.path), model.context)
                    .blockingGet().first
            } else {
                phoneUri(model.path)
            }
        })
    }

    override fun handles(model: AudioMusicPlayerCover): Boolean = true

    class Factory : ModelLoaderFactory<AudioMusicPlayerCover, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<AudioMusicPlayerCover, InputStream> =
            AudioMusicPlayerCoverLoader()

        override fun teardown() {}
    }
}

/**
 * The picture embedded in an audio file on the drive, for the Pair of its media server URI and its
 * source that ThumbnailUtilsTote.getUriForDocument gives. The cache key is the file's path, as the
 * server's port changes between runs.
 */
class DriveAudioCoverLoader(private val context: Context) : ModelLoader<Pair<*, *>, InputStream> {

    override fun buildLoadData(model: Pair<*, *>, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        val uri = model.first as Uri
        return ModelLoader.LoadData(
            ObjectKey((model.second as StorageSDKFileSource).path), AudioArtFetcher(context, true) { uri }
        )
    }

    override fun handles(model: Pair<*, *>): Boolean = model.first is Uri && model.second is StorageSDKFileSource

    class Factory(private val context: Context) : ModelLoaderFactory<Pair<*, *>, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Pair<*, *>, InputStream> =
            DriveAudioCoverLoader(context)

        override fun teardown() {}
    }
}
