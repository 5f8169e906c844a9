/*
 * Turns the callback-based storage SDK into RxJava Singles and Observables, and also answers
 * whether the screen counts as a tablet. getUsbVolumes asks the SDK for USB devices and gathers
 * the attached volumes from every logical unit into one list. getStorageSpacesTotal takes such a
 * list and looks up each volume's details by name on the io scheduler, retrying failed lookups. No
 * SDK call starts until the returned Single or Observable is subscribed, and the object holds no
 * state between calls.
 */
package com.selnobex.tote.utils

import android.content.Context
import android.content.res.Configuration
import com.galmefen.storage_sdk.DeviceManager
import com.galmefen.storage_sdk.StorageSDKDevice
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKVolume
import com.galmefen.storage_sdk.VolumeManager
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

object DeviceAnalyzer {

    fun getUsbVolumes(): Single<List<StorageSDKVolume>> {
        return Single.create { emitter ->
            DeviceManager.device_list(
                StorageSDKDevice.DEVICE_TYPE.USB_DEVICE,
                object : DeviceManager.StorageSDKDeviceListResult {
                    override fun onList(err: StorageSDKError, devices: Array<StorageSDKDevice>?) {
                        // A null or empty device array emits an error built from err rather than
                        // an empty list, so a subscriber has to handle that error to recognise
                        // that no device is connected.
                        if (devices.isNullOrEmpty()) {
                            if (emitter.isDisposed.not()) {
                                emitter.safeOnError(StorageSdkException(err))
                            }
                        } else {
                            val attachedVolumes = mutableListOf<StorageSDKVolume>()
                            for (device: StorageSDKDevice in devices) {
                                // Entries that are not USB devices are skipped, and a null
                                // logicalUnits is treated as an empty list.
                                if (device.isUSBDevice) {
                                    for (storageSDKLogicalUnit in device.logicalUnits.orEmpty()) {
                                        // Only attached volumes are collected; a combined list
                                        // that ends up empty is still emitted as a result.
                                        storageSDKLogicalUnit.volumes
                                            ?.filter { it.isAttached }
                                            ?.run {
                                                attachedVolumes.addAll(this)
                                            }

                                    }
                                }
                            }
                            // The callback may fire after the subscriber has
                            // gone, so the emit checks disposal first.
                            if (emitter.isDisposed.not()) {
                                emitter.safeOnSuccess(attachedVolumes)
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Looks up the details of a volume by its name; unlike the public String overload, it does not
     * log a non-success error.
     */
    private fun getVolumeInfo(volume: StorageSDKVolume): Single<StorageSDKVolume> {
        return Single.create { emitter ->
            VolumeManager.volume_info(volume.name,
                object : VolumeManager.VolumeInfoResult {
                    // A null volume becomes an error carrying the SDK's error.
                    override fun onResult(err: StorageSDKError, volume: StorageSDKVolume?) {
                        if (volume != null) {
                            emitter.safeOnSuccess(volume)
                        } else {
                            emitter.safeOnError(StorageSdkException(err))
                        }
                    }
                }
            )
        }
    }

    /**
     * Public lookup by volume name; a returned volume counts as success even when err is not a
     * no-error state, and the error is only logged in that case.
     */
    fun getVolumeInfo(volume: String): Single<StorageSDKVolume> {
        return Single.create { emitter ->
            VolumeManager.volume_info(volume,
                object : VolumeManager.VolumeInfoResult {
                    override fun onResult(err: StorageSDKError, volume: StorageSDKVolume?) {
                        if (err.isNoError.not()) {
                            Timber.e(StorageSdkException(err))
                        }
                        if (volume != null) {
                            emitter.safeOnSuccess(volume)
                        } else {
                            emitter.safeOnError(StorageSdkException(err))
                        }
                    }
                }
            )
        }
    }

    /**
     * flatMapSingle runs one lookup per volume at the same time on io threads, so results arrive
     * in completion order rather than list order; retry(3) allows up to four SDK calls per volume,
     * and a lookup that still fails ends the whole stream with that error.
     */
    private fun getAllVolumeInfo(allVolumes: List<StorageSDKVolume>): Observable<StorageSDKVolume> {

        return Observable.fromIterable(allVolumes)
            .flatMapSingle { stdVolume ->
                getVolumeInfo(stdVolume)
                    .subscribeOn(Schedulers.io())
                    .retry(3L)
            }
    }


    /**
     * For a list of two volumes this emits two detailed volumes and then completes; an empty list
     * completes without emitting anything.
     */
    fun getStorageSpacesTotal(allVolumes: List<StorageSDKVolume>): Observable<StorageSDKVolume> {
        return getAllVolumeInfo(allVolumes)
    }

    /**
     * Checks if the device is a tablet or not
     *
     * @return `true` if the device is a tablet
     */
    fun isTablet(context: Context): Boolean {
        // The masked size bits pass only for large (3) or xlarge (4) layouts, so a normal-size
        // phone layout (2) returns false.
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

}
