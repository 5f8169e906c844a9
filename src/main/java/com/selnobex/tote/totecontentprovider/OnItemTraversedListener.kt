/*
 * Callbacks for a traversal that goes one folder at a time: a request for a folder, that folder's
 * contents delivered as a map, and the end of the whole traversal.
 */
package com.selnobex.tote.totecontentprovider

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.model.StorageSDKFileMinimal

interface OnItemTraversedListener {
    fun onDatasetTraversalComplete()
    fun requestedForFolder(currentFolder: StorageSDKFileSource)
    fun onDatasetReceivedForFolder(currentFolder: StorageSDKFileSource, arrayMap: HashMap<String, StorageSDKFileMinimal>)
}
