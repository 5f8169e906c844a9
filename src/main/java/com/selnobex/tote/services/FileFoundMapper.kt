/*
 * Turns any emitted file into true, marking that a lookup found something.
 */
package com.selnobex.tote.services

import com.galmefen.storage_sdk.StorageSDKFile
import io.reactivex.functions.Function

object FileFoundMapper : Function<StorageSDKFile, Boolean> {
    override fun apply(t: StorageSDKFile): Boolean {
        return true
    }
}
