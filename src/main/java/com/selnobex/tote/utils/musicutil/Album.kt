/*
 * Holds an album name and its songs, so the pair can be passed through Intents and Bundles as a
 * Parcel. writeToParcel writes the fields and the Parcel constructor reads them back in the same
 * order, with the CREATOR companion calling that constructor.
 */
package com.selnobex.tote.utils.musicutil

import android.os.Parcel
import android.os.Parcelable

/**
 * album stays nullable because a name that was written as null reads back as null.
 */
data class Album(var album: String? = "",
                 var songList: ArrayList<Audio> = ArrayList()) : Parcelable {
    /**
     * Fields must be read in the order writeToParcel writes them: album, then songList.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.createTypedArrayList(Audio.CREATOR) ?: ArrayList())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(album)
        // Writes each Audio through its own writeToParcel. The constructor reads them back with
        // Audio.CREATOR.
        parcel.writeTypedList(songList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Album> {
        override fun createFromParcel(parcel: Parcel): Album {
            return Album(parcel)
        }

        override fun newArray(size: Int): Array<Album?> {
            // Gives an array of nulls that the framework fills.
            return arrayOfNulls(size)
        }
    }
}
