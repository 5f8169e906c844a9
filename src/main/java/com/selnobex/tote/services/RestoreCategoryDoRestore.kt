/*
 * Restores one category folder from a backup source into a destination: first from the phone area,
 * then from the SD card area. Each pass makes sure the destination folder exists, lists the files
 * in the matching source subfolder, and hands them to the RestoreService. The SD card pass runs
 * only after the phone pass emits. Its own result becomes the final value.
 */
package com.selnobex.tote.services

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.utils.backup.ContentTypes
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createFolderIfNotExist
import com.selnobex.tote.utils.file.getFileInfo
import io.reactivex.Single

/**
 * destination and source are the roots. phoneFolder and sdCardFolder name subfolders that are
 * looked up under both roots, so the two sides must share the same layout.
 */
internal class RestoreCategoryDoRestore(
    private val service: RestoreService,
    private val destination: StorageSDKFileSource,
    private val phoneFolder: String,
    private val source: StorageSDKFileSource,
    private val sdCardFolder: String
) :
    (String, ContentTypes) -> Single<Boolean> {

    /**
     * Worked example: with sourceFolder "Music", files from source/phoneFolder/Music are restored
     * into destination/phoneFolder/Music. The same happens for sdCardFolder. An error in the phone
     * pass stops the chain before the SD card pass starts.
     */
    override fun invoke(sourceFolder: String, contentType: ContentTypes): Single<Boolean> {

        // The function will restore from Phone
        val restoreFromPhone: () -> Single<Boolean> = {
            val phoneDestination: StorageSDKFileSource = destination.children(phoneFolder)
            createFolderIfNotExist(phoneDestination).flatMap { destinationFolder ->

                val sourceFiles = source.children(phoneFolder).children(sourceFolder)
                // The destination folder is paired with the file list so that the next flatMap
                // gets both values from one emission.
                service.getOnlyFilesFrom(sourceFiles).map {
                    Pair(destinationFolder, it)
                }
            }.flatMap {
                val (folder: StorageSDKFileSource, listOfFilesToRestore: List<StorageSDKFileSource>) = it
                // restore receives a new mutable copy rather than the list that getOnlyFilesFrom
                // emitted.
                val filesToRestore: MutableList<StorageSDKFileSource> = listOfFilesToRestore.toMutableList()
                // Files land in a child named after sourceFolder, inside the phone folder that was
                // just ensured.
                val restoreDestination: StorageSDKFileSource = folder.children(sourceFolder)
                service.restore(filesToRestore, restoreDestination, contentType)
            }
        }

        // The function will restore from SDCard
        val restoreFromSDCard: () -> Single<Boolean> = {
            val sdCardSource = source.children(sdCardFolder)

            // Check the presence of the SDCard backup
            getFileInfo(sdCardSource).map { true }
                .onErrorReturn { false }.flatMap {
                    // Return true if the backup isn't present on the SDCard
                    if (!it) {
                        // A missing SD card backup counts as success, so the final value is true.
                        Single.just(true)
                    } else {
                        val sdCardDestination = destination.children(sdCardFolder)
                        createFolderIfNotExist(sdCardDestination).flatMap { destinationFolder ->
                            val sourceFiles = source.children(sdCardFolder).children(sourceFolder)
                            service.getOnlyFilesFrom(sourceFiles).map {
                                Pair(destinationFolder, it)
                            }
                        }.flatMap {
                            // This mirrors the phone pass, with sdCardFolder in place of
                            // phoneFolder on both the source and destination sides.
                            val (folder: StorageSDKFileSource, listOfFilesToRestore: List<StorageSDKFileSource>) = it
                            val filesToRestore: MutableList<StorageSDKFileSource> = listOfFilesToRestore.toMutableList()
                            val restoreDestination: StorageSDKFileSource = folder.children(sourceFolder)
                            service.restore(filesToRestore, restoreDestination, contentType)
                        }
                    }
                }
        }

        // After restoring from the Phone, restore from the SDCard as well
        return restoreFromPhone().flatMap { restoreFromSDCard() }
    }

}
