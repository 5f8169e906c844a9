/*
 * Turns a storage not-found error into false, so absence reads as a result; any other throwable is
 * rethrown unchanged.
 */
package com.selnobex.tote.services

import com.selnobex.tote.utils.exceptions.StorageSdkException
import io.reactivex.functions.Function

object NotFoundErrorToFalse : Function<Throwable, Boolean> {
    override fun apply(error: Throwable): Boolean {
        if (error is StorageSdkException && error.storageSDKError.isNotFoundError()) {
            return false
        } else {
            throw error
        }
    }
}
