/*
 * Parcelable genre holding a name and a list of Audio items, so it can be passed in a Bundle or
 * Intent.
 */
package com.selnobex.tote.utils.musicutil

import android.os.Parcel
import android.os.Parcelable

data class Genre (var name: String? = "",
                  var songList: ArrayList<Audio> = ArrayList()) : Parcelable{
    /**
     * Reads in the same order writeToParcel writes: name first, then the typed list. Changing one
     * order without the other corrupts the read.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.createTypedArrayList(Audio.CREATOR)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeTypedList(songList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Genre> {
        override fun createFromParcel(parcel: Parcel): Genre {
            return Genre(parcel)
        }

        override fun newArray(size: Int): Array<Genre?> {
            return arrayOfNulls(size)
        }
    }


}
