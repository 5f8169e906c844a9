/*
 * Deletes a group of files under one parent, and deletes the parent itself when the group would
 * leave it empty. It lists the parent's entries and drops those that match a given path or contain
 * one. If any entries remain, it deletes only the given files. Every branch returns true.
 */
package com.selnobex.tote.services.fileOperation

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.getFileList
import io.reactivex.Single

class DeleteFilesGroup(private val deleteFiles: (list: List<StorageSDKFileSource>) -> Unit) : (StorageSDKFileSource, List<StorageSDKFileSource>) -> Single<Boolean> {

    override fun invoke(parent: StorageSDKFileSource, files: List<StorageSDKFileSource>)
            : Single<Boolean> {
        // A lone file whose path equals the parent's is deleted as it is, without listing.
        return if (files.size == 1 && parent.path == files[0].path) {
            deleteFiles(files)
            Single.just(true)
        } else {
            getFileList(parent)
                    .map { fileList ->
                        fileList.map { file ->
                            parent.children(file.name)
                        }
                    }
                    // Entries of the parent that contain none of the given files
                    .map { it.filter { file -> files.none { existed -> existed.path == file.path || existed.path.startsWith(file.path.trimEnd('/') + "/") } } }
                    .flatMap { listOfFilesInParent ->
                        if (listOfFilesInParent.isNotEmpty()) {
                            deleteFiles(files)
                            Single.just(true)
                        } else {
                            // Example: parent /a holds x and y. Deleting /a/x and /a/y leaves
                            // nothing, so /a itself is deleted. Deleting /a/x alone leaves y, so
                            // only /a/x is deleted.
                            deleteFiles(listOf(parent))
                            Single.just(true)
                        }
                    }
        }
    }

}
