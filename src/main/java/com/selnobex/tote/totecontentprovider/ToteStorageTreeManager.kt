/*
 * Keeps a per-volume Room database in step with what is on the storage volume, mostly by passing
 * work to a ToteFilesRepository that is created on first use. prepareRoomConfigForVolume has to
 * run first, because it is the only place here that gives that repository its database.
 * prepareToteContent walks the SDK trees into a map keyed by path. For one folder,
 * compareNewEntriesWithOldEntriesIfRequired can strip entries that are already stored and delete
 * stale rows. Its result has the same map type that insertFilesIfRequired takes. Moves, renames
 * and deletes go straight to the repository.
 */
package com.selnobex.tote.totecontentprovider

import android.content.Context

import androidx.collection.ArrayMap

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKFileTree
import com.galmefen.storage_sdk.StorageSDKFileTreeInfo
import com.selnobex.tote.database.RoomConfig
import com.selnobex.tote.database.StorageSDKFileWalker
import com.selnobex.tote.dbinterface.DbRepositories
import com.selnobex.tote.dbinterface.UsbType
import com.selnobex.tote.model.StorageSDKFileMinimal
import com.selnobex.tote.services.backup.onErrorIfNotDisposed
import com.selnobex.tote.services.backup.onSuccessIfNotDisposed
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.getPathWithoutVolume

import io.reactivex.Single

import javax.inject.Inject

import kotlin.math.min

