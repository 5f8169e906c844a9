/*
 * Polls a storage device every two minutes for its battery percentage and publishes it to
 * java.util.Observable observers as a raw percentage plus a display bucket. Each tick sends a
 * custom SCSI command through getBatteryInformation unless the database is processing a volume or
 * metadata. Skipped polls, timeouts and errors all become BATTERY_CAN_NOT_FETCH, which leaves the
 * stored state unchanged. A pending flag stops a second command from going out while one is
 * outstanding, and deleteObservers stops the polling and resets the state.
 */
package com.selnobex.tote.utils.batterystatus

import com.galmefen.storage_sdk.DeviceManager
import com.galmefen.storage_sdk.StorageSDKDevice
import com.galmefen.storage_sdk.StorageSDKDeviceCommand
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKOperationStatus
import com.selnobex.tote.R
import com.selnobex.tote.services.backup.onErrorIfNotDisposed
import com.selnobex.tote.services.backup.onSuccessIfNotDisposed
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.exceptions.StorageSdkException
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import timber.log.Timber

@Singleton
class BatteryStatus @Inject constructor(private val prefsUtils: PrefsUtils, private val databaseStatus: DatabaseStatus) : Observable() {

    /**
     * Last percentage accepted; it is 0 until a reading arrives and again after deleteObservers.
     */
    var currentStatusInt : Int = 0
         get() = field
        private set

    /**
     * Bucket derived from the percentage by getStatusFromResponse.
     */
    var currentStatus : Int = BATTERY_UNKNOWN
        get() = field
        private set

    private var disposable: Disposable? = null
    /**
     * Set when a command is built and cleared by the next result that reaches the map step in
     * startBatteryLevelObservable.
     */
    private  var isBatteryStatusCommandResponsePending = false

    /**
     * Observers are notified only when the percentage changes, because notifyObservers does
     * nothing unless setChanged was called first. A change of bucket alone only sets the
     * preference flag. For example, 85 to 84 notifies observers, but 85 to 85 does not.
     */
    private fun updateCurrentStatus(bucketAndPercentage : Pair<Int,Int>) {
        if (currentStatusInt != bucketAndPercentage.second) {
            setChanged()
        }
        if(currentStatus != bucketAndPercentage.first){
            prefsUtils.didBatteryLowLevelPushed = true
        }
        currentStatusInt = bucketAndPercentage.second
        currentStatus = bucketAndPercentage.first
        Timber.d("BatteryStatus New Battery Status $currentStatusInt")
        notifyObservers()
    }

    /**
     * Sets both fields without setChanged or notifyObservers, so observers are not told; for
     * example, 45 stores 45 and BATTERY_FULL_30_50.
     */
    fun setCurrentStatusFromLibaums(currentStatusInt: Int) {
        this.currentStatusInt = currentStatusInt
        currentStatus = getStatusFromResponse(currentStatusInt)
    }

    /**
     * Only the first device in the list is polled, so the list must not be empty.
     */
    fun startBatteryLevelObservable(list: List<StorageSDKDevice>) {

        // The first tick fires immediately, then every two minutes. Any earlier polling is
        // disposed first, which is what stops it.
        val batteryLevelObservable: io.reactivex.Observable<Long> = io.reactivex.Observable.interval(0, 2, TimeUnit.MINUTES)
        disposable?.dispose()
        disposable = null
        disposable = batteryLevelObservable
                .flatMapSingle {
                    Timber.d("BatteryStatus.startBatteryLevelObservable databaseStatus=${databaseStatus.isProcessingAnyVolume()}")
                    Timber.d("BatteryStatus.startBatteryLevelObservable isProcessingAnyMetadataForVolume=${databaseStatus.isProcessingAnyMetadataForVolume()}")
                    // A skipped poll yields the sentinel, which the subscriber ignores, so the
                    // previous reading stays in place.
                    if (!databaseStatus.isProcessingAnyVolume() && !databaseStatus.isProcessingAnyMetadataForVolume()){
                        // A reply slower than two seconds, or any error, is logged and replaced by
                        // the sentinel, so one failed poll does not end the timer stream.
                        getBatteryInformation(list[0])
                                .subscribeOn(Schedulers.io())
                                .timeout(2, TimeUnit.SECONDS)
                                .onErrorResumeNext { e: Throwable ->
                                    Timber.e(e)
                                    Single.just(BATTERY_CAN_NOT_FETCH)
                                }
                    }else{
                        Single.just(BATTERY_CAN_NOT_FETCH)
                    }
                }
                .map {
                    // Cleared for every result, including skipped and timed-out polls, so the next
                    // tick can send a new command.
                    isBatteryStatusCommandResponsePending = false
                    // The sentinel is paired with itself for the subscriber's check; for example,
                    // 85 becomes (BATTERY_FULL_70_90, 85).
                    if (it == BATTERY_CAN_NOT_FETCH){
                        Pair(BATTERY_CAN_NOT_FETCH,BATTERY_CAN_NOT_FETCH)
                    }else{
                        Pair(getStatusFromResponse(it), it)
                    }

                }
                .onBackground()
                .subscribe({
                    Timber.d("BatteryStatus.startBatteryLevelObservable it=$it")
                    // Only real readings get through here, including ones that map to
                    // BATTERY_UNKNOWN, such as 0.
                    if (BATTERY_CAN_NOT_FETCH != it.first) {
                        updateCurrentStatus(it)
                    }
                }, {
                    Timber.e("BatteryStatus.startBatteryLevelObservable error=$it")
                }, {

                })
    }

