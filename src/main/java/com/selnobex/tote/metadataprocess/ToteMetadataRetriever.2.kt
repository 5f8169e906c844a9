package com.selnobex.tote.metadataprocess

import android.net.Uri

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.evritia.exiv2jni.ParagonFile
import com.evritia.exiv2jni.ParagonFileType
import com.evritia.exiv2jni.ParagonInputStream
import com.evritia.rxmetadatalib.DrewMetaInfo
import com.evritia.rxmetadatalib.audio.jaudiotagger.audio.AudioFile
import com.evritia.rxmetadatalib.audio.jaudiotagger.tag.FieldKey
import com.selnobex.tote.dbinterface.AudioMetadata
import com.selnobex.tote.dbinterface.ImageMetadata
import com.selnobex.tote.dbinterface.VideoMetadata
import com.selnobex.tote.dbinterface.audios.UsbAudio
import com.selnobex.tote.totecontentprovider.isAudioFile
import com.selnobex.tote.utils.file.readFile
import com.selnobex.tote.utils.musicutil.size

import java.util.concurrent.TimeUnit

import timber.log.Timber

private fun AudioFile.toAudioMetadata() :AudioMetadata{
    val audioMetadata = AudioMetadata()
    // Any exception stops filling, so the result can be partly set. It is swallowed with no log.
    try {
        if (this.tag != null) {
            audioMetadata.genre = this.tag.getFirst(FieldKey.GENRE)
            audioMetadata.albumName = this.tag.getFirst(FieldKey.ALBUM)
            audioMetadata.artistName = this.tag.getFirst(FieldKey.ALBUM_ARTIST)
            // Stored in seconds as the header gives it, unlike fillData, which converts to
            // milliseconds.
            audioMetadata.duration = this.audioHeader.trackLength.toLong()
            // A blank title keeps whatever title was already set.
            if (!this.tag.getFirst(FieldKey.TITLE).isNullOrBlank()) {
                audioMetadata.title = this.tag.getFirst(FieldKey.TITLE)
            }
            // Year is overwritten only when the tag returns a non-null value.
            this.tag.getFirst(FieldKey.YEAR)?.let {
                audioMetadata.year = it
            }
        }
    }catch (e:Exception){
        // if audio metadata exception occurs, no need to handle
    }
  return  audioMetadata
}

private fun AudioFile.fillData(usbAudio: UsbAudio): UsbAudio {
    try {
        if (this.tag != null) {
            usbAudio.genre = this.tag.getFirst(FieldKey.GENRE)
            usbAudio.albumName = this.tag.getFirst(FieldKey.ALBUM)
            usbAudio.artistName = this.tag.getFirst(FieldKey.ALBUM_ARTIST)
            // Set only when a tag exists, so an untagged file leaves the flag as it was.
            usbAudio.isMetaRequested = true;
            // The header gives seconds, stored here as milliseconds: 215 becomes 215000.
            usbAudio.duration = TimeUnit.SECONDS.toMillis(this.audioHeader.trackLength.toLong())
            if (!this.tag.getFirst(FieldKey.TITLE).isNullOrBlank()) {
                usbAudio.songName = this.tag.getFirst(FieldKey.TITLE)
            }
            // A null year leaves the existing value untouched.
            this.tag.getFirst(FieldKey.YEAR)?.let {
                usbAudio.year = it
            }
        }
    } catch (e: Exception) {
        // Logged only, and usbAudio is still returned with whatever fields were set before the
        // failure.
        Timber.e(e)
    }
    return usbAudio
}

fun String.toStorageSdkFileSource(): StorageSDKFileSource {
    return StorageSDKFileSource.storageSDKIOSource(this)
}

/**
 * Both read methods go through this source, and the type comes from its name via paragonFileType.
 */
