/*
 * Maps a storage file to its isDirectory flag, which decides between folder and file handling.
 */
package com.selnobex.tote.totecontentprovider

import com.galmefen.storage_sdk.StorageSDKFile

import io.reactivex.functions.Function

internal object IsDirectoryCheck : Function<StorageSDKFile, Boolean> {
  override fun apply(source: StorageSDKFile) = source.isDirectory
}
