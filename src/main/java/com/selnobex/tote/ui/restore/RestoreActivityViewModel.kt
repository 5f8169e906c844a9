/*
 * Finds backups on the first attached storage volume and splits them into this device's backup
 * folder and the folders of other devices for the restore screen. fetchAvailableLocationForRestore
 * loads and moves the backup configuration, reads its device-to-folder mapping and this device's
 * id, caches them in the fields, then calls updateRestoreOptions. updateRestoreOptions works only
 * on those cached fields, so it needs a successful fetch to have set rootBackupFolder first. A
 * not-found storage error becomes the empty state; other failures show a toast.
 */
package com.selnobex.tote.ui.restore

import android.content.Context
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.AppConstants
import com.selnobex.tote.repository.StorageSDKVolumeRepository
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.backup.BackupConfiguration
import com.selnobex.tote.utils.backup.getSerialNumberAndHardwareIdFromMapping
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.exceptions.StorageSdkException
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Stack
import javax.inject.Inject
import timber.log.Timber

class RestoreActivityViewModel @Inject constructor(private val volumeRepository: StorageSDKVolumeRepository,
                                                   private val prefsUtils: PrefsUtils) :
  BaseViewModel<RestoreActivityView>() {

  private var rootBackupFolder: StorageSDKFileSource? = null
  private var currentDeviceId: String? = null
  private var currentDeviceFolderName: String? = null
  private val allDeviceEntries: HashMap<String, String> = HashMap()

  /**
   * An empty volume list throws, so the error reaches the subscriber's error handler. The value
   * from getFileInfo is discarded: only an error from it, which ends the chain, matters. The
   * config is moved to the working directory before the configuration is emitted.
   */
  private fun getBackupConfigurationFile(context: Context): Single<BackupConfiguration> {
    return volumeRepository
      .fetchVolumes()
      .subscribeOn(Schedulers.io())
      .map { volumes: List<StorageSDKVolume> ->
        if (volumes.isEmpty()) {
          throw IllegalStateException("No Attached volume found")
        }
        val backupSourceFile =
          StorageSDKFileSource.storageSDKIOSource("//" + volumes.first().name)
        BackupConfiguration(backupSourceFile, context)
      }
      .flatMap { backupConfiguration ->
        getFileInfo(backupConfiguration.backupFolder).map {
          backupConfiguration
        }
      }.flatMap { backupConfiguration ->
        backupConfiguration.moveBackupConfigToToteWorkingDir().map {
          backupConfiguration
        }
      }
  }

  /**
   * Emits the mapping of configuration entries, this device's id and the backup folder together,
   * so the subscriber can destructure all three.
   */
  private fun getAllAvailableEntriesCurrentDeviceIdAndCurrentDeviceBackupFolder(backupConfiguration: BackupConfiguration):
    Single<Triple<HashMap<String, String>, String, StorageSDKFileSource>> {
    return backupConfiguration
      .getMappingOfConfigurationFileEntries(backupConfiguration.confFile)
      .subscribeOn(Schedulers.io())
      .flatMap {
        backupConfiguration
          .getDeviceUniqueIdentificationNumberSingle()
          .map { deviceId ->
            Triple(it, deviceId, backupConfiguration.backupFolder)
          }.subscribeOn(Schedulers.io())
      }
  }

  fun fetchAvailableLocationForRestore(context: Context) {
    compositeDisposable += getBackupConfigurationFile(context)
      .flatMap {
        getAllAvailableEntriesCurrentDeviceIdAndCurrentDeviceBackupFolder(it)
      }.onBackground()
      .doFinally {
        // doFinally runs after either success or error, so the view is told the fetch ended in
        // both cases.
        mvvmView?.restoreLocationFetched()
      }
      .subscribe({ (deviceEntries, currentDeviceId, currentBackupFolder) ->
        if (deviceEntries.isEmpty()) {
          mvvmView?.showEmptyState(prefsUtils.shouldShowRestoreEmptyStateAlert)
        } else {
          // Clearing first makes a repeated fetch replace the earlier entries rather than merge
          // with them.
          allDeviceEntries.clear()
          allDeviceEntries.putAll(deviceEntries)
          this.currentDeviceId = currentDeviceId
          this.rootBackupFolder = currentBackupFolder

          updateRestoreOptions()
        }
      }, {
        Timber.e(it)
        // A not-found storage error means there is no backup to restore, so it gets the same empty
        // state as an empty mapping.
        if (it is StorageSdkException && it.storageSDKError.isNotFoundError) {
          mvvmView?.showEmptyState(prefsUtils.shouldShowRestoreEmptyStateAlert)
        } else {
          mvvmView?.showToast(it.message)
        }
      })
  }

  fun updateRestoreOptions() {
    val currentDeviceBackups = HashMap<String, String>()
    // A null device id is parsed as an empty string.
    val currentDeviceHardwareId = getSerialNumberAndHardwareIdFromMapping(currentDeviceId ?: "").second
    val mappingWithSameDeviceUniqueIds = Stack<String>()

    // Entries keyed by an id that another mapping already carries are duplicates
    for ((key, _) in allDeviceEntries) {
      // If the mapping holds both a combined key whose hardware part is H and a separate key equal
      // to H, the plain H entry is dropped.
      val mappingHardwareId = getSerialNumberAndHardwareIdFromMapping(key).second
      if (allDeviceEntries.containsKey(mappingHardwareId)) {
        mappingWithSameDeviceUniqueIds.push(mappingHardwareId)
      }
    }

    // Removal waits until iteration ends, because removing from a HashMap while iterating it
    // throws ConcurrentModificationException.
    for (duplicateId in mappingWithSameDeviceUniqueIds) {
      allDeviceEntries.remove(duplicateId)
    }

    for ((key, value) in allDeviceEntries) {
      val mappingHardwareId = getSerialNumberAndHardwareIdFromMapping(key).second
      // A key matches this device when it equals the stored id or shares its hardware part; the
      // matching key then becomes currentDeviceId. Every other entry is offered as another
      // device's backup.
      if (key == currentDeviceId || mappingHardwareId == currentDeviceHardwareId) {
        currentDeviceFolderName = allDeviceEntries[key]
        currentDeviceId = key
        currentDeviceFolderName = value
      } else {
        allDeviceEntries[key]?.let { currentDeviceBackups.put(key, it) }
      }
    }

    // require throws IllegalArgumentException when no fetch has set the backup folder.
    require(rootBackupFolder != null) { "Failed requirement." }

    mvvmView?.updateViews(currentDeviceBackups,
      Pair(currentDeviceId ?: "", currentDeviceFolderName),
      this.rootBackupFolder!!)
  }

  fun getCurrentDeviceName(): String {
    return AppConstants.deviceName
  }

  fun setShouldShowEmptyStateDialogAgain(showDialog: Boolean) {
    prefsUtils.shouldShowRestoreEmptyStateAlert = showDialog
  }

  fun getBackupFolder() = rootBackupFolder

  /**
   * Stays null until an entry matching this device has been found.
   */
  val currentDeviceFolder get() = currentDeviceFolderName
}
