/*
 * Wraps a battery query over a libaums SCSI block device in an RxJava Single that emits the
 * reported level, or 0 when no level comes back.
 */
package com.selnobex.tote.utils.batterystatus

import com.github.mjdev.libaums.driver.scsi.ScsiBlockDevice
import com.selnobex.tote.utils.commandsutil.CommandResponseUtil
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import io.reactivex.Single
import timber.log.Timber

class BatteryHelperLibaums  {
    fun getDeviceBatteryStatus(scsiBlockDevice: ScsiBlockDevice): Single<Int> {
        return Single.create { subscriber ->
            try {

                val batteryInfo = CommandResponseUtil.requestBatteryInfo(scsiBlockDevice)
                // A null response and a null level both give 0, while any exception from the
                // request is logged and passed on as an error.
                if (batteryInfo?.getLevel() != null)
                    subscriber.safeOnSuccess(batteryInfo?.getLevel()!!)
                else
                    subscriber.safeOnSuccess(0)
            } catch (e: Exception) {
                Timber.w("FirmwareUpdateHelper getDeviceBatteryStatus error=" + e)
                subscriber.safeOnError(e)
            }
        }
    }
}
