/*
 * Holds a firmware version string and a Dict. Gson fills them from the JSON keys "version" and
 * "dict", and Android's Parcel passes them between components. Both fields may be null.
 */
package com.selnobex.tote.network.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Keeps the class and its fields unshrunk and unrenamed, so Gson reflection still matches the
 * serialized names.
 */
@Keep
data class FirmwareResponseArray (
    @SerializedName("version")
    var version: String? = null,
    @SerializedName("dict")
    var dict: Dict? = null
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes: the string first, then the Dict. Changing either
     * order misreads the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(Dict::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
        parcel.writeParcelable(dict, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirmwareResponseArray> {
        override fun createFromParcel(parcel: Parcel): FirmwareResponseArray {
            return FirmwareResponseArray(parcel)
        }

        override fun newArray(size: Int): Array<FirmwareResponseArray?> {
            return arrayOfNulls(size)
        }
    }
}
