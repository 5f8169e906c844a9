/*
 * Callback that receives a single error status as an operation's result.
 */
package com.galmefen.storage_sdk;

public interface StorageSDKOperationStatus {

    void onResult(StorageSDKError status);
}
