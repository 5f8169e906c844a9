/*
 * Maps each known content type to the name of its folder in the backup destination.
 */
package com.selnobex.tote.services.backup

import com.selnobex.tote.utils.backup.ContentTypes

/**
 * Returns the related folder name for backup content type
 */
internal object CategoryFolderName: (ContentTypes) -> (String) {
    override fun invoke(contentType: ContentTypes): String {
        return when (contentType) {
            ContentTypes.PHOTOS -> "PHOTOS"
            ContentTypes.VIDEOS -> "VIDEOS"
            ContentTypes.MUSIC -> "MUSIC"
            // DOCUMENT and MESSAGE get plural folder names, unlike their enum constants.
            ContentTypes.DOCUMENT -> "DOCUMENTS"
            ContentTypes.CONTACTS -> "CONTACTS"
            ContentTypes.MESSAGE -> "MESSAGES"
            else -> ""
        }
    }
}
