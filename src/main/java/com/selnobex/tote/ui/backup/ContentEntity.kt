/*
 * Models backup content items, each with a file path and a mutable SD-card flag. Photo, video,
 * music and document items take a path and a flag. Contact and message items take a File, and
 * their flag starts false.
 */
package com.selnobex.tote.ui.backup

import java.io.File

sealed class ContentEntity(val path: String, var isFromSdCard: Boolean = false) {

    class PhotosEntity(path: String, isFromSdCard: Boolean = false) : ContentEntity(path, isFromSdCard)
    class VideoEntity(path: String, isFromSdCard: Boolean = false) : ContentEntity(path, isFromSdCard)
    class MusicEntitiy(path: String, isFromSdCard: Boolean = false) : ContentEntity(path, isFromSdCard)
    class DocumentEntity(path: String, isFromSdCard: Boolean = false) : ContentEntity(path, isFromSdCard)
    class ContactEntity(contactFile: File) : ContentEntity(contactFile.path)
    class MessageEntity(smsBackupFile: File) : ContentEntity(smsBackupFile.path)
}