class ToteStorageTreeManager @Inject constructor(
    private val prefsUtils: PrefsUtils, private val databaseStatus: DatabaseStatus
) {

    /**
     * Built from databaseStatus on first access, with no database until setAppDatabase is called
     * in prepareRoomConfigForVolume.
     */
    val toteFilesRepository by lazy { ToteFilesRepository(databaseStatus) }

    fun prepareRoomConfigForVolume(rootFolder: StorageSDKFileSource, context: Context) {
        // blockingGet holds the calling thread until the database built from the root folder and
        // prefsUtils.serialNumber is ready, so the repository has it before this returns.
        val appDatabase = RoomConfig.localRoomConfigForVolume(
            rootFolder, prefsUtils.serialNumber, context).blockingGet()
        toteFilesRepository.setAppDatabase(appDatabase)
    }

    // walks the storage trees depth-first, starting from the root folder's parent
    fun prepareToteContent(
        storageSDKFileTree: StorageSDKFileTreeInfo, rootFolder: StorageSDKFileSource, ):
    Single<ArrayMap<String, StorageSDKFileTree>> = Single.create { emitter ->
        try {
            // The Controller answers false once the subscriber has disposed, so the walker can
            // stop early, and the finished map is emitted only through onSuccessIfNotDisposed.
            emitter.onSuccessIfNotDisposed(StorageSDKFileWalker().startDFS(
                    storageSDKFileTree.trees, rootFolder.parent(),
                    object : StorageSDKFileWalker.Controller {
                        override fun shouldContinue(): Boolean {
                            return !emitter.isDisposed
                        }
                    }))
        } catch (e: Exception) {
            // Any exception from the walk is routed to onErrorIfNotDisposed rather than thrown out
            // of the create block.
            emitter.onErrorIfNotDisposed(e)
        }
    }

    fun insertFilesIfRequired(listOfFilesInCurrentFolder: HashMap<String, StorageSDKFileMinimal>):
            Single<Boolean> {
        // An empty folder gives true at once, with no database work.
        return if (listOfFilesInCurrentFolder.isEmpty()) {
            Single.just(true)
        } else {
            insertFilesFileToDb(listOfFilesInCurrentFolder)
        }
    }

    fun insertFilesFileToDb(arrayMap: HashMap<String, StorageSDKFileMinimal>):
        Single<Boolean> {
        return if (arrayMap.isEmpty()) {
            Single.just(true)
        } else {
            toteFilesRepository.insertFilesFoldersUsingMinimal(arrayMap)
        }
    }

    fun compareNewEntriesWithOldEntriesIfRequired(
        listOfFilesInCurrentFolder: HashMap<String, StorageSDKFileMinimal>,
        doCompareWithOldEntries: Boolean,
        currentFolder: StorageSDKFileSource,
    ): Single<HashMap<String, StorageSDKFileMinimal>> {
        // Comparison runs only when it is asked for and there is something to compare; otherwise
        // the map passes through untouched and no stale rows are deleted.
        return if (doCompareWithOldEntries && listOfFilesInCurrentFolder.isNotEmpty()) {
            compareFileWithOldFileEntriesMinimal(listOfFilesInCurrentFolder, currentFolder)
        } else {
            Single.just(listOfFilesInCurrentFolder)
        }
    }

    /**
     * Example: stored rows {a, b} and new map {b, c}. Entry b is removed from the map, row a is
     * deleted, and the same map object, now {c}, is returned.
     */
    fun compareFileWithOldFileEntriesMinimal(
        newFileTreeMap: HashMap<String, StorageSDKFileMinimal>, rootFolder: StorageSDKFileSource):
        Single<HashMap<String, StorageSDKFileMinimal>> =
        Single.fromCallable {
            val repositories =
                arrayListOf<DbRepositories<*>>(toteFilesRepository.audioRepo, toteFilesRepository.videosRepo,
                    toteFilesRepository.imageRepo, toteFilesRepository.documentsRepo,
                    toteFilesRepository.othersRepo).toStack()
            try {
                val mutableListOfAllExistingMediaItems = repositories
                    .flatMap {
                        val pathWithoutVolume = rootFolder.getPathWithoutVolume()
                        // The count sets the paging: 2500 matching rows are read in batches of
                        // 1000, 1000 and 500.
                        var totalCount = it.getCountWhere(pathWithoutVolume)
                        var totalFullyFetchedItem = 0
                        val currentList: ArrayList<UsbType> = arrayListOf()
                        // fetch the existing entries in batches
                        while (totalCount != 0) {
                            val batchCount = min(1000, totalCount)
                            val nextList = it.getItemsWhereParentPath(
                                pathWithoutVolume, batchCount,
                                totalFullyFetchedItem)
                            // The count drops by the full batch even when a page comes back empty,
                            // so the loop always ends; the offset moves on only by the rows
                            // actually returned.
                            if (nextList.isNullOrEmpty()) {
                                totalCount -= batchCount
                                totalFullyFetchedItem += 0
                            } else {
                                currentList.addAll(nextList)
                                totalCount -= batchCount
                                totalFullyFetchedItem += nextList.size
                            }
                        }
                        currentList
                    }
                val toDeleteList = ArrayList<String>()
                mutableListOfAllExistingMediaItems.forEach {
                    // Matching uses the full path with the volume name, so keys in newFileTreeMap
                    // have to be in that same form to match.
                    val toBeMatchedItem = it.getFullPathWithVolume(toteFilesRepository.volumeName)
                    if (newFileTreeMap.containsKey(toBeMatchedItem)) {
                        //File already exists in DB No need to update or notify
                        //remove it from the new file map
                        newFileTreeMap.remove(toBeMatchedItem)
                    } else {
                        toDeleteList.add(toBeMatchedItem)
                    }
                }
                // Deletion blocks inside the callable, so the map is emitted only after the stale
                // rows are gone.
                deleteFileEntries(toDeleteList.map { item ->
                    StorageSDKFileSource.storageSDKIOSource(item)
                }).blockingGet()
                newFileTreeMap
            } catch (e: Exception) {
                // On any exception the map is returned as it stands, which can include entries
                // already removed before the failure.
                newFileTreeMap
            }
        }

    fun deleteFileEntries(
        selectedFiles: List<StorageSDKFileSource>,
    ): Single<Boolean> {
        return toteFilesRepository.deleteFileEntries(selectedFiles)
    }

    fun updateFileEntries(
        selectedFiles: ArrayList<StorageSDKFileSource>,
        destinationDir: StorageSDKFileSource,
        isRenameOperation:Boolean = false,
    ): Single<Boolean> {
        // Moves and renames both use the move handler, and isRenameOperation defaults to false.
        return toteFilesRepository.processDbEntriesForMoveOperation(
            selectedFiles, destinationDir, isRenameOperation,
        )
    }
}

/**
 * Copies the receiver into a new ArrayList, so later changes to one list don't reach the other.
 */
fun <E> List<E>.asArrayList(): ArrayList<E> {
    val list = ArrayList<E>()
    list.addAll(this)
    return list
}
