/*
 * Callback that receives the folder behind a tapped breadcrumb entry.
 */
package com.selnobex.tote.ui.customView

import com.galmefen.storage_sdk.StorageSDKFileSource

interface PathChangeListener {
    fun changePath(storageSDKFileSource: StorageSDKFileSource)
}
