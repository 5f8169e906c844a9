/*
 * Defines the kinds of backup content, plus a none value and two outcome states (success and a
 * lost hard-disk connection). Each constant carries a fixed English label, and the companion maps
 * each one to a localized string resource for display.
 */
package com.selnobex.tote.utils.backup

import android.content.res.Resources
import com.selnobex.tote.R

/**
 * The toString property is a constructor field, not an override, so calling toString() still
 * yields the constant name such as MESSAGE, while the toString property yields "Messages".
 */
enum class ContentTypes(val toString: String) {

    PHOTOS("Photos"),
    VIDEOS("Videos"),
    CONTACTS("Contacts"),
    MESSAGE("Messages"),
    SDCARD("External SdCard"),
    DOCUMENT("Documents"),
    NONE("None"),
    MUSIC("Music"),
    SUCCESS("Success"),
    HARD_DISK_CONNECTION_LOST("Hard Disk Connection Lost");

    companion object {
        fun getStringBasedOnContentType(
            contentTypes: ContentTypes,
            resources: Resources
        ): String {
            // The when has no else branch and covers all ten constants, so any new constant fails
            // to compile until it is given a string resource here.
            return when (contentTypes) {
                PHOTOS -> resources.getString(R.string.label_photos)
                VIDEOS -> resources.getString(R.string.label_videos)
                CONTACTS -> resources.getString(R.string.label_contacts)
                MESSAGE -> resources.getString(R.string.label_text_messages)
                SDCARD -> resources.getString(R.string.label_external_sdcard)
                DOCUMENT -> resources.getString(R.string.label_documents)
                NONE -> resources.getString(R.string.label_none)
                MUSIC -> resources.getString(R.string.label_music)
                SUCCESS -> resources.getString(R.string.label_success)
                HARD_DISK_CONNECTION_LOST -> resources.getString(R.string.label_harddisk_connection_lost)
            }
        }
    }
}
