/*
 * Wraps handleDeleteSAF as a function over a list of file sources. It binds the DocumentFile and
 * Context given at construction, so a caller passes only the list, and passes null as the last
 * argument.
 */
package com.selnobex.tote.services.fileOperation

import android.content.Context
import androidx.documentfile.provider.DocumentFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.fileOperations.forSdCard.handleDeleteSAF

class DeleteFilesFromSdCardLambda(private val documentFile: DocumentFile, private val context: Context) : (List<StorageSDKFileSource>) -> Unit {

    override fun invoke(list: List<StorageSDKFileSource>) {
        handleDeleteSAF(
                list,
                documentFile,
                context,
                null
        )
    }

}
