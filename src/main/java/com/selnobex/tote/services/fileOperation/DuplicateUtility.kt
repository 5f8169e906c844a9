/*
 * Splits a batch of source files by whether an entry of the same name already sits in a
 * destination folder. It waits for the destination listing to arrive, then sorts each source and
 * emits both groups.
 */
package com.selnobex.tote.services.fileOperation

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.file.getFileList

import io.reactivex.Single

object DuplicateUtility {
    fun separateFilesWhichAreAlreadyPresentAtDestination(
        sourceFiles: List<StorageSDKFileSource>,
        destination: StorageSDKFileSource
    ): Single<Pair<List<StorageSDKFileSource>, List<StorageSDKFileSource>>> {

        val listOfFilesPresentAtDestination = arrayListOf<StorageSDKFileSource>()
        val listOfFilesNotPresentAtDestination = arrayListOf<StorageSDKFileSource>()

        val listOfChildElementsObservable = getFileList(destination)
        return listOfChildElementsObservable.map {
                listOfFilesAtDestination: List<StorageSDKFile> ->
            sourceFiles.forEach { sourceFile ->
                if (
                    listOfFilesAtDestination.any {
                        // A source counts as present if any destination entry has an equal name.
                        // With an empty listing, every source goes to the second list.
                        it.name == sourceFile.name
                    }
                ) {
                    listOfFilesPresentAtDestination.add(sourceFile)
                } else {
                    listOfFilesNotPresentAtDestination.add(sourceFile)
                }

            }
            // Matches come first, the rest second, both in input order; sources a, b against
            // destination b give ([b], [a]).
            Pair(listOfFilesPresentAtDestination, listOfFilesNotPresentAtDestination)
        }
    }


}
