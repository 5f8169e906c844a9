/*
 * Connects the app to a USB mass-storage device through libaums and Android's UsbManager, and runs
 * the firmware update check, while passing battery reads and observers through to BatteryStatus.
 * The main path starts at saveDeviceInformationUsingLibaums, which stores the device in usbDevice,
 * reopens it, saves its details and, when that works, calls updateFirmwareIfRequired. That method
 * reads the battery over SCSI, stops when the level is low, and otherwise checks the network and
 * runs the upgrade call, writing a history entry on full success. usbDevice is the state these
 * steps share, so saveDeviceInformationUsingLibaums must run first, or updateFirmwareIfRequired
 * just returns false.
 */
package com.selnobex.tote.firmware

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.ConnectivityManager

import com.github.mjdev.libaums.UsbMassStorageDevice
import com.github.mjdev.libaums.driver.scsi.ScsiBlockDevice
import com.galmefen.storage_sdk.StorageSDKDevice
import com.selnobex.tote.AppConstants
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.R
import com.selnobex.tote.database.history.HistoryModel
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.batterystatus.BatteryHelperLibaums
import com.selnobex.tote.utils.batterystatus.BatteryStatus
import com.selnobex.tote.utils.history.HistoryManager
import com.selnobex.tote.utils.history.IconProvider

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.Date
import java.util.Observer
import java.util.UUID
import java.util.concurrent.TimeUnit

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import timber.log.Timber

