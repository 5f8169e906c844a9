/*
 * Wraps a StorageSDKError so that its text becomes this exception's message and string form.
 */
package com.selnobex.tote.utils.exceptions

import com.galmefen.storage_sdk.StorageSDKError

class StorageSdkException(val storageSDKError: StorageSDKError): Exception(){

    override fun toString(): String {
        return storageSDKError.toString()
    }
    override val message: String?
        get() = toString()
}
