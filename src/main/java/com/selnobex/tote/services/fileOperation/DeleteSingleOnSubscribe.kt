/*
 * Runs performDelete on one file as a Single. The Single succeeds with true once the delete
 * reports completion.
 */
package com.selnobex.tote.services.fileOperation

import android.util.Pair
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.performDelete
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class DeleteSingleOnSubscribe(private val fileToDelete: StorageSDKFileSource) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        performDelete(listOf(fileToDelete), object : FileOperationListener {
            // Returns true for each progress report, and the sizes are not forwarded anywhere.
            override fun onOperationProgress(doneSize: Long, maxSize: Long): Boolean {
                return true
            }

            // Emits true even when failedList or error is set, because none of the outcome
            // arguments are read.
            override fun onOperationComplete(sourceFiles: List<StorageSDKFileSource>, successList: List<StorageSDKFileSource>?, failedList: List<Pair<StorageSDKFileSource, StorageSDKError>>?, destination: StorageSDKFileSource?, error: Exception?) {
                emitter.safeOnSuccess(true)
            }
        })
    }
}
