/*
 * Turns a File found in the saved folder into a FileEntry for a tapped video. It wraps the path as
 * a storage source and blocks until the file information is read, so it has to run off the main
 * thread.
 */
package com.selnobex.tote.ui.home.fragments.gallery

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.FileUtils.FileEntry
import com.selnobex.tote.utils.file.getFileInfo

import io.reactivex.functions.Function

import java.io.File

object GalleryVideoFileEntryMapper : Function<File, FileEntry> {

    override fun apply(file: File): FileEntry {
        val source = StorageSDKFileSource.javaIOSource(file.path)
        val file = getFileInfo(source).blockingGet()
        return FileEntry(source, file)
    }
}
