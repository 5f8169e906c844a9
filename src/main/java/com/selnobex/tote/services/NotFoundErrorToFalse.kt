package com.selnobex.tote.services

import com.selnobex.tote.utils.exceptions.StorageSdkException
import io.reactivex.functions.Function

object NotFoundErrorToFalse : Function<Throwable, Boolean> {
    override fun apply(it: Throwable): Boolean {
        // Only a storage not-found error becomes false; every other error is rethrown unchanged.
        if (it is StorageSdkException && it.storageSDKError.isNotFoundError()) {
            return false
        } else {
            throw it
        }
    }
}
