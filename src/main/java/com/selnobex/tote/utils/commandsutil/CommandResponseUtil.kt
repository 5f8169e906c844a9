/*
 * Sends vendor-specific SCSI commands to a ScsiBlockDevice and turns the replies into typed
 * responses. Each read method allocates a ByteBuffer sized by its command class's
 * ALLOCATION_LENGTH and passes the command and buffer to ScsiPassthrouDirectWithBuffers. It then
 * hands the same buffer to the matching Response.read parser. Any exception from the transfer or
 * the parse is logged and becomes a null result, while the restart and disconnect requests report
 * success as a Boolean. Every method works on its own local buffer, so the object keeps no shared
 * state between calls.
 */
package com.selnobex.tote.utils.commandsutil

import com.github.mjdev.libaums.driver.scsi.ScsiBlockDevice
import com.selnobex.tote.scsi.ScsiReadBatteryInfo
import com.selnobex.tote.scsi.ScsiReadMcuFwVersion
import com.selnobex.tote.scsi.ScsiReadVendorInfo
import com.selnobex.tote.scsi.ScsiRequestDisconnectDevice
import com.selnobex.tote.scsi.ScsiRequestSystemRestart
import com.selnobex.tote.scsi.jmicron.ScsiReadJmicronFwVersion

import java.nio.ByteBuffer

import timber.log.Timber

/**
 * this class provides helper methods to send and parse command responses
 */
object CommandResponseUtil {

    /**
     * Returns the parsed vendor info, or null if the transfer throws, the parse throws, or read
     * yields null; in that last case the !! in the first log line raises the exception that the
     * catch below turns into a null return.
     */
    fun requestGetVendorInfo(scsiBlockDevice: ScsiBlockDevice): ScsiReadVendorInfo.Response? {
        val rawData = ByteBuffer.allocate(ScsiReadVendorInfo.ALLOCATION_LENGTH)
        val command = ScsiReadVendorInfo()
        var response: ScsiReadVendorInfo.Response? = null
        try {
            scsiBlockDevice.ScsiPassthrouDirectWithBuffers(command, rawData)
            response = ScsiReadVendorInfo.Response.read(rawData)
            Timber.d("response: ${response!!}")
            Timber.d("vid: ${response.vid}")
            Timber.d("pid: ${response.pid}")
            Timber.d("vendor: ${response.vendorString}")
            Timber.d("product: ${response.productString}")
            Timber.d("serialnumber: ${response.serialNumber}")
        } catch (e: Exception) {
            Timber.e(e, e.message)
        } finally {
            // clear only resets the buffer's position and limit; the buffer is local and is
            // dropped when the method returns either way.
            rawData.clear()
        }
        return response
    }

    fun requestGetMcuFwVersion(scsiBlockDevice: ScsiBlockDevice): ScsiReadMcuFwVersion.Response? {
        val rawData = ByteBuffer.allocate(ScsiReadMcuFwVersion.ALLOCATION_LENGTH)
        val command = ScsiReadMcuFwVersion()
        var response: ScsiReadMcuFwVersion.Response? = null
        try {
            scsiBlockDevice.ScsiPassthrouDirectWithBuffers(command, rawData)
            response = ScsiReadMcuFwVersion.Response.read(rawData)
            Timber.d("response: ${response!!}")
            Timber.d("version: ${response.version}")
        } catch (e: Exception) {
            Timber.e(e, e.message)
        } finally {
            rawData.clear()
        }
        return response
    }

    /**
     * Follows the same flow as requestGetVendorInfo, and logs the parsed isInternalCode flag and
     * version.
     */
    fun requestGetJmicronFwVersion(scsiBlockDevice: ScsiBlockDevice): ScsiReadJmicronFwVersion.Response? {
        val rawData = ByteBuffer.allocate(ScsiReadJmicronFwVersion.ALLOCATION_LENGTH)
        val command = ScsiReadJmicronFwVersion()
        var response: ScsiReadJmicronFwVersion.Response? = null
        try {
            scsiBlockDevice.ScsiPassthrouDirectWithBuffers(command, rawData)
            response = ScsiReadJmicronFwVersion.Response.read(rawData)
            Timber.d("response: ${response!!}")
            Timber.d("isInternalCode: ${response.isInternalCode}")
            Timber.d("version: ${response.version}")
        } catch (e: Exception) {
            Timber.e(e, e.message)
        } finally {
            rawData.clear()
        }
        return response
    }

    /**
     * Battery level and status are logged at warning level; on any exception only the exception's
     * string form is logged, without the throwable, and null is returned.
     */
    fun requestBatteryInfo(scsiBlockDevice: ScsiBlockDevice): ScsiReadBatteryInfo.Response? {
        var batteryResponse: ScsiReadBatteryInfo.Response? = null
        // Buffer size comes from the command class rather than a literal.
        val rawData = ByteBuffer.allocate(ScsiReadBatteryInfo.ALLOCATION_LENGTH)
        val command = ScsiReadBatteryInfo()
        try {
            scsiBlockDevice.ScsiPassthrouDirectWithBuffers(command, rawData)
            batteryResponse = ScsiReadBatteryInfo.Response.read(rawData)
            Timber.w(" Battery Level : ${batteryResponse.getLevel()}")
            Timber.w(" Status Level : ${batteryResponse.getStatus()}")
        }
        catch (e: Exception) {
            Timber.e("CommandResponseUtil.requestBatteryInfo error = $e")

        }
        finally {
            rawData.clear()
        }
        return batteryResponse
    }


    /**
     * Returns true when the restart command goes through without an exception and false otherwise;
     * the two-byte buffer's contents are never read back.
     */
    fun requestSystemRestart(scsiBlockDevice: ScsiBlockDevice): Boolean {
        val rawData = ByteBuffer.allocate(2)
        val command = ScsiRequestSystemRestart(0)
        return try {
            scsiBlockDevice.ScsiPassthrouDirectWithBuffers(command, rawData);
            true
        } catch (e: Exception) {
            Timber.e(e, e.message)
            false
        } finally {
            rawData.clear()
        }
    }

    /**
     * Has the same contract as requestSystemRestart for the disconnect command: true means only
     * that the passthrough call returned without throwing.
     */
    fun requestDisconnectDevice(scsiBlockDevice: ScsiBlockDevice): Boolean {
        val rawData = ByteBuffer.allocate(2)
        val command = ScsiRequestDisconnectDevice(0)
        return try {
            scsiBlockDevice.ScsiPassthrouDirectWithBuffers(command, rawData)
            true
        } catch (e: Exception) {
            Timber.e(e, e.message)
            false
        } finally {
            rawData.clear()
        }
    }

}
