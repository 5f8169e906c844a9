/*
 * Exception carrying an integer error code, a file path and a list of StorageSDKFileSource values
 * that is empty by default.
 */
package com.selnobex.tote.utils.exceptions

import com.galmefen.storage_sdk.StorageSDKFileSource

class FileOperationException(val errorCode: Int, val filePath: String, val successFiles: List<StorageSDKFileSource> = arrayListOf()) : Exception() {

    companion object {
        const val duplicationErrorCode = 0
    }
}
