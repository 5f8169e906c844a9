/*
 * Audio holds one track's tag fields together with the storage file it was read from, and is
 * passed between Android components as a Parcelable. The companion builds instances from three
 * metadata readers, or as a fallback from localized "unknown" strings. Each builder copies the
 * source, file, modified date and size from a FileEntry. The parcel constructor must read fields
 * in exactly the order and with the same calls that writeToParcel uses.
 */
package com.selnobex.tote.utils.musicutil

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.evritia.rxmetadatalib.DrewMetaInfo
import com.evritia.rxmetadatalib.JAudioMeta
import com.evritia.rxmetadatalib.RxNdkMetadata
import com.evritia.rxmetadatalib.audio.jaudiotagger.tag.FieldKey
import com.selnobex.tote.R
import com.selnobex.tote.metadataprocess.getAudioMetadata
import com.selnobex.tote.metadataprocess.isAlbumArtPathFromRxNdk
import com.selnobex.tote.metadataprocess.isAlbumNameFromRxNdk
import com.selnobex.tote.metadataprocess.isArtistNameFromRxNdk
import com.selnobex.tote.metadataprocess.isDurationFromRxNdk
import com.selnobex.tote.metadataprocess.isGenreFromRxNdk
import com.selnobex.tote.metadataprocess.isTitleFromRxNdk
import com.selnobex.tote.utils.file.FileUtils
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Every field is a mutable var with a default, so each factory below starts from Audio() and
 * assigns only the fields its reader supplies; anything not assigned keeps "" or 0.
 */
