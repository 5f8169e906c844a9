/*
 * Given whether the moved item is a directory, hands the source, the outer task's destination and
 * its rename flag to the repository's folder or file move update, and returns that Single.
 */
package com.selnobex.tote.totecontentprovider

import com.galmefen.storage_sdk.StorageSDKFileSource

import io.reactivex.Single
import io.reactivex.functions.Function

import timber.log.Timber

internal class ProcessDbEntriesForMoveSource(
    private val source: StorageSDKFileSource,
    private val outer: ProcessDbEntriesForMove) : Function<Boolean, Single<Boolean>> {

  override fun apply(isSourceDirectory: Boolean): Single<Boolean> {
    Timber.d("Updating entries ni database for move operation where source:" +
        "${source.path} and destination is ${outer.destinationDir.path}")
    // A folder updates its own row and every row beneath it; a file updates a single row.
    return if (isSourceDirectory) {
      outer.repository.processDbEntriesForMoveOperationOnAFolder(
          source, outer.destinationDir, outer.isRenameOperation)
    } else {
      outer.repository.processDbEntriesForMoveOperationOnAFile(
          source, outer.destinationDir, outer.isRenameOperation)
    }
  }
}
