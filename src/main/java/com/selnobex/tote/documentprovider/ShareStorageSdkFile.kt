/*
 * Builds document URIs for StorageSDKDocumentProvider by packing a file's storage flag, path,
 * last-modified time and size into the document id, and splits such ids back into a StorageUri.
 */
package com.selnobex.tote.documentprovider

import android.net.Uri
import android.provider.DocumentsContract

import com.galmefen.storage_sdk.StorageSDKFileSource

object ShareStorageSdkFile {
    fun shareFile(dir: StorageSDKFileSource, lastModified: Long, size: Long): Uri {
        return DocumentsContract.buildDocumentUri(
            StorageSDKDocumentProvider.AUTHORITY,
            StorageUri(
                dir.path,
                (dir.isStorageSDK),
                lastModified,
                size
            ).toString()
        )
    }

    fun getStorageUri(documentId: String): StorageUri {
        // TODO: Provide a better way to represent the doc id and extract the path etc
        val docIds = documentId.split(DOCUMENT_ID_SEPARATOR)
        // Fields are taken in the order toString writes them: flag, path, time, size. Fewer than
        // four parts throws, and a non-numeric time or size throws NumberFormatException.
        val path = docIds[1]
        val isExternal = docIds[0].toBoolean()
        val lastModified = docIds[2].toLong()
        val size = docIds[3].toLong()
        return StorageUri(path, isExternal, lastModified, size)
    }

    data class StorageUri(
        val path: String,
        val isExternal: Boolean,
        val lastModified: Long,
        val size: Long
    ) {
        override fun toString(): String {
            // Example: ("/a", true, 100, 5) gives "true", "/a", "100", "5" joined by the
            // separator.
            return isExternal.toString() + DOCUMENT_ID_SEPARATOR + path + DOCUMENT_ID_SEPARATOR + lastModified + DOCUMENT_ID_SEPARATOR + size
        }
    }

    const val DOCUMENT_ID_SEPARATOR = "^\$%!@#\$%%^\$%"
}
