/*
 * Extracts metadata for a ParagonFile as an RxJava Single of RxMetaInfo, picking a reader chain by
 * file type and by the MIME type of its URI. Files of type 2 first go to a native TagLib read into
 * a temp picture file. Other files go through fetchFromJavaApis, which routes to image, video,
 * audio or Exiv2 readers. Empty or failed results fall back to readFromInputStream, which parses
 * the URI's stream with the metadata-extractor library. obsMainSubsIO runs each stage on the IO
 * scheduler and delivers results on the Android main thread.
 */
package com.evritia.rxmetadatalib

import android.content.Context
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap

import com.drew.imaging.ImageMetadataReader
import com.drew.metadata.Metadata
import com.evritia.exiv2jni.MetadataNdkWrapper
import com.evritia.exiv2jni.ParagonFile
import com.evritia.rxmetadatalib.audio.RxMetadataMusic
import com.evritia.rxmetadatalib.images.RxMetadataImages
import com.evritia.rxmetadatalib.videos.RxMetadataVideos

import io.reactivex.Single

import java.io.File
import java.io.InputStream
import java.net.URL
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RxMetaExtractor {
    fun getMetaForParagonFile(paragonFile: ParagonFile, context: Context): Single<RxMetaInfo> {
        Log.d("Getting for ", paragonFile.getFileUri())
        return if (paragonFile.getFileType() != 2) {
            // Any error from the Java readers becomes NoMeta, so the stream fallback runs both
            // when a reader finds nothing and when it fails.
            fetchFromJavaApis(paragonFile, context).obsMainSubsIO().onErrorReturnItem(NoMeta()).flatMap {
                when (it) {
                    is NoMetaParagonRetry,
                    is NoMeta -> readFromInputStream(paragonFile.paragonFileInfo.fileUri).obsMainSubsIO()
                    else -> Single.just(it)
                }
            }
        } else {
            // A null temp file means none could be prepared, so the Single fails with
            // MetaNotSupportedException instead of reading.
            prepareTempPicturePath(context)?.let { file ->
                MetadataNdkWrapper.rxreadTagLibMetadata(paragonFile, file.absolutePath).obsMainSubsIO().flatMap {
                    if (it.isEmpty()) {
                        // Rewind before retrying with the Java readers
                        paragonFile.position(0)
                        fetchFromJavaApis(paragonFile, context).obsMainSubsIO().onErrorReturnItem(NoMeta()).flatMap {
                            when (it) {
                                is NoMetaParagonRetry,
                                is NoMeta -> readFromInputStream(paragonFile.paragonFileInfo.fileUri).obsMainSubsIO()
                                else -> Single.just(it)
                            }
                        }
                    } else {
                        // The native read returned tags; a temp picture file left at zero length
                        // is deleted rather than kept.
                        if (file.exists() && file.length() <= 0) {
                            file.delete()
                        }
                        Single.just<RxMetaInfo>(RxNdkMetadata(it))
                    }
                }
            } ?: Single.error(MetaNotSupportedException("No Free Space"))
        }
    }

    /**
     * Types 1 and 4 use the Exiv2 native reader, and an empty tag map becomes NoMetaParagonRetry,
     * so getMetaForParagonFile retries with the stream reader; every other type reads the stream
     * directly.
     */
    private fun fetchFromParagonFileNativeApis(paragonFile: ParagonFile): Single<RxMetaInfo> {
        return when (paragonFile.getFileType()) {
            1,
            4 -> MetadataNdkWrapper.rxReadExiv2Metadata(paragonFile).obsMainSubsIO().map { if (it.isEmpty()) NoMetaParagonRetry(paragonFile) else (RxNdkMetadata(it)) }
            else -> readFromInputStream(Uri.parse(paragonFile.getFileUri())).obsMainSubsIO()
        }
    }


    internal fun fetchFromJavaApis(paragonFile: ParagonFile, context: Context): Single<RxMetaInfo> {

        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(paragonFile.getFileUri())
        val retriever = getRetrieverFromExtension(fileExtension,paragonFile.getFileUri())

        // DREW_VIDEO, NO_SUPPORT and any other retriever not listed here fall to the else branch.
        return when (retriever) {
            SupportedFormats.MetaRetriever.APACHE_IMAGING,
            SupportedFormats.MetaRetriever.ANDROID_EXIF,
            SupportedFormats.MetaRetriever.DREW_RAW_CAMERA -> RxMetadataImages.fetchMetadataForImage(paragonFile, retriever)
            SupportedFormats.MetaRetriever.EXIV2 -> fetchFromParagonFileNativeApis(paragonFile)
            SupportedFormats.MetaRetriever.FLV_METADATA_RETRIEVER,
            SupportedFormats.MetaRetriever.EXOPLAYER -> RxMetadataVideos.fetchMetadataForVideo(paragonFile.paragonFileInfo.fileUri.toString(), context, retriever)
            SupportedFormats.MetaRetriever.JAUDIO_TAGGER -> RxMetadataMusic.fetchMetadataForAudio(paragonFile, context, retriever)
            else -> {
                // Extensions containing "tif" in any case end the chain with NoMeta; the let's
                // null result is discarded, and other extensions continue to the stream read.
                MimeTypeMap.getFileExtensionFromUrl(paragonFile.getFileUri())?.let {
                    if (it.contains("tif",true)) {
                        return Single.just(NoMeta())
                    }
                    null
                }
                //Try Retry to read
                readFromInputStream(paragonFile.paragonFileInfo.fileUri)
            }
        }
    }

    private fun prepareTempPicturePath(context: Context): File? {
        return getTempFile("tempImageFile.jpg", context)
    }

    internal fun readFromInputStream(uri: Uri): Single<RxMetaInfo> {
        // This check is a case-sensitive prefix, so "tiff" returns NoMeta while "TIF" still
        // reaches the stream read.
        return if (MimeTypeMap.getFileExtensionFromUrl(uri.toString())?.startsWith("tif")==true){
            Single.just(NoMeta())
        } else {
            // Mapping over Single.just(Unit) defers opening the URL until subscription, so it runs
            // on the caller's scheduler; an exception from openStream becomes the Single's error.
            Single.just(Unit).map {
                val inputStream = URL(uri.toString()).openStream()
                val metadata = getMetadataFromDrew(inputStream)
                metadata?.let { DrewMetaInfo(it) } ?: NoMeta()
            }
        }
    }

    /**
     * Closes the stream on both outcomes and turns any parse exception into null, which
     * readFromInputStream maps to NoMeta.
     */
    private fun getMetadataFromDrew(inputStream: InputStream): Metadata? {
        return try {
            val metadata = ImageMetadataReader.readMetadata(inputStream)
            inputStream.close()
            metadata
        } catch (e: Exception) {
            inputStream.close()
            null
        }
    }

    private fun getRetrieverFromExtension(extension: String, url: String): SupportedFormats.MetaRetriever {
        return when (getSupportedExtensionType(url)) {
            SUPPORTS_IMAGES -> SupportedFormats.isMetadataSupportedForImage(extension)
            SUPPORTS_AUDIO -> SupportedFormats.isMetadataSupportedForAudio(extension)
            SUPPORTS_VIDEO -> {
                // Video extensions accepted by the Drew check win; otherwise "flv" in any case
                // picks the FLV retriever and everything else picks ExoPlayer.
                if (SupportedFormats.isMetadataSupportedFromDrewMetadata(extension))
                    SupportedFormats.MetaRetriever.DREW_VIDEO
                else
                    if (extension.equals("flv",true)){
                        SupportedFormats.MetaRetriever.FLV_METADATA_RETRIEVER
                    }else{
                        SupportedFormats.MetaRetriever.EXOPLAYER
                    }
            }
            else -> SupportedFormats.MetaRetriever.NO_SUPPORT
        }
    }

    /**
     * Classifies by MIME type prefix: for example "audio/mpeg" gives SUPPORTS_AUDIO, while an
     * unknown prefix or a null MIME type gives SUPPORTS_NONE.
     */
    private fun getSupportedExtensionType(url: String): Int {
        return SupportedFormats.getMimeType(url)?.let {
            when {
                it.startsWith("video") -> return SUPPORTS_VIDEO
                it.startsWith("audio") -> return SUPPORTS_AUDIO
                it.startsWith("image") -> return SUPPORTS_IMAGES
            }
            SUPPORTS_NONE
        } ?: SUPPORTS_NONE
    }

    /**
     * Category codes compared only by the when in getRetrieverFromExtension, so each value just
     * has to be distinct.
     */
    companion object {
        const val SUPPORTS_IMAGES = 1
        const val SUPPORTS_AUDIO = 2
        const val SUPPORTS_NONE = 3
        const val SUPPORTS_VIDEO = 4
    }
}

/**
 * subscribeOn puts the upstream work on the IO scheduler, and observeOn hands results to the
 * Android main thread.
 */
fun <T> Single<T>.obsMainSubsIO() = this.observeOn(AndroidSchedulers.mainThread()).subscribeOn(
    Schedulers.io()
)

/**
 * Runs the upstream work and delivers its result on the Android main thread.
 */
fun <T> Single<T>.obsMainSubsMain() = this.observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
