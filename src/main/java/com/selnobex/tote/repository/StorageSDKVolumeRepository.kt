/*
 * Keeps a cache of the attached volumes on connected drives and renames volumes through the
 * storage SDK, then notifies java.util.Observable observers. fetchVolumes walks devices, logical
 * units and volumes, replaces the cache and stores the first volume's path in preferences.
 * renameVolume fetches first so it can pick a free name, adding a numbered suffix on a clash, and
 * then calls the SDK. renameAndGetVolumes runs a fetch before and after that rename and treats the
 * volume with a new name as the renamed one. A lookup also maps filesystem types to maximum volume
 * name lengths.
 */
package com.selnobex.tote.repository

import com.galmefen.storage_sdk.StorageSDKVolume
import com.galmefen.storage_sdk.StorageSDKVolume.FILESYSTEM_TYPE
import com.galmefen.storage_sdk.VolumeManager
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.separateNameAndExtention
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Observable
import java.util.Vector
import java.util.concurrent.ConcurrentHashMap

class StorageSDKVolumeRepository(private val prefsUtils: PrefsUtils, internal val externalDriveManager: ExternalDriveManager) : Observable() {

    /**
     * Each successful fetch assigns a new Vector instead of clearing this one, so a list taken
     * earlier from cachedVolumes keeps its old contents.
     */
    private var volumeCache: Vector<StorageSDKVolume> = Vector()

    private val UNKNOWN_VOLUME_MAX_LENGTH = 10

    /**
     * Maximum name length for each filesystem type. getVolumeMaxNameLength uses
     * UNKNOWN_VOLUME_MAX_LENGTH for any type that has no entry here.
     */
    private val volumeMaxLengthMap: ConcurrentHashMap<FILESYSTEM_TYPE, Int> = ConcurrentHashMap<StorageSDKVolume.FILESYSTEM_TYPE, Int>()

    val cachedVolumes: List<StorageSDKVolume>
        get() = volumeCache

    init {
        volumeMaxLengthMap[FILESYSTEM_TYPE.FS_EXFAT] = 15
        volumeMaxLengthMap[FILESYSTEM_TYPE.FS_NTFS] = 32
        volumeMaxLengthMap[FILESYSTEM_TYPE.FS_HFS] = 32
        volumeMaxLengthMap[FILESYSTEM_TYPE.FS_FAT] = 11
    }

    fun fetchVolumes(): Single<List<StorageSDKVolume>> {
        return Single.create<List<StorageSDKVolume>> { emitter ->
            externalDriveManager.availableDevices.subscribe({ devicesInUSBDriver ->
                if (devicesInUSBDriver.isEmpty()) {
                    // An empty device list fails the Single rather than emitting an empty list, so
                    // renameVolume and renameAndGetVolumes fail as well when no device is present.
                    emitter.safeOnError(IllegalArgumentException("No Attached Devices Found"))
                } else {
                    val attachedVolumes = Vector<StorageSDKVolume>()
                    devicesInUSBDriver.forEach { activeDevice ->
                        activeDevice.logicalUnits?.forEach { logicalUnit ->
                            logicalUnit.volumes?.let {
                                val onlyAttachedVolumes = it.filter { (it.isAttached) }
                                attachedVolumes.addAll(onlyAttachedVolumes)
                            }
                        }
                    }
                    this.volumeCache = attachedVolumes
                    // The preference is set only when at least one attached volume was found. If
                    // every volume is detached, the cache becomes empty and the preference keeps
                    // its previous value.
                    attachedVolumes.firstOrNull()?.let { prefsUtils.firstVolumeRootPath = "//" + it.name }
                    emitter.safeOnSuccess(this.volumeCache)
                }
            }, { e ->
                emitter.safeOnError(e)
            })
        }
                .map { it.toList() }
    }

    data class VolumeRenamed(val volume: StorageSDKVolume, val oldName: String)

