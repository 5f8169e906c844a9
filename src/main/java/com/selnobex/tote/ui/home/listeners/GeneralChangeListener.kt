package com.selnobex.tote.ui.home.listeners

import android.util.Pair
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource

/**
 * General change listener
 */
interface GeneralChangeListener {

    /**
     * Operation kinds passed to onOperationResponse. Its error list defaults to null, so a caller
     * may report an operation without per-file error pairs.
     */
    enum class OperationType {
        COPY_PASTE,
        CUT_PASTE,
        DELETE
    }

    /**
     * Listen when operationType is perofrmed
     */
    fun onOperationResponse(operationType: OperationType, list : List<Pair<StorageSDKFileSource, StorageSDKError>>?=null)

    /**
     * On load finishes
     */
    fun onLoadFinished(folderItem: ArrayList<StorageSDKFile>?, fileItems: ArrayList<StorageSDKFile>?,file: StorageSDKFileSource?)

    /**
     * Restrict user to navigate backward
     */
    fun cantMoveBack()

    /**
     * Show the progress run
     */
    fun showProgress()

    /**
     * Hide the progress bar
     */
    fun hideProgress()

    /**
     * Listen to the progress of an operation
     */
    fun onProgress(size: Long, done: Long)
}
