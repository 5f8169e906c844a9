/*
 * Singleton Observable that tracks database preparation per storage volume and one overall status.
 * Per-volume status codes live in a map keyed by volume name. Two name sets record whether an old
 * database or a new one was found for each volume. The two update methods set the changed flag
 * only when a value really changes and then call notifyObservers. java.util.Observable only
 * delivers a notification when that flag is set, so observers hear about real changes only. reset
 * and clearVolumes empty the map and the old set but keep the new set, so a volume that comes back
 * still counts as having a new database.
 */
package com.selnobex.tote.totecontentprovider

import androidx.annotation.IntDef

import com.selnobex.tote.utils.PrefsUtils

import java.util.HashSet
import java.util.Observable

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.annotation.AnnotationRetention

import timber.log.Timber

@Singleton
class DatabaseStatus @Inject constructor(private val prefUtils: PrefsUtils):Observable() {

    /**
     * Holds the companion status codes, keyed by volume name; it is public and callers can change
     * it directly.
     */
    val volumeDbStatus = hashMapOf<String, Int>()

    //Added for tracking DBsFound for appropriate volumes
    private val volumesDbFromOldDb = HashSet<String>()
    /**
     * Only newDbForVolume adds names here; only removeVolume and replaceVolumeName take them out.
     */
    private val volumesDbFromNewDb = HashSet<String>()

    private var currentDbStatus: Int = DATABASE_PROCESS_IDLE

    fun getCurrentStatus(): Int {
        return currentDbStatus
    }

    fun addVolumes(volumes: List<String>) {
        volumes.forEach {
            volumeDbStatus[it] = DATABASE_QUEUED
            //check for old db
            if (prefUtils.hasDbForVolume(it)) {
                volumesDbFromOldDb.add(it)
                // A volume is marked PREPARED only when preferences report a database and a new
                // one was already recorded. Example: volume "A" with a prefs entry but not in the
                // new set is added to the old set and stays QUEUED.
                if(volumesDbFromNewDb.contains(it)) {
                    volumeDbStatus[it] = DATABASE_PREPARED
                }
            }
        }
    }

    fun isVolumeListEmpty() = volumeDbStatus.isEmpty()

    /*
        This function gives status for a new database preparation for all volumes
        The status is provided per volume that is aggregated.
     */
    fun isNewDbPreparedForAllVolumes(): Boolean {
        Timber.i("DatabaseStatus.isNewDbPreparedForAllVolumes volumeDbStatus=${volumeDbStatus.toString()}")
        if (volumeDbStatus.isEmpty())
            return false
        // One Boolean per volume, true when a new database is recorded for it.
        val volumeDbStatusMap = volumeDbStatus.map { entry ->
            volumesDbFromNewDb.contains(entry.key)
        }
        // The reduce ANDs the values, so [true, false] gives false and the result is true only
        // when every volume has a new database.
        return if (volumeDbStatusMap.isEmpty()) true
        else volumeDbStatusMap.reduce { result, isNewDbPresent ->
            result && isNewDbPresent
        }
    }

    fun isDbProcessIdleForAllVolumes(): Boolean {
        // An empty map gives true.
        return volumeDbStatus.entries.all {
            it.value == DATABASE_PROCESS_IDLE
        }
    }





    fun updateStatus(volumeName: String, status: Int) {
        // A volume not yet in the map counts as a change even if its status is idle.
        if (!volumeDbStatus.containsKey(volumeName) || volumeDbStatus[volumeName] != status) {
            this.setChanged()
            // This check runs before the new value is stored. Example: with {A: PREPARED}, calling
            // updateStatus("B", PREPARED) logs, because only A's value is examined.
            if (volumeDbStatus.values.all { it == DATABASE_PREPARED }) {
                Timber.e("DB Prepared for all volumes")
            }
        }
        volumeDbStatus[volumeName] = status
        notifyObservers()
    }


    fun updateCurrentStatus(status: Int) {
        if (currentDbStatus != status)
            this.setChanged()
        currentDbStatus = status
        // Logs on every call, even when the status did not change.
        Timber.e("New Database Status $status")
        notifyObservers()
    }

    fun getStatusFor(volumeString: String): Int {
        // A volume that is not tracked reads the same as one that was set to idle.
        return volumeDbStatus[volumeString] ?: DATABASE_PROCESS_IDLE
    }

    fun oldDbFoundFor(volume: String) {
        volumesDbFromOldDb.add(volume)
    }

    fun newDbForVolume(volume: String) {
        // Moves the volume from the old set to the new set, so it is never in both after this
        // call.
        volumesDbFromOldDb.remove(volume)
        volumesDbFromNewDb.add(volume)
    }

    /**
     * Unlike clearVolumes, this sends no observer notification and does not mark a change.
     */
    fun reset() {
        volumeDbStatus.clear()
        volumesDbFromOldDb.clear()
        currentDbStatus = DATABASE_PROCESS_IDLE
    }

    fun isOldDbFoundFor(volume: String) : Boolean = volumesDbFromOldDb.contains(volume)

    fun isNewVolumeDbFoundFor(volume: String) : Boolean = volumesDbFromNewDb.contains(volume)

    fun clearVolumes() {
        // Observers are notified here, before the map is cleared, so at that moment they still see
        // the old per-volume entries.
        updateCurrentStatus(DATABASE_PROCESS_IDLE)
        volumeDbStatus.clear()
        volumesDbFromOldDb.clear()
    }

    fun isProcessingAnyMetadataForVolume() = volumeDbStatus.values.any {
        it == DATABASE_METADATA_FETCHING
    }

    fun isProcessingAnyVolume() = volumeDbStatus.values.any {
        it == DATABASE_PROCESSING
    }

    fun removeVolume(oldVolumeName: String) {
        volumeDbStatus.remove(oldVolumeName)
        volumesDbFromOldDb.remove(oldVolumeName)
        volumesDbFromNewDb.remove(oldVolumeName)
    }

    fun replaceVolumeName(oldName:String, newName:String) {
        if(volumesDbFromOldDb.contains(oldName)){
            volumesDbFromOldDb.remove(oldName)
            volumesDbFromOldDb.add(newName)
        }
        if(volumesDbFromNewDb.contains(oldName)) {
            volumesDbFromNewDb.remove(oldName)
            volumesDbFromNewDb.add(newName)
        }
        if(volumeDbStatus.containsKey(oldName)) {
            // getValue cannot throw here because containsKey was checked on the line above.
            volumeDbStatus[newName] = volumeDbStatus.getValue(oldName)
            volumeDbStatus.remove(oldName)
        }
            // The prefs database flag is copied to the new name; this method does not remove the
            // entry under the old name.
            if(prefUtils.hasDbForVolume(oldName)){
                prefUtils.putDbFetchedForVolume(newName)
            }
    }


    companion object {
        const val DATABASE_PROCESSING = 0
        const val DATABASE_INSERTION_STARTED = 1
        const val DATABASE_PREPARED = 2
        const val DATABASE_QUEUED = 3
        const val DATABASE_METADATA_FETCHING = 4
        /**
         * Idle is -1, so it never collides with the non-negative progress codes.
         */
        const val DATABASE_PROCESS_IDLE = -1
        const val DATABASE_VOLUME_RENAME = 5

        /**
         * Source-only Lint annotation for Int values limited to the listed codes.
         */
        @IntDef(DATABASE_PROCESS_IDLE,DATABASE_PROCESSING,DATABASE_INSERTION_STARTED,DATABASE_PREPARED,DATABASE_QUEUED)
        @Retention(AnnotationRetention.SOURCE)
        annotation class DbStatus
    }
}
