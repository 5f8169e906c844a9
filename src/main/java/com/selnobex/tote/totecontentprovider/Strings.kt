/*
 * Extension functions that classify a file name. Each one asks FileExtensionUtils for the type
 * matching the name and compares the result with one category. Documents are delegated to
 * isDocument instead of being compared directly.
 */
package com.selnobex.tote.totecontentprovider

import com.selnobex.tote.utils.file.FileExtensionUtils

fun String.isOtherFile(): Boolean {
    val fileType = FileExtensionUtils.getFileTypeFromFilename(this)
    // APK files count as "other" along with unrecognised types, so they never fall into the other
    // categories.
    return fileType == FileExtensionUtils.FILE_TYPES.OTHER || fileType == FileExtensionUtils.FILE_TYPES.APK_FILE
}

fun String.isDocumentFile(): Boolean {
    val fileType = FileExtensionUtils.getFileTypeFromFilename(this)
    return FileExtensionUtils.isDocument(fileType)
}

fun String.isImageFile(): Boolean {
    val fileType = FileExtensionUtils.getFileTypeFromFilename(this)
    return fileType == FileExtensionUtils.FILE_TYPES.IMAGE
}

fun String.isVideoFile(): Boolean {
    val fileType = FileExtensionUtils.getFileTypeFromFilename(this)
    return fileType == FileExtensionUtils.FILE_TYPES.VIDEO
}

fun String.isAudioFile(): Boolean {
    val fileType = FileExtensionUtils.getFileTypeFromFilename(this)
    return fileType == FileExtensionUtils.FILE_TYPES.AUDIO
}
