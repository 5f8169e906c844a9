/*
 * Cancellation exception that also carries a StorageSDKFileSource for the caller.
 */
package com.selnobex.tote.utils.exceptions

import com.galmefen.storage_sdk.StorageSDKFileSource

class FileOperationCanelledExceptionTotePhone(val storageSDKFileSource: StorageSDKFileSource): FileOperationCancelledException() {
}
