/*
 * Finds the Room database files that can be previewed, opens them, and then browses a chosen
 * database by parent path. initializeWithVolumes builds the available databases, and
 * setCurrentDatabase must be called before navigateToDir, because the lateinit repository is read
 * there. Each navigation stores currentLoadedPath, and currentDir, isRoot and previousDir derive
 * their results from that path and currentVolume.
 */
package com.selnobex.tote.repository

import android.content.Context
import androidx.collection.ArrayMap
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.database.RoomConfig
import com.selnobex.tote.database.getVolumeNameFromDatabaseName
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.dbinterface.UsbType
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.onBackground
import io.reactivex.Single
import timber.log.Timber
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PreviewIndexRepository @Inject constructor(
    @ApplicationContext private val context: Context,
    private val prefsUtils: PrefsUtils,
    private val storageSDKVolumeRepository: StorageSDKVolumeRepository,
    private val externalDriveManager: ExternalDriveManager
) {
    private lateinit var repository: ToteFilesRepository
    private var currentLoadedPath: String? = null
    private var currentVolume: String? = null
    private lateinit var availableDatabases: Map<String, List<AppDatabase>>

    /**
     * When a drive is connected, database files belonging to its mounted volumes are removed from
     * the preview set. Duplicate names are then dropped per key, and the opened instances are
     * cached in availableDatabases.
     */
    fun initializeWithVolumes(): Single<Map<String, ArrayList<AppDatabase>>> =
        RoomConfig.getRoomDatabaseFiles(context)
            .onBackground()
            .flatMap { allDbFiles ->
                if (externalDriveManager.isDeviceDisconnected) {
                    Single.just(allDbFiles)
                } else {
                    fetchDbFilesOfCurrentConnectedVolumeAndFilterThemFromPreview(allDbFiles)
                }
            }
            .map { removeDuplicateEntries(it) }
            .flatMap {
                val singleBackground = RoomConfig.getDatabaseInstances(it, context).onBackground()
                singleBackground.doOnSuccess { dbs ->
                    availableDatabases = dbs
                }
            }

    // Keeps only the first file of each name per key
    private fun removeDuplicateEntries(files: ArrayMap<String, ArrayList<File>>): ArrayMap<String, ArrayList<File>> {
        val removed = ArrayMap<String, ArrayList<File>>()
        files.forEach { (key, value) ->
            val filtered = ArrayList<File>()
            value.forEach { file ->
                val shouldBeAdded = filtered.none { it.name == file.name }
                if (shouldBeAdded) filtered.add(file)
            }
            removed[key] = filtered
        }
        // The input map is emptied after copying, so callers must not reuse it after this call.
        files.clear()
        return removed
    }

    private fun fetchDbFilesOfCurrentConnectedVolumeAndFilterThemFromPreview(allDbFiles: ArrayMap<String, ArrayList<File>>) =
        storageSDKVolumeRepository.fetchVolumes()
            .map { volumes ->
                volumes.map {
                    val source = StorageSDKFileSource.storageSDKIOSource("//" + it.name)
                    RoomConfig.roomFileName(source, prefsUtils.serialNumber)
                }
            }
            .map { dbFilesOfCurrentConnectedDevice ->
                filterOutDbFilesOfCurrentConnectedVolume(allDbFiles, dbFilesOfCurrentConnectedDevice)
            }

    private fun filterOutDbFilesOfCurrentConnectedVolume(
        allDbFiles: ArrayMap<String, ArrayList<File>>,
        dbFilesOfCurrentConnectedDevice: List<String>
    ): ArrayMap<String, ArrayList<File>> {
        val filtered = ArrayMap<String, ArrayList<File>>()
        allDbFiles.forEach { (key, value) ->
            val dbfiles = value
                .filter {
                    !dbFilesOfCurrentConnectedDevice.contains(it.name)
                }.run {
                    // Keys whose files are all excluded are left out entirely. For example, key
                    // "a" with files x.db and y.db, and connected name list ["x.db"], gives a →
                    // [y.db]. If both names were in the list, "a" would be absent.
                    if (isEmpty()) null else this
                }
            dbfiles?.let {
                if (!filtered.containsKey(key)) filtered[key] = ArrayList()
                filtered[key]?.addAll(it)
            }
        }

        return filtered
    }

    /**
     * The default empty path means the root. The path is stored before querying, so isRoot and
     * currentDir reflect the requested directory even if the query then fails.
     */
    private fun processDatabaseForRecords(loadDirectory: String = ""): Single<List<UsbType>> =
        Single.create {
            try {
                Timber.d("Load for those with parent ${Thread.currentThread()} $loadDirectory")
                currentLoadedPath = loadDirectory
                val dbList = mutableListOf<UsbType>()
                // Matches from every repository in repoList are concatenated in list order. Null
                // results are skipped.
                repository.repoList.forEach {
                    val files = it.getItemsWhereParentPath(loadDirectory)
                    files?.let { nonNullValue ->
                        dbList.addAll(nonNullValue)
                    }
                }
                it.safeOnSuccess(dbList)
            } catch (e: Exception) {
                // Any exception, including one from reading repository before setCurrentDatabase,
                // is delivered as an error of the Single.
                it.safeOnError(e)
            }
        }

    fun previousDir(): StorageSDKFileSource {
        // Only computes the parent source. currentLoadedPath is not changed here.
        return currentDir.parent()
    }

    fun navigateToDir(name: String): Single<List<UsbType>> {
        return processDatabaseForRecords(name)
    }

    /**
     * Each call replaces the repository with a fresh one, while currentLoadedPath keeps its
     * previous value.
     */
    fun setCurrentDatabase(appDatabase: AppDatabase) {
        repository = ToteFilesRepository()
        repository.setAppDatabase(appDatabase)
        val openHelper = appDatabase.openHelper
        val databaseName = openHelper.databaseName
        // Falls back to an empty volume name when the helper has no database name.
        currentVolume = databaseName?.let { it.getVolumeNameFromDatabaseName() } ?: ""
    }

    val toteRepository: ToteFilesRepository get() = repository

    private fun currentVolumeName() = currentVolume ?: ""

    fun isRoot(): Boolean {
        return currentLoadedPath.isNullOrEmpty()
    }

    val currentDir: StorageSDKFileSource
        get() {
            return if (isRoot()) {
                // For example, volume "V" with path "/Music" gives "//V/Music", and the root gives
                // "//V". The path is appended as is, with no separator added.
                StorageSDKFileSource.storageSDKIOSource("//${currentVolumeName()}")
            } else {
                StorageSDKFileSource.storageSDKIOSource("//${currentVolumeName()}$currentLoadedPath")
            }
        }
}
