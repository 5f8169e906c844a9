package com.selnobex.tote.services

import android.util.Pair

import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource

interface FileOperationListener {

    /**
     * Called when the operation is canceled by user.
     * [filePath] is a path to file that was under current processing
     */
    fun onOperationCancelled(filePath: String) {}

    /**
     * Called when operation is completed either all files were processed or user canceled the operation
     * @param sourceFiles - list of source files for operation
     * @param list - list of processing state for each file in [sourceFiles]
     * @param destination - destination file source or folder
     * @param error - operation exception
     */
    fun onOperationComplete(
            sourceFiles: List<StorageSDKFileSource>,
            list: List<Pair<StorageSDKFileSource, StorageSDKError>>,
            destination: StorageSDKFileSource? = null, error: Exception? = null) {

        val successList: List<StorageSDKFileSource> = list.filter { error ->
            error.second.isNoError()
        }.map {
            it.first
        }
        val failedList: List<Pair<StorageSDKFileSource, StorageSDKError>> = list.filter { error ->
            !error.second.isNoError()
        }
        onOperationComplete(sourceFiles, successList, failedList, destination, error)
    }

    /**
     * Called when operation is completed either all files were processed or user canceled the operation
     * @param sourceFiles - list of source files for operation
     * @param successList - list of successfully processed files
     * @param failedList - list of failed files
     * @param destination - destination file source or folder
     */
    fun onOperationComplete(
            sourceFiles: List<StorageSDKFileSource>,
            successList: List<StorageSDKFileSource>? = null,
            failedList: List<Pair<StorageSDKFileSource, StorageSDKError>>? = null,
            destination: StorageSDKFileSource? = null, error: Exception? = null)

    /**
     * Called when file processing is in progress
     * @return Boolean - true to cancel the operation
     */
    fun onOperationProgress(doneSize: Long, maxSize: Long): Boolean
}
