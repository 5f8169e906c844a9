/*
 * Turns a key-value map of metadata strings into image, video or audio metadata objects. Each
 * method starts from a fresh object and scans every entry, copying a value into each field whose
 * key test matches. Numeric fields are parsed with toInt or toLong, so a value that isn't a number
 * throws NumberFormatException. Fields with no matching key keep the object's defaults.
 */
package com.selnobex.tote.utils

import com.selnobex.tote.dbinterface.AudioMetadata
import com.selnobex.tote.dbinterface.ImageMetadata
import com.selnobex.tote.dbinterface.VideoMetadata
import com.selnobex.tote.metadataprocess.isAlbumArtPathFromRxNdk
import com.selnobex.tote.metadataprocess.isAlbumNameFromRxNdk
import com.selnobex.tote.metadataprocess.isArtistNameFromRxNdk
import com.selnobex.tote.metadataprocess.isDurationFromRxNdk
import com.selnobex.tote.metadataprocess.isGenreFromRxNdk
import com.selnobex.tote.metadataprocess.isHeightFromRxNdk
import com.selnobex.tote.metadataprocess.isTitleFromRxNdk
import com.selnobex.tote.metadataprocess.isVideoDurationFromRxNdk
import com.selnobex.tote.metadataprocess.isWidthFromRxNdk

object MetadataHelper {
    fun getImageMetadataFromRxNdkString(metadata: HashMap<String, String>): ImageMetadata {
        val imageMetadata = ImageMetadata()
        // HashMap iteration order is unspecified, so if two keys pass the same test, which value
        // wins is not fixed.
        for ((key, value) in metadata) {
            if (key.isHeightFromRxNdk()) {
                imageMetadata.height = value.toInt()
            }
            if (key.isWidthFromRxNdk()) {
                imageMetadata.width = value.toInt()
            }
        }
        return imageMetadata
    }

    /**
     * Only the duration key is read, and its value is stored as parsed, with no unit change.
     */
    fun getVideoMetadataFromRxNdkString(metadata: HashMap<String, String>): VideoMetadata {
        val videoMetadata = VideoMetadata()
        for ((key, value) in metadata) {
            if (key.isVideoDurationFromRxNdk()) {
                videoMetadata.duration = value.toLong()
            }
        }
        return videoMetadata
    }

    /**
     * Unlike the video version, audio duration is scaled from seconds to milliseconds. Text fields
     * are copied unchanged.
     */
    fun getAudioMetadataFromRxNdkString(metadata: HashMap<String, String>): AudioMetadata {
        val audioMetadata = AudioMetadata()
        for ((key, value) in metadata) {
            if (key.isDurationFromRxNdk()) {
                // duration comes in seconds, stored in milliseconds
                audioMetadata.duration = value.toLong() * 1000
            }
            if (key.isAlbumNameFromRxNdk()) {
                audioMetadata.albumName = value
            }
            if (key.isArtistNameFromRxNdk()) {
                audioMetadata.artistName = value
            }
            if (key.isGenreFromRxNdk()) {
                audioMetadata.genre = value
            }
            if (key.isTitleFromRxNdk()) {
                audioMetadata.title = value
            }
            if (key.isAlbumArtPathFromRxNdk()) {
                audioMetadata.albumArtPath = value
            }
        }
        return audioMetadata
    }
}