fun StorageSDKFileSource.getParagonFile(it: StorageSDKFile, uri: Uri): ParagonFile {
    val paragonFileInfo = ParagonFile.createStorageSdkFile(it.name,
            it.size(), this.path, paragonFileType(this), uri)
    return ParagonFile(paragonFileInfo, object : ParagonInputStream {
        override fun readBlockDataOffset(dataOffset: Int, offset: Long, length: Long): ByteArray {
            // Blocks the calling thread until the read completes. The length is cut to Int, so a
            // block must fit in an Int-sized array.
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

        // Reports the size taken when the file info was built, not a fresh one.
        override fun length(): Long = paragonFileInfo.size
    })
}

fun paragonFileType(source: StorageSDKFileSource): ParagonFileType {
    // Any name that is not recognised as audio is treated as image or video.
    return if (isAudioFile(source.name)) ParagonFileType.AUDIO else ParagonFileType.IMAGE_VIDEO
}
/**
 * Extension function for DrewMetaInfo to get metadata of audio file
 */
internal fun DrewMetaInfo.getAudioMetadata(): AudioMetadata {
    val audioMetadata = AudioMetadata()
    metadata?.directories?.forEach { directory ->
        directory.tags?.forEach { tag ->
            when {
                // Any tag name holding "duration" matches, and the last match across all
                // directories wins.
                tag.tagName.trim().toLowerCase().contains("duration") -> {
                    try {
                        directory.getString(tag.tagType).split(":".toRegex())
                                .dropLastWhile { it.isEmpty() }.toTypedArray().let {
                            // Fields are hours, minutes, seconds, converted to milliseconds:
                            // "01:02:03" gives 3723000. Fewer than three fields throws on
                            // indexing, which is caught and leaves duration unset.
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
                // Substring match, so any tag whose name holds "duration" is parsed, and a later
                // matching tag overwrites an earlier value.
                tag.tagName.trim().toLowerCase().contains("duration") -> {
                    val durationInRawFormat = directory.getString(tag.tagType)
                    when {
                        (durationInRawFormat.contains(":") && durationInRawFormat.split(":").size == 3) -> {
                            try {
                                durationInRawFormat.split(":".toRegex())
                                        .dropLastWhile { it.isEmpty() }
                                        .toTypedArray().let {
                                            videoMetadata.duration =
                                                    (it[2].toInt() * 1000 + it[1].toInt() * 60 * 1000 + it[0].toInt() * 60 * 60 * 1000).toLong()
                                        }
                            } catch (e: Exception) {
                                Timber.e(e)
                            }
                        }

                        (durationInRawFormat.contains(":") && durationInRawFormat.split(":").size == 2) -> { //01:20
                            // Two fields are minutes and seconds: "01:20" gives 80000
                            // milliseconds.
                            try {
                                durationInRawFormat.split(":".toRegex())
                                        .dropLastWhile { it.isEmpty() }
                                        .toTypedArray().let {
                                            videoMetadata.duration =
                                                    (it[1].toInt() * 1000 + it[0].toInt() * 60 * 1000).toLong()
                                        }
                            } catch (e: Exception) {
                                Timber.e(e)
                            }
                        }
                        (durationInRawFormat.contains(":") && durationInRawFormat.split(":").size > 3) -> { //0-02:24:40:128
                            // Four or more fields, e.g. "0-02:24:40:128", are not parsed and the
                            // duration is reset to 0.
                            Timber.e("There duration is invalid.")
                            videoMetadata.duration = 0
                        }
                        else -> {// 360
                            // A bare number is taken as seconds: "360" gives 360000. Non-numeric
                            // text throws NumberFormatException, which is not caught here and
                            // reaches the caller.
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
    metadata?.directories?.forEach { directory ->
        directory?.tags?.forEach { tag ->
            when {
                tag.tagName.trim().toLowerCase().contains("height") -> {
                    // Substring match, so any tag name holding "height" qualifies and the last one
                    // wins. Non-numeric text makes toInt throw, uncaught here.
                    imageMetadata.height = directory.getString(tag.tagType).toInt()
                }
            }
            when {
                // A separate check from height, so one tag name holding both words sets both
                // fields.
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
    // A substring match, unlike the exact-match checks below, so "durationseconds" also passes.
    return this.trim().toLowerCase().contains("duration")
}

/**
 * **********************************************************************************************
 * String Extension function to check whether the give string (attribute Name from Ndk C)
 * is of type Image Width Attribute or Not.
 * **********************************************************************************************
 */
fun String.isWidthFromRxNdk(): Boolean {
    // Exact match after trimming and lowercasing, so "imagewidth" does not pass.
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
    // Exact match, so a plain "duration" name does not pass here.
    return this.trim().toLowerCase() == "durationseconds"
}