data class Audio(
        var songName: String? = "",
        var artistName: String? = "",
        var albumName: String? = "",
        var genreName: String? = "",
        var songDuration: Long? = 0,
        var year: String? = "",
        var dateModified: Long = 0,
        var size: Long = 0,
        var storagePath: StorageSDKFileSource? = null,
        var storageSDKFile: StorageSDKFile? = null,
        var artWorkLocation: String = "",
        var isPlayedInQueue: Int = 0,
        var artWorkByteArray: ByteArray? = null,
        var isIndexPreview: Boolean = false) : AudioQueueItem, Parcelable {

    /**
     * Reads mirror writeToParcel one for one. songDuration comes back through readValue, so a null
     * written there is restored as null rather than 0. isIndexPreview is true for any nonzero
     * byte.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readParcelable(StorageSDKFileSource::class.java.classLoader),
            parcel.readParcelable(StorageSDKFile::class.java.classLoader),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.createByteArray(),
            parcel.readByte() != 0.toByte()) {
    }

    /**
     * file and source satisfy AudioQueueItem by exposing storageSDKFile and storagePath without
     * copying them.
     */
    override val file: StorageSDKFile?
        get() = storageSDKFile

    override val source: StorageSDKFileSource?
        get() = storagePath


    /**
     * Changing the order or the write call of any field here requires the same change in the
     * parcel constructor, or every later field will be read from the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(songName)
        parcel.writeString(artistName)
        parcel.writeString(albumName)
        parcel.writeString(genreName)
        // writeValue records a type marker with the value, which lets a null duration round-trip;
        // writeLong could not carry null.
        parcel.writeValue(songDuration)
        parcel.writeString(year)
        parcel.writeLong(dateModified)
        parcel.writeLong(size)
        parcel.writeParcelable(storagePath, flags)
        parcel.writeParcelable(storageSDKFile, flags)
        parcel.writeString(artWorkLocation)
        parcel.writeInt(isPlayedInQueue)
        parcel.writeByteArray(artWorkByteArray)
        parcel.writeByte(if (isIndexPreview) 1 else 0)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which is where the
     * Parcelable machinery looks for the creator.
     */
    companion object CREATOR : Parcelable.Creator<Audio> {

        override fun createFromParcel(parcel: Parcel): Audio {
            return Audio(parcel)
        }

        override fun newArray(size: Int): Array<Audio?> {
            return arrayOfNulls(size)
        }

        /**
         * Tag values come from getAudioMetadata. Duration arrives in seconds and is stored in
         * milliseconds, so 215 becomes 215000.
         */
        fun createFromDrewMetaInfo(metadata: DrewMetaInfo, fileEntry: FileUtils.FileEntry): Audio {
            val audio = Audio()
            val tagInfo = metadata.getAudioMetadata()
            audio.songName = tagInfo.title
            audio.artistName = tagInfo.artistName
            audio.albumName = tagInfo.albumName
            audio.genreName = tagInfo.genre
            audio.storagePath = fileEntry.source
            audio.storageSDKFile = fileEntry.file
            audio.dateModified = fileEntry.file.modifiedDate()
            audio.size = fileEntry.file.size()
            audio.artWorkLocation = tagInfo.albumArtPath
            audio.songDuration = TimeUnit.SECONDS.toMillis(tagInfo.duration)
            audio.year = tagInfo.year
            return audio
        }

        /**
         * Used when no tags were read: the title falls back to the file name, and duration and
         * year are set to null rather than left at their defaults of 0 and "".
         */
        fun createDefaultAudio(fileEntry: FileUtils.FileEntry, context: Context): Audio {
            val audio = Audio()
            audio.songName = fileEntry.file.name
            audio.artistName = context.getString(R.string.unknown_artist)
            audio.albumName = context.getString(R.string.unknown_album)
            audio.genreName = context.getString(R.string.unknown_album)
            audio.storagePath = fileEntry.source
            audio.storageSDKFile = fileEntry.file
            audio.dateModified = fileEntry.file.modifiedDate()
            audio.size = fileEntry.file.size()
            audio.artWorkLocation = ""
            audio.songDuration = null
            audio.year = null
            return audio
        }

        /**
         * Each map entry is tested against all six key predicates, so a field is set only if a
         * matching key exists. When several entries match the same predicate, the last one in
         * iteration order wins. Year is never set here and stays "".
         */
        fun createFromRxNdkString(metadata: RxNdkMetadata, fileEntry: FileUtils.FileEntry): Audio {
            val audio = Audio()
            for ((key, value) in metadata.hashMap) {
                if (key.isDurationFromRxNdk()) {
                    // Seconds to milliseconds, for example 180 becomes 180000.
                    audio.songDuration = (value.toLong()) * 1000
                }
                if (key.isAlbumNameFromRxNdk()) {
                    audio.albumName = value.toString()
                }
                if (key.isArtistNameFromRxNdk()) {
                    audio.artistName = value.toString()
                }
                if (key.isGenreFromRxNdk()) {
                    audio.genreName = value.toString()
                }
                if (key.isTitleFromRxNdk()) {
                    audio.songName = value.toString()
                }
                if (key.isAlbumArtPathFromRxNdk()) {
                    audio.artWorkLocation = value.toString()
                }
            }
            audio.storagePath = fileEntry.source
            audio.storageSDKFile = fileEntry.file
            audio.dateModified = fileEntry.file.modifiedDate()
            audio.size = fileEntry.file.size()
            return audio
        }

        /**
         * Title, artist and album fall back to the file name and the unknown strings only when the
         * tag itself is null. Genre and year are not read and stay "".
         */
        fun createFromJAudioMeta(metadata: JAudioMeta, fileEntry: FileUtils.FileEntry, context: Context): Audio {
            val audio = Audio()
            audio.songName = metadata.audioFile.tag?.getFirst(FieldKey.TITLE) ?: fileEntry.file.name
            audio.artistName = metadata.audioFile.tag?.getFirst(FieldKey.ARTIST) ?: context.getString(R.string.unknown_artist)
            audio.albumName = metadata.audioFile.tag?.getFirst(FieldKey.ALBUM) ?: context.getString(R.string.unknown_album)
            audio.storagePath = fileEntry.source
            audio.storageSDKFile = fileEntry.file
            audio.dateModified = fileEntry.file.modifiedDate()
            audio.size = fileEntry.file.size()
            // Only the first artwork entry is kept. Any exception is logged and swallowed, which
            // leaves artWorkByteArray null.
            metadata.audioFile.tag?.artworkList?.let { artworkList ->
                try {
                    if (!artworkList.isEmpty()) {
                        Timber.d("Artwork Found for ${fileEntry.file.name} ${artworkList.first().binaryData}")
                        audio.artWorkByteArray = artworkList.first().binaryData
                    } else {
                        Timber.d("NO Artwork Found")
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
            // Setting Duration
            metadata.audioFile.audioHeader?.let { audioHeader ->
                audio.songDuration = TimeUnit.SECONDS.toMillis(audioHeader.trackLength.toLong())
            }

            return audio
        }
    }
}