    fun renameAndGetVolumes(oldName: String, newName: String): Single<List<StorageSDKVolume>> {
        /**
         * Both lists are filled as side effects of the chain below. The names recorded before the
         * rename are compared with the volumes found after it.
         */
        val volumesBeforeRenaming = mutableListOf<StorageSDKVolume>()
        val afterRenamingvolumes = mutableListOf<StorageSDKVolume>()
        return fetchVolumes()
                .map { volumesBeforeRenaming.addAll(it) }
                .flatMap { renameVolume(oldName, newName) }
                .flatMap { fetchVolumes().map { it.filter { it.isAttached } } }
                .map { afterRenamingvolumes.addAll(it) }
                .map { afterRenamingvolumes.filter { afterRenaming -> !volumesBeforeRenaming.map { beforeRenaming -> beforeRenaming.name }.contains(afterRenaming.name) } }
                .map {
                    val renamedVolume = it.firstOrNull()
                    if (renamedVolume != null) {
                        prefsUtils.updateVolumeName(oldName, renamedVolume.name)
                        // setChanged must come before notifyObservers, or java.util.Observable
                        // delivers nothing.
                        setChanged()
                        notifyObservers()
                    }
                    setChanged()
                    notifyObservers()
                    // Returns every attached volume found after the rename, not only the renamed
                    // one.
                    afterRenamingvolumes
                }
    }

    fun renameVolume(oldName: String, newName: String): Single<Boolean> {
        return fetchVolumes().subscribeOn(Schedulers.io())
                .map {
                    // A name that is already taken is not rejected. It is replaced by the lowest
                    // free numbered variant.
                    if (!checkIfNameIsTaken(newName, it)) {
                        newName
                    } else {
                        getNextAvailableVolumeName(newName, it)
                    }
                }
                .flatMap {
                    val newExpectedName = it
                    // Turns the SDK callback into a Single. No error completes with true, and any
                    // other result fails with a StorageSdkException that wraps the error.
                    Single.create<Boolean> { emitter ->
                        VolumeManager.volume_rename(oldName, newExpectedName) { error ->
                            if (error.isNoError) {
                                emitter.safeOnSuccess(true)
                            } else {
                                emitter.safeOnError(StorageSdkException(error))
                            }

                        }
                    }
                }

    }

    private fun getNextAvailableVolumeName(newName: String, volumeNames: List<StorageSDKVolume>) = getDuplicateName(volumeNames.map { it.name }, newName)

    private fun checkIfNameIsTaken(newName: String, listOfVolumes: List<StorageSDKVolume>) = listOfVolumes.any { (it.name == newName) }

    // Appends "(n)" to the name, using the lowest n that is not already taken
    private fun getDuplicateName(allFilesFolders: List<String>, name: String, extension: String = ""): String {
        // The search covers only names that start with the requested name and have the same
        // extension.
        val listOfSameName = allFilesFolders.filter { it.separateNameAndExtention().first.startsWith(name) && it.separateNameAndExtention().second == extension }

        var initialDuplicateNumber = 0

        var newName: String? = null

        val getNewDuplicateName = {

            initialDuplicateNumber += 1
            newName = getNewName(name, initialDuplicateNumber)
            listOfSameName.filter { it.separateNameAndExtention().first == newName }

        }

        // Each call of the lambda raises the counter and tests the next candidate, and the empty
        // loop repeats this until a candidate is free. For example, with Disk and Disk(1) present,
        // n=1 is taken and Disk(2) is returned. The loop always runs at least once, so newName is
        // set before the return.
        while (getNewDuplicateName().isNotEmpty()) {
        }

        return newName + extension
    }

    private fun getNewName(name: String, totalCount: Int) = "$name($totalCount)"

    fun getVolumeMaxNameLength(volume: StorageSDKVolume): Int {
        // A FAT volume gets 11, and a volume whose type has no entry gets 10.
        return volumeMaxLengthMap[volume.type] ?: UNKNOWN_VOLUME_MAX_LENGTH
    }
}
