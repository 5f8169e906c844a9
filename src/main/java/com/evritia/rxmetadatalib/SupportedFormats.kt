/*
 * Maps a file extension to the metadata reader that should handle it, by checking fixed extension
 * lists in a set order. It also reduces a URL to its top-level media type. Everything lives in one
 * stateless object whose lists are built once and then only read by the lookup functions.
 */
package com.evritia.rxmetadatalib

import android.webkit.MimeTypeMap
import com.drew.imaging.FileType
import com.evritia.rxmetadatalib.audio.jaudiotagger.audio.SupportedFileFormat
import java.net.URLConnection

object SupportedFormats {
    enum class MetaRetriever {
        APACHE_IMAGING, ANDROID_EXIF, DREW_RAW_CAMERA,
        NO_SUPPORT, FLV_METADATA_RETRIEVER, JAUDIO_TAGGER, EXOPLAYER, DREW_VIDEO,EXIV2,TAGLIB
    }

    val apacheImagingImageExtensions = arrayOf("bmp", "dcx", "gif", "icns", "ico", "jpeg", "pcx", "pnm", "psd", "rgbe", "tga",
            "wbmp", "xbm", "xpm")

    val rawImageFiles = arrayOf("dng", "cr2", "nef", "nrw", "arw", "rw2", "orf", "pef", "srw", "raf")

    val drewRawCameraImages = arrayOf("arw", "crw", "cr2", "nef", "orf", "raf", "rw2", "png")

    val exifAndroidSupportedExtensions = arrayOf("jpe", "jiff", "did", "heic", "tag", "cr2", "ithmb", "svg", "wbmp", "raw")

    val tagLibSupportedExtensions = arrayOf("wma","mp3","mpc","flac","mp4"
    ,"asf","aiff","wav","tta","wv","ogg","opus")

    val exiv2supportedFormats = (arrayOf("jpg","jpeg","exv","cr2","crw","mrw","tiff","webp","dng",
        "nef","pef","arw","rw2","sr2","srw","orf",
        "png","pgf","raf","eps","xmp","gif","psd","tga","bmp","jp2"))
    /**
     * Built from the audio library's format enum and lowercased, so every lookup against it must
     * lowercase its input as well.
     */
    val audioExtensions = SupportedFileFormat.values().map { it.filesuffix.lowercase() }

    /**
     * Branches are tried top to bottom and the first list holding the lowercased extension wins,
     * so "CR2" becomes "cr2" and returns EXIV2 even though the raw list also holds it, while
     * "heic" falls through to ANDROID_EXIF and "ico" to APACHE_IMAGING.
     */
    fun isMetadataSupportedForImage(extension: String): SupportedFormats.MetaRetriever = when {
        exiv2supportedFormats.contains(extension.lowercase()) -> MetaRetriever.EXIV2
        exifAndroidSupportedExtensions.contains(extension.lowercase()) || rawImageFiles.contains(extension.lowercase()) -> MetaRetriever.ANDROID_EXIF
        drewRawCameraImages.contains(extension.lowercase()) -> MetaRetriever.DREW_RAW_CAMERA
        apacheImagingImageExtensions.contains(extension.lowercase()) -> MetaRetriever.APACHE_IMAGING
        else -> MetaRetriever.NO_SUPPORT
    }

    /**
     * Any suffix the audio library does not list returns EXOPLAYER, so this lookup never yields
     * NO_SUPPORT.
     */
    fun isMetadataSupportedForAudio(format: String): MetaRetriever = when {
        audioExtensions.contains(format.lowercase()) -> MetaRetriever.JAUDIO_TAGGER
        else -> MetaRetriever.EXOPLAYER
    }

    const val FLV = "flv"

    /**
     * Unlike the lookups above, the input is not lowercased, so matching is case-sensitive; file
     * types whose extension list is null are skipped.
     */
    fun isMetadataSupportedFromDrewMetadata(format: String): Boolean {
        FileType.values().forEach {
            if (it.allExtensions?.contains(format) == true)
                return true
        }
        return false
    }

    // Returns only the top-level media type, e.g. "image" for "image/jpeg".
    fun getMimeType(url: String): String? {
        var type: String? = null
        // Gives an empty string when the URL has no recognisable extension, which skips the
        // platform table below.
        var extension = MimeTypeMap.getFileExtensionFromUrl(url)
        extension = extension.lowercase()
        if (extension.isNotEmpty()) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        if (type == null) type = MimeUtils.guessMimeTypeFromExtension(extension)
        // Last fallback guesses from the file name of the whole URL rather than from the extracted
        // extension.
        if (type == null) type = URLConnection.guessContentTypeFromName(url)
        // Keeps the part before the first slash, so "audio/mpeg" becomes "audio".
        type?.let { return it.split("/")[0]; }
        return null

    }


}
