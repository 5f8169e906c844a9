/*
 * Gson model of a firmware manifest: a script version plus a list of upgrade entries, made
 * Parcelable so it can be passed between Android components.
 */
package com.selnobex.tote.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Dict(

	@SerializedName("script-version")
	var string: String? = null,

	@SerializedName("Upgrade")
	var array: List<FirmwareArray>? = null
) : Parcelable{
	/**
	 * Reads the string and then the typed list, the order writeToParcel writes them; a null list
	 * written there comes back as null.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.createTypedArrayList(FirmwareArray.CREATOR)
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(string)
		parcel.writeTypedList(array)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Dict> {
		override fun createFromParcel(parcel: Parcel): Dict {
			return Dict(parcel)
		}

		override fun newArray(size: Int): Array<Dict?> {
			return arrayOfNulls(size)
		}
	}
}