    private fun getBatteryInformation(device: StorageSDKDevice): Single<Int> {
        // While an earlier command is still outstanding, no new one is sent.
        if (isBatteryStatusCommandResponsePending){
            return Single.just(BATTERY_CAN_NOT_FETCH)
        }
        isBatteryStatusCommandResponsePending = true
        val command = StorageSDKDeviceCommand.scsiCommandExtraReceive(0xFF.toByte(), 12.toByte(), byteArrayOf(
                0x05,
                0x02,
                0x00,
                0x05,
                0x00,
                0x00,
                0x00,
                0x00,
                0x00,
                0x00,
                0x00
        ), 5L)

        // The command goes out only when the Single is subscribed, and its callback completes the
        // emitter.
        return Single.create<Int> { singleEmitter: SingleEmitter<Int> ->
            DeviceManager.custom_command(device, command, object : StorageSDKOperationStatus {
                override fun onResult(error: StorageSDKError) {
                    if (error.isNoError) {
                        // Only the first four reply bytes are used. As text, with the first
                        // character dropped and whitespace trimmed, they must parse as an integer:
                        // for example, a final ' 85' gives 85. Any other text fails toInt and is
                        // emitted as an error.
                        val byteData = command.additionalData?.copyOfRange(0, 4)
                        val str = byteData?.let { String(it).substring(1).trim() }

                        if (str != null) {
                            try {
                                val value: Int = str.toInt()
                                Timber.w("BatteryStatus.getBatteryInformation battery =${value}")
                                singleEmitter.onSuccessIfNotDisposed(value)
                            } catch (e: Exception) {
                                singleEmitter.onErrorIfNotDisposed(e)
                            }
                        } else {
                            // Missing reply data is reported as an error even though the status
                            // itself was successful.
                            singleEmitter.onErrorIfNotDisposed(StorageSdkException(error))
                        }
                    } else {
                        Timber.e("BatteryStatus = $error")
                        singleEmitter.onErrorIfNotDisposed(StorageSdkException(error))
                    }
                }
            })
        }
    }

    /**
     * Also resets both fields and disposes the timer, so polling resumes only after
     * startBatteryLevelObservable is called again.
     */
    override fun deleteObservers() {
        super.deleteObservers()
        currentStatus = BATTERY_UNKNOWN
        currentStatusInt = 0
        disposable?.dispose()
        disposable = null
    }

    companion object {
        /**
         * Bucket codes 0 to 7 name the ranges in getStatusFromResponse, and BATTERY_CAN_NOT_FETCH
         * lies outside 0..100 to mark a poll with no usable reading.
         */
        const val BATTERY_UNKNOWN = -1
        const val BATTERY_FULL_100_90 = 0
        const val BATTERY_FULL_70_90 = 1
        const val BATTERY_FULL_50_70 = 2
        const val BATTERY_FULL_30_50 = 3
        const val BATTERY_FULL_20_30 = 4
        const val BATTERY_LOW = 5
        const val BATTERY_LOW_PERCENTAGE = 20
        const val BATTERY_VERY_LOW = 6
        const val BATTERY_CRITICAL = 7
        const val BATTERY_CAN_NOT_FETCH = 999

        @Retention(AnnotationRetention.SOURCE)
        annotation class CurrentBatteryStatus
    }


    /**
     * Maps a percentage through inclusive ranges, so that 25 gives BATTERY_FULL_20_30 and 20 gives
     * BATTERY_LOW. Zero, negative values and values above 100 give BATTERY_UNKNOWN.
     */
    private fun getStatusFromResponse(batteryResponse: Int): Int {

        return when(batteryResponse){
            in 90..100 -> BATTERY_FULL_100_90
            in 70..89 -> BATTERY_FULL_70_90
            in 50..69 -> BATTERY_FULL_50_70
            in 30..49 -> BATTERY_FULL_30_50
            in 21..29 -> BATTERY_FULL_20_30
            in 10..20 -> BATTERY_LOW
            in 5..9 -> BATTERY_VERY_LOW
            in 1..4 ->   BATTERY_CRITICAL
            else -> {
                BATTERY_UNKNOWN
            }
        }


    }


    /**
     * Only the three low buckets get their own message; every other code falls back to
     * R.string.app_name.
     */
    fun getDialogDataForBatteryStatus(currentBatteryStatus: Int) = when (currentBatteryStatus) {
        BATTERY_LOW -> R.string.battery_low_message
        BATTERY_VERY_LOW -> R.string.battery_less_message
        BATTERY_CRITICAL -> R.string.battery_critical_message
        else -> R.string.app_name
    }

    fun getHistoryMessageForBatteryStatus(currentBatteryStatus: Int) = when (currentBatteryStatus) {
        BATTERY_LOW -> R.string.battery_low_message
        BATTERY_VERY_LOW -> R.string.battery_less_message
        BATTERY_CRITICAL -> R.string.battery_critical_message
        else -> R.string.app_name
    }

    /**
     * BATTERY_VERY_LOW, BATTERY_CRITICAL, BATTERY_UNKNOWN and any other code all share
     * ic_battery_5_or_less.
     */
    fun getResourceForBatteryStatus(currentBatteryStatus: Int) = when (currentBatteryStatus) {
        BATTERY_FULL_100_90-> R.drawable.ic_battery_100_to_91
        BATTERY_FULL_70_90 -> R.drawable.ic_battery_90_to_71
        BATTERY_FULL_50_70 -> R.drawable.ic_battery_70_to_51
        BATTERY_FULL_30_50 -> R.drawable.ic_battery_50_to_31
        BATTERY_FULL_20_30 -> R.drawable.ic_battery_30_to_21
        BATTERY_LOW -> R.drawable.ic_battery_20_to_6
        else -> R.drawable.ic_battery_5_or_less
    }
}
