/*
 * Holds one app update entry for Gson. SerializedName maps JSON keys such as old-Version, SWURL,
 * SWMD5 and AutoReleaseNoteURL onto Kotlin names, while key and product use their own names as
 * keys. @Keep stops code shrinking from renaming or removing the fields that Gson reads by
 * reflection.
 */
package com.selnobex.tote.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppUpdateDictObject(val key: List<String>, val product : String,
                               @SerializedName("old-Version") val oldVersion : String,
                               @SerializedName("new-Version") val newVersion : String,
                               @SerializedName("OS") val os : String,
                               @SerializedName("Date") val date : String,
                               @SerializedName("Language") val language : String,
                               @SerializedName("UpdateType") val updateType : String,
                               @SerializedName("Filename") val fileName : String,
                               @SerializedName("SWURL") val downloadUrl : String,
                               @SerializedName("SWMD5") val hash : String,
                               @SerializedName("AutoReleaseNoteURL") val releaseNoteUrl : List<String>)
