/*
 * Declares two callbacks: fetchNext, which takes a root folder, and deInit.
 */
package com.selnobex.tote.totecontentprovider

import com.galmefen.storage_sdk.StorageSDKFileSource

interface VolumeListener {
    fun fetchNext(rootFolder: StorageSDKFileSource)
    fun deInit()
}
