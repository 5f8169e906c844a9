package com.selnobex.tote.services

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.totecontentprovider.VolumeListener
import timber.log.Timber

/**
 * A class to handle fetching content of multiple volumes, one after another
 */
class VolumeQueueManager(private val volumes: ArrayList<StorageSDKFileSource>, private val listener: VolumeListener) {

    fun startProcessingVolume() {
        if (volumes.isNotEmpty()) {
            // Removed from the front, so each volume is fetched once, in list order.
            val currentVolume = volumes.removeAt(0)

            Timber.d("VolumeQueueManager.startProcessingVolume currentVolume=$currentVolume $volumes")

            listener.fetchNext(currentVolume)
        } else {
            listener.deInit()
        }
    }

    fun resume() {
        if (volumes.isNotEmpty()) {
            // The finished volume already left the queue, so the head is the next one to fetch.
            startProcessingVolume()
        } else {
            listener.deInit()
        }
    }
}
