/*
 * Adapts FileOperationUtilitySaf.deleteFromSdCard to an Rx Function. On a Unit item, a chain
 * deletes the bound file at the bound document Uri and emits the Boolean result.
 */
package com.selnobex.tote.services.fileOperation

import android.content.Context
import android.net.Uri
import com.galmefen.storage_sdk.StorageSDKFileSource
import io.reactivex.functions.Function

class DeleteFromSdCardFunction(private val fileToDelete: StorageSDKFileSource, private val documentUri: Uri, private val context: Context) : Function<Unit, Boolean> {

    override fun apply(unit: Unit) = FileOperationUtilitySaf.deleteFromSdCard(fileToDelete, documentUri, context)

}
