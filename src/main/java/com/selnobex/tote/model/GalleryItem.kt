/*
 * Holds one image or video for the gallery, whether it sits on Tote storage or on the phone's own
 * file system, along with display strings for its day, month and year. The companion's factory
 * methods build items from USB listings, file entries, plain files and image or video wrappers.
 * Each one reads modifiedTimeStamp as epoch milliseconds, formats it with the caller's three
 * SimpleDateFormat instances and upper-cases the results. The source property picks the storage
 * backend from isFromTote, and toFileEntry turns an item back into a FileUtils.FileEntry.
 */
package com.selnobex.tote.model

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.dbinterface.UsbType
import com.selnobex.tote.dbinterface.phone.wrappers.ImageWrapper
import com.selnobex.tote.dbinterface.phone.wrappers.VideoWrapper
import com.selnobex.tote.totecontentprovider.isImageFile
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.musicutil.modifiedDate
import com.selnobex.tote.utils.musicutil.size
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Only the constructor properties take part in equals, hashCode and copy. Two items with the same
 * path, name, size, timestamp and isImage are equal even when their meta, uri or date strings
 * differ.
 */
data class GalleryItem(
        val isFromTote: Boolean,
        val path: String,
        val name: String,
        val size: Long,
        var modifiedTimeStamp: Long,
        var isImage: Boolean = name.isImageFile()
) {
    /**
     * Stays null until a caller fills it with an ImageMeta or VideoMeta.
     */
    var meta: Meta? = null
    var uri: String? = null
    /**
     * Filled by the companion factories and left empty when an item is built directly.
     */
    var dateModified: String = ""
    var month: String = ""
    var year: String = ""

    /**
     * Recomputed on every read: a storage SDK source for Tote items and a java.io source
     * otherwise.
     */
    val source get() = if (isFromTote) StorageSDKFileSource.storageSDKIOSource(path) else StorageSDKFileSource.javaIOSource(path)

    /**
     * Builds the regular-file metadata from the stored name, timestamp and size rather than
     * reading it from storage.
     */
    fun toFileEntry() = FileUtils.FileEntry(source, StorageSDKFile.Builder.get(StorageSDKFile.FILE_TYPE.FT_REGULAR_FILE)
                .setNames(StorageSDKFile.FILE_NAMES.FILE_NAME, name)
                .setOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION, modifiedTimeStamp)
                .setOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE, size)
                .generate())

    companion object {
        fun createCopyWithNewName(fileData: GalleryItem, newName: String): GalleryItem {
            // The renamed item stays in the same parent directory, and only the last path element
            // changes.
            val newPath = fileData.source.parent().children(newName).path
            // copy keeps the old isImage rather than re-checking newName; meta and the date
            // strings are carried over from the original.
            return fileData.copy(name = newName, path = newPath).apply {
                // The data class copy does not carry body properties, so each is set again here,
                // except uri, which is cleared.
                uri = null
                meta = fileData.meta
                dateModified = fileData.dateModified
                month = fileData.month
                year = fileData.year
            }
        }

        fun usbTypeToGalleryImage(usbType: UsbType, dateFormat: SimpleDateFormat, monthFormat: SimpleDateFormat, yearFormat: SimpleDateFormat,volumeName : String) =
            GalleryItem(isFromTote = true,
                    path = usbType.getFullPathWithVolume(volumeName), name = usbType.name,
                    size = usbType.size, modifiedTimeStamp = usbType.modifiedDate)
                    .apply {
                        val date = Date(modifiedTimeStamp)
                        // Upper-casing uses the default locale, so a month format that gives Jan
                        // becomes JAN.
                        dateModified = dateFormat.format(date).uppercase(Locale.getDefault())
                        month = monthFormat.format(date).uppercase(Locale.getDefault())
                        year = yearFormat.format(date).uppercase(Locale.getDefault())
                    }

        fun fromFileEntry(fileEntry: FileUtils.FileEntry, dateFormat: SimpleDateFormat, monthFormat: SimpleDateFormat, yearFormat: SimpleDateFormat) = GalleryItem(fileEntry.source.isStorageSDK(), fileEntry.source.getPath(), fileEntry.source.getName(), fileEntry.file.size(), fileEntry.file.modifiedDate())
                .apply {
                    val date = Date(modifiedTimeStamp)
                    dateModified = dateFormat.format(date).uppercase(Locale.getDefault())
                    month = monthFormat.format(date).uppercase(Locale.getDefault())
                    year = yearFormat.format(date).uppercase(Locale.getDefault())
                }
        // File.length and File.lastModified return 0 for a missing file, which gives an epoch-zero
        // date.
        fun fromFile(file: File, dateFormat: SimpleDateFormat, monthFormat: SimpleDateFormat, yearFormat: SimpleDateFormat) = GalleryItem(false, file.path, file.name, file.length(), file.lastModified())
                .apply {
                    val date = Date(modifiedTimeStamp)
                    dateModified = dateFormat.format(date).uppercase(Locale.getDefault())
                    month = monthFormat.format(date).uppercase(Locale.getDefault())
                    year = yearFormat.format(date).uppercase(Locale.getDefault())
                }

        fun mapToGalleryItem(imageWrapper: ImageWrapper, dateFormat: SimpleDateFormat, monthFormat: SimpleDateFormat, yearformat: SimpleDateFormat) = imageWrapper.run {
            // A null wrapper path gives an empty path and an empty name.
            GalleryItem(isFromTote = false, path = path ?: "", name = File(path
                    ?: "").name, size = size, modifiedTimeStamp = imageWrapper.lastModifiedDate(),isImage = true)
        }.apply {
            val date = Date(modifiedTimeStamp)
            dateModified = dateFormat.format(date).uppercase(Locale.getDefault())
            month = monthFormat.format(date).uppercase(Locale.getDefault())
            year = yearformat.format(date).uppercase(Locale.getDefault())
        }

        fun mapToGalleryItem(videoWrapper: VideoWrapper, dateFormat: SimpleDateFormat, monthFormat: SimpleDateFormat, yearformat: SimpleDateFormat) = videoWrapper.run {
            // isImage is forced to false here, whatever the file name is.
            GalleryItem(isFromTote = false, path = path ?: "", name = File(path
                    ?: "").name, size = size, modifiedTimeStamp = lastModifiedDate(), isImage = false)
        }.apply {
            val date = Date(modifiedTimeStamp)
            dateModified = dateFormat.format(date).uppercase(Locale.getDefault())
            month = monthFormat.format(date).uppercase(Locale.getDefault())
            year = yearformat.format(date).uppercase(Locale.getDefault())
        }


    }
}