class  ToolkitScsiManagerImpl constructor(private val context: Context,
                                          private val firmwareUpdateHelper: FirmwareUpdateHelper,
                                          private val batteryStatus: BatteryStatus,
                                          private val prefsUtils: PrefsUtils,
                                          private val connectivityManager: ConnectivityManager,
                                          private val historyManager: HistoryManager)
    : ToolkitScsiManager {

    /**
     * Set by saveDeviceInformationUsingLibaums, filled on demand by
     * firmwareUpgradeApiCallObservable and read by updateFirmwareIfRequired; it is kept between
     * runs and never cleared in this class.
     */
    private  var usbDevice : UsbMassStorageDevice? = null
    /**
     * Built on the first battery read in updateFirmwareIfRequired and reused after that.
     */
    private val batteryHelperLibaums : BatteryHelperLibaums by lazy {
        BatteryHelperLibaums()
    }

    /**
     * Emits the first mass-storage device that already has USB permission, or fails with
     * DevicesListEmptyException; it never asks for permission itself.
     */
    override fun checkUsbPermissions(): Single<UsbMassStorageDevice> {
        return usbManagerHasPermissions()
    }

    override fun deleteBatteryObserver(observer: Observer) {
        batteryStatus.deleteObserver(observer)
    }

    override fun addBatteryObserver(observer: Observer) {
        batteryStatus.addObserver(observer)
    }



    override fun getBatteryStatus(): Int {
        return batteryStatus.currentStatus
    }
    override fun getBatteryResourceForCurrentStatus(): Int {
        return batteryStatus.getResourceForBatteryStatus(batteryStatus.currentStatus)
    }
     override fun canShowBatteryStatus() : Boolean {
        // Either reading is enough to show status. A getCurrentStatus of BATTERY_UNKNOWN is accepted while the
        // int status is non-negative.
        return (batteryStatus.currentStatus != BatteryStatus.BATTERY_UNKNOWN||batteryStatus.currentStatusInt>=0)
    }

    override fun showLowBatteryDialog(): Boolean {
        // All three must hold: level at or below BATTERY_LOW_PERCENTAGE, the flag set during the firmware check, and a
        // status other than BATTERY_UNKNOWN.
        return batteryStatus.currentStatusInt<= BatteryStatus.BATTERY_LOW_PERCENTAGE &&
                prefsUtils.didBatteryLowLevelPushed &&
                batteryStatus.currentStatus != BatteryStatus.BATTERY_UNKNOWN
    }

    /**
     * Picks the dialog data from the coarse status, not from the percentage.
     */
    override fun getDialogDataForBatteryStatus(): Int {
        return batteryStatus.getDialogDataForBatteryStatus(getBatteryStatus())
    }

    override fun getBatteryStatusInt() : Int = batteryStatus.currentStatusInt

    /**
     * Asks for permission on the first attached device only, whatever its kind; the answer arrives
     * as a broadcast with the ACTION_USB_PERMISSION action.
     */
    override fun requestUsbDevicePermission(context: Context) {
        val mUsbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager

        val deviceList = mUsbManager.deviceList

        val permissionIntent = PendingIntent.getBroadcast(context, 0, Intent(BaseApplication.ACTION_USB_PERMISSION), 0)

        // With no device attached, no request is made and nothing is reported.
        if (!deviceList.isNullOrEmpty() && deviceList.values.isNotEmpty()) {
            val device = deviceList.values.toList().first()
            mUsbManager.requestPermission(device, permissionIntent)

        }
    }

    private fun usbManagerHasPermissions() : Single<UsbMassStorageDevice>{

        val device = getUsbMassStorageDevice()

        return if(device != null){
            Single.just(device)
        }else{
            Single.error(DevicesListEmptyException())
        }
    }

    override fun addBatteryStatus(forDevices : List<StorageSDKDevice>){
        batteryStatus.startBatteryLevelObservable(forDevices)
    }

    /**
     * Feeds the percentage read over SCSI into batteryStatus, the same object the getters above
     * read.
     */
    private fun batteryCurrentStatusFromLibaums(batteryPercentage: Int){
       batteryStatus.setCurrentStatusFromLibaums(batteryPercentage)
    }

    private fun storeDeviceInformation(scsiBlockDevice: ScsiBlockDevice): Single<Boolean> {
        return firmwareUpdateHelper.storeDeviceSerialNumberAndJMicron(scsiBlockDevice)
    }

    override fun firmwareUpgradeApiCallObservable(): Single<Pair<Boolean, Boolean>> {
        // Finds the device on first use and reuses the stored one after that, opened again each
        // time, as the previous run closed it. It is closed only on success.
        if(usbDevice == null) {
            usbDevice = getUsbMassStorageDevice()
        }
        usbDevice?.init()

        return firmwareUpdateHelper.firmwareUpgradeApiCallObservable(usbDevice!!, context).doOnSuccess { usbDevice!!.close() }
    }

    /**
     * Strictly above the critical value, so at exactly BATTERY_CRITICAL_PERCENTAGE_VALUE file
     * operations are refused.
     */
    override fun canPerformFileOperation(): Boolean =
            batteryStatus.currentStatusInt > AppConstants.BATTERY_CRITICAL_PERCENTAGE_VALUE

    /**
     * Of the libaums mass-storage devices, returns the first one the app has permission for; it
     * returns null when none is attached or none is permitted.
     */
    override fun getUsbMassStorageDevice() : UsbMassStorageDevice? {
        val mUsbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val devices = UsbMassStorageDevice.getMassStorageDevices(context)
        return if(!devices.isNullOrEmpty())
            devices.filter {
                mUsbManager.hasPermission(it.usbDevice)
            }.firstOrNull()
        else null
    }

    /**
     * Same search as above, but over every raw USB device, whether mass storage or not.
     */
    override fun getUsbDevice() : UsbDevice? {
        val mUsbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager

        val devices = mUsbManager.deviceList.values

        return if(!devices.isNullOrEmpty())
            devices.filter {
                mUsbManager.hasPermission(it)
            }.firstOrNull()
        else
            null
    }

    /**
     * For flavors other than VANILLA, a device qualifies only when both its vendor and product ids
     * equal one pair from device_filtered; the XML values are parsed as decimal integers, so
     * vendor-id="1234" matches a vendorId of 1234.
     */
    override fun checkIfDeviceCanBeConnected(): Boolean {
        val mUsbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager

        if(mUsbManager.deviceList.isEmpty())
            return false

        //if flavor is vanilla dont need to check for vid pid from xml
        if (AppConstants.currentFlavor == AppConstants.Flavor.VANILLA)
            return true

        val fromAnXML = getVidPidFromAnXML()

        val deviceList = mUsbManager.deviceList
        for (entry in deviceList.entries) {
            for (pair in fromAnXML) {
                if (entry.value.vendorId == pair.first.toInt()) {
                    if (entry.value.productId == pair.second.toInt()) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Walks the XML with a pull parser and collects the vendor-id and product-id attributes of
     * each usb-device start tag as strings, in document order; a tag missing an attribute adds a
     * null in that slot.
     */
    private fun getVidPidFromAnXML() : MutableList<Pair<String,String>>{
        val ids = mutableListOf<Pair<String,String>>()
        val xml = context.resources.getXml(R.xml.device_filtered)
        // Starting at -1 skips the tag check until the first next() call has moved onto a real
        // event.
        var eventType = -1
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if(eventType == XmlPullParser.START_TAG) {
                if (xml.name == "usb-device") {
                    val vendorId = xml.getAttributeValue(null, "vendor-id")
                    val productId = xml.getAttributeValue(null, "product-id")
                    ids.add(Pair(vendorId,productId))
                }
            }
            try {
                eventType = xml.next()
            }catch (e : XmlPullParserException){
                e.printStackTrace()
            }catch (e : IOException){
                e.printStackTrace()
            }
        }
        xml.close()
        return ids
    }
    
    /**
     * Removes every observer from batteryStatus, then passes 0 as the libaums percentage.
     */
    override fun deleteBatteryObservers() {
        batteryStatus.deleteObservers()
        batteryStatus.setCurrentStatusFromLibaums(0)
    }

    /**
     * Emits true at once when any step before the firmware check fails; otherwise it emits the
     * result of updateFirmwareIfRequired.
     */
    override fun saveDeviceInformationUsingLibaums(usbDevice: UsbMassStorageDevice) : Single<Boolean>{
        return (Single.fromCallable{
            // Stored first, so that updateFirmwareIfRequired and firmwareUpgradeApiCallObservable
            // act on this device.
            this.usbDevice = usbDevice
            usbDevice.close()
            // The 2-second pause counts against the 5-second timeout below, which leaves about 3
            // seconds for init, the capacity read and partition setup.
            Thread.sleep(2000)
            usbDevice.init()
            val blockDevice = usbDevice.blockDevice as ScsiBlockDevice
            blockDevice.readDeviceCapacity()
            usbDevice.createPartition()
            blockDevice
        }.timeout(5, TimeUnit.SECONDS).flatMap { blockDevice ->
            storeDeviceInformation(blockDevice).map {
                 blockDevice
            }
        }
        .onErrorReturnItem(ScsiBlockDevice(null))).onBackground().flatMap {
            // A block device with null usbCommunication is what onErrorReturnItem puts in place of
            // any failure in the reopen or storeDeviceInformation steps, timeout included, and it
            // ends the chain with true.
            if (it.usbCommunication == null){
                Single.just(true)
            } else{
                updateFirmwareIfRequired().onBackground()
            }
        }
    }

    /**
     * Emits false when no device has been stored yet; otherwise it reads the battery, runs the
     * optional upgrade, maps the Pair to a Boolean, closes the device and delays the result by 2
     * seconds.
     */
    override fun updateFirmwareIfRequired(): Single<Boolean> {
        val device = usbDevice
        return if(device != null){
            batteryHelperLibaums.getDeviceBatteryStatus(device.blockDevice as ScsiBlockDevice)
                    .flatMap t@ { batteryPercentage: Int ->
                        Timber.w("batteryPercentage $batteryPercentage")
                        batteryCurrentStatusFromLibaums(batteryPercentage)

                        // At BATTERY_LOW_PERCENTAGE or below the update is skipped and the flag read by
                        // showLowBatteryDialog is set.
                        if (batteryPercentage <= BatteryStatus.BATTERY_LOW_PERCENTAGE) {
                            prefsUtils.didBatteryLowLevelPushed = true
                            return@t  Single.just(Pair(false, false))
                        } else {
                            // Any failure, including the missing-network error from
                            // startFirmwareProcess, becomes (false, false).
                            return@t startFirmwareProcess().subscribeOn(Schedulers.io()).onErrorReturnItem(Pair(false, false))
                        }
                    }.map {
                        // Worked cases: (false, false) from low battery or an error gives true,
                        // (true, false) gives false, and (true, true) or (false, true) gives true.
                        val (fileStructureReady, updateSuccessful) = it

                        // true when the update succeeded or when neither step reported success
                        updateSuccessful || (!fileStructureReady && !updateSuccessful)

                    }.map {
                        // Closes the device once a result exists; an error from the battery read
                        // skips this step.
                        device.close()
                        it
                    }.delay(2, TimeUnit.SECONDS)

        }else{
            Single.just(false)
        }

    }

    /**
     * Needs an active, connected network; without one it adds one to noNetworkFoundCount and
     * fails.
     */
    private fun startFirmwareProcess(): Single<Pair<Boolean, Boolean>> {
       val activeNetworkInfo = connectivityManager.activeNetworkInfo
       return if(activeNetworkInfo != null && activeNetworkInfo.isConnected){
            firmwareUpgradeApiCallObservable().flatMap { updateStatus ->
                if (updateStatus.first && updateStatus.second) {
                    val history = HistoryModel().apply {
                        id = UUID.randomUUID().toString()
                        // The escaped dollar signs keep these tokens as literal text rather than
                        // string templates; only mcuVersion is interpolated.
                        message = "\$5 \$9 | \$17 ${prefsUtils.mcuVersion}"
                        timeStamp = Date().time
                        resourceIcon = IconProvider.backupLoader
                    }

                    historyManager.addToHistory(history)
                            .subscribeOn(Schedulers.io())
                            .map { updateStatus }

                } else
                    Single.just(updateStatus)
            }
        } else {
            prefsUtils.noNetworkFoundCount += 1
         Single.error(IllegalStateException("Network not found"))
        }
    }

    override fun checkForFirmwareStatusWhenPressedBack(): Boolean {
        return firmwareUpdateHelper.isNotInMiddleOfFirmwareUpdate()
    }

}
