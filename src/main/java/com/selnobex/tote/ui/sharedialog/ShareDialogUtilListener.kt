/*
 * Callback contract through which share-dialog logic reports back to its host: toasts, a
 * low-storage dialog, dismissal, ready file lists, per-file download progress and the Context it
 * uses.
 */
package com.selnobex.tote.ui.sharedialog

import android.content.Context
import android.net.Uri

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource

import java.util.ArrayList

interface ShareDialogUtilListener {
    fun showToast(toastMessage: Int)
    fun showInsuffucientStorageDialog()
    fun dismissUi()
    fun onFilesAvailable(
        selectedFileUriList: ArrayList<Uri>,
        shareFileList: ArrayList<StorageSDKFileSource>
    )
    fun downloadProgress(file: StorageSDKFile, readBytes: Long, size: Long)
    val sharedContext: Context
}
