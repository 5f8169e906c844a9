/*
 * Holds an artist name and its songs so they can travel in a Parcel. writeToParcel and the Parcel
 * constructor use the same field order, and the CREATOR companion calls that constructor.
 */
package com.selnobex.tote.utils.musicutil

import android.os.Parcel
import android.os.Parcelable

/**
 * Unlike Album, the name is never null. A null read back from the Parcel becomes an empty string.
 */
data class Artist(var artist: String = "",
                  var songList: ArrayList<Audio> = ArrayList()) : Parcelable {
    /**
     * Fields must be read in the order writeToParcel writes them: artist, then songList.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.createTypedArrayList(Audio.CREATOR) ?: ArrayList())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(artist)
        // Writes each song through Audio's writeToParcel. The constructor rebuilds the list with
        // Audio.CREATOR.
        parcel.writeTypedList(songList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Artist> {
        override fun createFromParcel(parcel: Parcel): Artist {
            return Artist(parcel)
        }

        override fun newArray(size: Int): Array<Artist?> {
            // Gives an array of nulls that the framework fills.
            return arrayOfNulls(size)
        }
    }
}
