/*
 * One upgrade entry of the firmware manifest, filled by Gson from its JSON keys and parcelled
 * inside Dict. Every field is nullable: ten are strings and the release-note URLs are a string
 * list. The Parcel constructor reads them in the positions writeToParcel writes them.
 */
package com.selnobex.tote.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FirmwareArray(

	@SerializedName("product")
	var string: String? = null,

	@SerializedName("old-Version")
	var oldVersion: String? = null,

	@SerializedName("new-Version")
	var newVersion: String? = null,

	@SerializedName("OS")
	var os: String? = null,

	@SerializedName("Date")
	var date: String? = null,

	@SerializedName("Filename")
	var filename: String? = null,

	@SerializedName("Language")
	var language: String? = null,

	@SerializedName("UpdateType")
	var updateType: String? = null,

	@SerializedName("SWURL")
	var swurl: String? = null,

	@SerializedName("SWMD5")
	var swmd5: String? = null,

	@SerializedName("AutoReleaseNoteURL")
	var autoReleaseNoteURL: List<String>? = null): Parcelable {
	/**
	 * Values are read by position only; because the first ten are all strings, reordering them
	 * here or in writeToParcel would not fail but would silently swap fields.
	 */
	constructor(parcel: Parcel) : this(
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString(),
			parcel.createStringArrayList()
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(string)
		parcel.writeString(oldVersion)
		parcel.writeString(newVersion)
		parcel.writeString(os)
		parcel.writeString(date)
		parcel.writeString(filename)
		parcel.writeString(language)
		parcel.writeString(updateType)
		parcel.writeString(swurl)
		parcel.writeString(swmd5)
		// A null list is written as a marker that createStringArrayList turns back into null, so
		// null and empty stay distinct.
		parcel.writeStringList(autoReleaseNoteURL)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Dict's parcel constructor passes this creator to createTypedArrayList to rebuild each entry.
	 */
	companion object CREATOR : Parcelable.Creator<FirmwareArray> {
		override fun createFromParcel(parcel: Parcel): FirmwareArray {
			return FirmwareArray(parcel)
		}

		override fun newArray(size: Int): Array<FirmwareArray?> {
			return arrayOfNulls(size)
		}
	}
}
