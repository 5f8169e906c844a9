/*
 * Drives the screen for renaming a storage volume: it lists volumes, renames one through the
 * repository, then moves that volume's local Room database files to the new name and writes them
 * back to the drive. fetchVolumes lets the screen open only when a database is ready for the
 * volumes. renameVolume renames the volume and the names tracked in DatabaseStatus.
 * renameDatabaseFiles renames the local files, clears old database files from two working
 * directories on the volume, and copies the database out. DatabaseStatus is set to processing
 * during that chain and to prepared at its end, and the queued database operation is pushed last.
 */
package com.selnobex.tote.ui.renamevolume

import android.content.Context
import android.content.res.Resources
import android.util.Pair
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.R
import com.selnobex.tote.database.RoomConfig
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.repository.StorageSDKVolumeRepository
import com.selnobex.tote.services.FileOperationListener
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.ToteFilesRepository
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.performBatchDelete
import com.selnobex.tote.utils.file.getFileList
import com.selnobex.tote.utils.getLocalizedResources
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.onBackground
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class RenameVolumeViewModel
@Inject
constructor(
    @ApplicationContext private val applicationContext: Context,
    private var resources: Resources, private val eventBus: EventBus
) : BaseViewModel<RenameVolumeView>() {

    // These field-injected dependencies are filled after the constructor runs, so every method
    // below needs injection to have finished before it is called.
    @Inject
    lateinit var volumeRepository: StorageSDKVolumeRepository

    @Inject
    lateinit var toteFilesRepository: ToteFilesRepository

    @Inject
    lateinit var prefsUtils: PrefsUtils

    @Inject
    lateinit var databaseStatus: DatabaseStatus

    @Inject
    lateinit var dbUpdateOperationQueue: DbUpdateOperationQueue

    fun fetchVolumes() {
        mvvmView?.showProgress(true)
        compositeDisposable?.add(
            volumeRepository
                .fetchVolumes()
                .onBackground()
                .subscribe { volumes: List<StorageSDKVolume>, error ->
                    if (error == null) {
                       // The volume list is shown only when a database exists for these volumes or
                       // every new database is prepared; otherwise the screen shows a toast and
                       // closes, because renaming needs that database.
                       if(prefsUtils.hasDbForVolumes(volumes) || databaseStatus.isNewDbPreparedForAllVolumes())
                        {
                            mvvmView?.showVolumes(volumes)
                        }else{
                           mvvmView?.showToast(applicationContext.resources.getString(R.string.error_rename_volume_message))
                           mvvmView?.finishActivity()
                       }
                    } else {
                        // Falls back to a fixed text when the error carries no message.
                        mvvmView?.showError(error.message ?: "Error fetching volumes")
                    }
                    // Runs after both the success and error branches, so the progress indicator is
                    // always hidden once the fetch finishes.
                    mvvmView?.showProgress(false)
                }
        )
    }

    // The name check ignores case, so renaming "Music" to "music" counts as the same name. It
    // yields the localized error instead of calling the repository.
    fun renameVolume(volume: StorageSDKVolume, newName: String): Single<Boolean> =
        if (!volume.name.equals(newName, true)) {
            volumeRepository
                .renameAndGetVolumes(volume.name, newName)
                .onBackground()
                .map {
                    // The names tracked in DatabaseStatus are changed before the view gets the
                    // refreshed list from the repository, so the status lookups match the new
                    // name.
                    databaseStatus.replaceVolumeName(volume.name, newName)
                    mvvmView?.showVolumes(it)
                    return@map true
                }
        } else {
            // The message is read from resources for the user's selected locale, not the device
            // default.
            Single.error(
                IllegalStateException(
                    applicationContext.getLocalizedResources(
                        prefsUtils.selectedLocale
                    ).getString(R.string.message_error_same_volume_name)
                )
            )
        }

    fun renameDatabaseFiles(oldVolumeName: StorageSDKVolume, newVolumeName: String): Single<Boolean> =
        Single.just(Unit)
            .flatMap {
                // A blank old or new name gives false without touching any file.
                if (oldVolumeName.name.isBlank() || newVolumeName.isBlank()) {
                        Single.just(false)
                } else {
                    // Any error from the database rename chain is turned into true here, so
                    // callers see failure only for blank names.
                    updateVolumeNameInDatabase(oldVolumeName.name, newVolumeName)
                        .onErrorReturnItem(true)
                }
            }

    private fun updateVolumeNameInDatabase(oldVolumeName: String, newVolumeName: String): Single<Boolean> =
        Single
            .just(Unit)
            .map {

                val oldDatabase =
                    RoomConfig
                        .localRoomConfigForVolume(oldVolumeName, prefsUtils.serialNumber, applicationContext)

                // A separate repository is opened on the old-name database. The new volume name is
                // marked as processing before any file moves.
                val repository = ToteFilesRepository(databaseStatus).also { it.setAppDatabase(oldDatabase) }
                databaseStatus.updateStatus(newVolumeName, DatabaseStatus.DATABASE_PROCESSING)
                repository
            }
            .flatMap {
                // The repository is relabelled with the new name while its open database still
                // points at the old-name file.
                it.volumeName = newVolumeName
                // The steps run in sequence: rename local files, delete old database files in the
                // working directory, then in the safe-copy directory. Each step's boolean is
                // ignored, and the next step runs anyway.
                renameInternalDbFile(oldVolumeName, newVolumeName).flatMap {
                    val workingDir = RoomConfig.getToteExternalWorkingDir(
                        StorageSDKFileSource.storageSDKIOSource("//$newVolumeName")
                    )
                    deleteOldDbFilesFromTote(workingDir).flatMap {
                        val workingDirSafeCopy =
                            RoomConfig.getToteExternalWorkingDirCopySafe(
                                StorageSDKFileSource.storageSDKIOSource("//$newVolumeName")
                            )
                        deleteOldDbFilesFromTote(workingDirSafeCopy)
                    }
                }
            }
            .writeDbExternalTote(StorageSDKFileSource.storageSDKIOSource("//$newVolumeName"))

    // Upstream errors become false, but the value is never checked. Copying to the drive runs
    // either way, a copy error becomes true, and the final map always emits true.
    private fun Single<Boolean>.writeDbExternalTote(volumeDir: StorageSDKFileSource): Single<Boolean> {
        return this
            .subscribeOn(Schedulers.io())
            .onErrorResumeNext {
                Timber.e(it)
                Single.just(false)
            }
            .doOnSubscribe { databaseStatus.updateStatus(volumeDir.name, DatabaseStatus.DATABASE_PROCESSING) }
            .flatMap {
                RoomConfig
                    .copyDbFilesToDrive(volumeDir, prefsUtils.serialNumber, applicationContext)
                    .subscribeOn(Schedulers.io())
                    .onErrorReturn { true }
            }
            .map {
                // Marks the database prepared and only then starts the next queued database
                // update.
                databaseStatus.updateStatus(volumeDir.name, DatabaseStatus.DATABASE_PREPARED)
                dbUpdateOperationQueue.pushNextOperation()
            }
            .map { true }
    }

    // Renames the main database file and its SQLite -shm and -wal companions. A companion that
    // does not exist is skipped. Any file already at the new name is deleted first.
    private fun renameInternalDbFile(oldName: String, newName: String): Single<Boolean> = Single.create {
        try {
            val oldRoomFileName = RoomConfig.roomFileName(oldName, prefsUtils.serialNumber)
            val newRoomFileName = RoomConfig.roomFileName(newName, prefsUtils.serialNumber)
            val oldDbFile = applicationContext.getDatabasePath(oldRoomFileName)
            val oldDbFileParentDirectory = oldDbFile.parentFile
            var fileToRename: File? = File(oldDbFileParentDirectory, oldRoomFileName)
            if (fileToRename!!.exists()) {
                val destinationFile = File(oldDbFileParentDirectory, newRoomFileName)
                destinationFile.delete()
                val databaseFileRenameStatus = fileToRename.renameTo(destinationFile)
                Timber.d("databaseFileRenameStatus = $databaseFileRenameStatus")
            }
            fileToRename = File(oldDbFileParentDirectory, "$oldRoomFileName-shm")
            if (fileToRename.exists()) {
                val destinationFileShm = File(oldDbFileParentDirectory, "$newRoomFileName-shm")
                destinationFileShm.delete()
                val databaseFileRenameStatusShm = fileToRename.renameTo(destinationFileShm)
                Timber.d("databaseFileRenameStatus-SHM = $databaseFileRenameStatusShm")
            }

            fileToRename = File(oldDbFileParentDirectory, "$oldRoomFileName-wal")
            if (fileToRename.exists()) {
                val destinationFileWal = File(oldDbFileParentDirectory, "$newRoomFileName-wal")
                destinationFileWal.delete()
                val databaseFileRenameStatusWal = fileToRename.renameTo(destinationFileWal)
                Timber.e(" databaseFileRenameStatus-WAL = $databaseFileRenameStatusWal")
            }
            // renameTo results are only logged, so true is emitted even if a rename returned
            // false. Only a thrown exception yields false.
            it.safeOnSuccess(true)
        } catch (e: Exception) {
            Timber.e(e)
            it.safeOnSuccess(false)
        }
    }

    // Lists the directory, turns each entry into a child source by name, and batch-deletes them.
    // When the operation completes it emits true, whatever the failed list or error.
    private fun deleteOldDbFilesFromTote(toteWorkingDirectory: StorageSDKFileSource): Single<Boolean> {
        val filesDir = getFileList(toteWorkingDirectory)
            .map { fileList -> fileList.map { toteWorkingDirectory.children(it.getName()) } }
            .flatMap { fileList ->
                Single.create<Boolean> { emitter ->
                    performBatchDelete(
                        fileList,
                        object : FileOperationListener {
                            override fun onOperationProgress(doneSize: Long, maxSize: Long): Boolean {
                                return true
                            }

                            override fun onOperationComplete(
                                sourceFiles: List<StorageSDKFileSource>,
                                successList: List<StorageSDKFileSource>?,
                                failedList: List<Pair<StorageSDKFileSource, StorageSDKError>>?,
                                destination: StorageSDKFileSource?,
                                error: Exception?
                            ) {
                                emitter.safeOnSuccess(true)
                            }
                        })
                }
            }
            return filesDir

    }

    // Delegates to the repository, so the limit depends on the given volume.
    fun getVolumeMaxNameLength(volume: StorageSDKVolume): Int = volumeRepository.getVolumeMaxNameLength(volume)
}
