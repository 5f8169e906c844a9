/*
 * Reads version and serial data from a USB mass-storage device, asks a firmware server whether
 * newer images exist, downloads them into an app-private directory and writes them to the device
 * through SCSI passthrough commands. Versions read from the device are saved in PrefsUtils, and
 * updatePreferences compares them with the server JSON. For each component that needs an update it
 * stores that component's JSON entry as a string, and an empty string means no update. The later
 * steps read these pending strings back from prefs instead of receiving them as arguments, so
 * storeDeviceSerialNumberAndJMicron must run before firmwareUpgradeApiCallObservable.
 * firmwareUpgradeApiCallObservable drives the whole chain: fetch, compare, flash jMicron if
 * pending, then flash MCU if pending, posting progress messages to the EventBus along the way.
 */
package com.selnobex.tote.firmware

import android.content.Context
import android.content.ContextWrapper

import com.github.mjdev.libaums.UsbMassStorageDevice
import com.github.mjdev.libaums.driver.scsi.ScsiBlockDevice
import com.google.gson.Gson
import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.network.model.FirmwareArray
import com.selnobex.tote.scsi.ScsiRequestFwUpdate
import com.selnobex.tote.scsi.ScsiStartFwUpdate
import com.selnobex.tote.scsi.jmicron.ScsiReadBuffer
import com.selnobex.tote.scsi.jmicron.ScsiWriteBuffer
import com.selnobex.tote.utils.DeviceNameUtils
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.commandsutil.CommandResponseUtil
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.firmwareupdateutil.FirmwareUpdateMessageEvent
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.network.OkHttp3CookieHandler

import io.reactivex.Single

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.nio.ByteBuffer
import java.security.MessageDigest

import okhttp3.OkHttpClient
import okhttp3.Request

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import timber.log.Timber

/**
 * Holds no data of its own apart from the isInMiddleOfUpdate flag; all version and pending-update
 * state lives in the injected PrefsUtils, which is shared with any other reader of those prefs.
 */
class FirmwareUpdateHelperImpl(
    private val prefsUtil: PrefsUtils,
    private val eventBus: EventBus,
    private val deviceNameUtils: DeviceNameUtils
) : FirmwareUpdateHelper {

    /**
     * Emits true once all three device queries finish and the device name is set, or false on any
     * exception. Each version is written to prefs only when its response and value are non-null,
     * so a partial failure can leave some prefs updated and others at their old values.
     */
    override fun storeDeviceSerialNumberAndJMicron(scsiBlockDevice: ScsiBlockDevice): Single<Boolean> {
        return Single.fromCallable {
            try {
                //to store the Serial number in prefs
                val vendorResponse = CommandResponseUtil.requestGetVendorInfo(scsiBlockDevice)
                // A null vendor response is tolerated up to the setDeviceName call, where the !!
                // throws; the catch then turns that into a false result.
                val mcuResponse = CommandResponseUtil.requestGetMcuFwVersion(scsiBlockDevice)

                //    get JMicron version from the drive as we need while calling API call
                val jMicronResponse =
                    CommandResponseUtil.requestGetJmicronFwVersion(scsiBlockDevice)

                val jMicronVersion = jMicronResponse?.version
                Timber.d("FirmwareUpdateHelper jMicronVersion=$jMicronVersion")
                jMicronVersion?.let {
                    prefsUtil.jMicronVersion = it
                }

                val mcuVersion = mcuResponse?.version
                Timber.d("FirmwareUpdateHelper mcuVersion=$mcuVersion")
                mcuVersion?.let {
                    prefsUtil.mcuVersion = it
                }

                val serialNumber = vendorResponse?.serialNumber
                Timber.d("FirmwareUpdateHelper serial number=$serialNumber")
                serialNumber?.let {
                    prefsUtil.serialNumber = it
                }

                //set the device type in prefs
                deviceNameUtils.setDeviceName(vendorResponse!!.pid, vendorResponse.vid)
                //Return true when the repsonse is success
                true
            } catch (e: Exception) {
                //Return false when response is failed
                false
            }
        }

    }

    /**
     * Emits the raw body of the server's firmware description as a string. The request is a
     * blocking execute inside Single.create, so the caller's scheduler decides which thread
     * blocks, and an exception thrown by execute reaches subscribers as an error.
     */
    override fun checkIfFirmwareUpdateIsAvailable(): Single<String> {
        return Single.create { emitter ->
            prefsUtil.noNetworkFoundCount = 0
            var client = OkHttpClient()

            val request: Request = Request.Builder()
                .url(URL(AppConstants.FIRMWARE_DOWNLOAD_BASE_URL))
                .addHeader("Content-Type", "application/json")
                .build()

            // Three fixed cookies are registered under the base URL and attached through a cookie
            // jar on a rebuilt client, so every request from this client carries them.
            val myCookieHandler = OkHttp3CookieHandler()
            myCookieHandler.setCookie(
                AppConstants.FIRMWARE_DOWNLOAD_BASE_URL,
                AppConstants.KEY_PERMANENT_LOCAL_COOKIE,
                AppConstants.VALUE_PERMANENT_LOCAL_COOKIE
            );
            myCookieHandler.setCookie(
                AppConstants.FIRMWARE_DOWNLOAD_BASE_URL,
                AppConstants.KEY_USER_SELECTED_LOCAL_COOKIE, AppConstants.VALUE_USER_SELECTED_LOCAL_COOKIE
            );
            myCookieHandler.setCookie(
                AppConstants.FIRMWARE_DOWNLOAD_BASE_URL,
                AppConstants.KEY_STC_EDGESCAPE, AppConstants.VALUE_STC_EDGESCAPE
            );
            client =
                client.newBuilder().cookieJar(myCookieHandler.cookieJar()).build();

            val response = client.newCall(request).execute()
            // Reading the body with string() consumes and closes it, so only the failure branch
            // needs an explicit close.
            if (response.isSuccessful && response.body() != null) {
                response.body()?.string()?.let { jsonString ->
                    emitter.safeOnSuccess(jsonString)
                    Unit
                } ?: emitter.safeOnError(IllegalStateException("Response Bondy is Empty"))

            } else {
                response.close()
                emitter.safeOnError(IllegalStateException("Response Bondy is Empty"))
            }
        }
    }

    /**
     * Expects JSON shaped as dict.array, with index 0 holding the jMicron entry and index 1 the
     * MCU entry. For each entry it stores the entry's JSON text as the pending update when
     * isUpdateNeeded says so, or an empty string otherwise. A missing key or an array shorter than
     * two entries throws a JSONException, which is emitted as an error.
     */
    private fun updatePreferences(jsonResponse: JSONObject): Single<Boolean> {
        return Single.create {
            try {
                val mcuServerResponse =
                    jsonResponse.getJSONObject("dict").getJSONArray("array").get(1)
                val jMicronServerResponse =
                    jsonResponse.getJSONObject("dict").getJSONArray("array").get(0)

                val gson = Gson()
                val mcuObject =
                    gson.fromJson(mcuServerResponse.toString(), FirmwareArray::class.java)
                val jMicronObject =
                    gson.fromJson(jMicronServerResponse.toString(), FirmwareArray::class.java)

                // The stored MCU version has its last three characters dropped before comparison,
                // so a stored value of "12345" is compared as "12". The jMicron version below is
                // compared unchanged.
                if (isUpdateNeeded(
                        mcuObject.newVersion,
                        mcuObject.oldVersion,
                        prefsUtil.mcuVersion.dropLast(3)
                    )
                ) {
                    prefsUtil.mcuServerResponse = mcuServerResponse.toString()
                } else {
                    prefsUtil.mcuServerResponse = ""
                }

                Timber.d("FirmwareUpdateHelper.firmwareUpgradeApiCallObservable mcuServerResponse=${prefsUtil.mcuServerResponse}")

                if (isUpdateNeeded(
                        jMicronObject.newVersion,
                        jMicronObject.oldVersion,
                        prefsUtil.jMicronVersion
                    )
                ) {
                    prefsUtil.jMicronServerResponse = jMicronServerResponse.toString()
                } else {
                    prefsUtil.jMicronServerResponse = ""
                }

                Timber.d("FirmwareUpdateHelper.firmwareUpgradeApiCallObservable jMicronServerResponse=${prefsUtil.jMicronServerResponse}")

                it.safeOnSuccess(true)
            } catch (e: Exception) {
                it.safeOnError(e)
            }
        }


    }

    /**
     * Returns true only when all three strings are non-empty, current >= old, and new > current.
     * These are plain String comparisons, so they work character by character. For example, old
     * "1.0", current "1.2" and new "1.3" gives true, and current "0.9" with old "1.0" gives false,
     * because the device is below the oldest version the entry accepts.
     */
    private fun isUpdateNeeded(
        newVersion: String?,
        oldVersion: String?,
        currentVersion: String?
    ): Boolean {
        Timber.d("HomeViewModel.isUpdateNeeded newVersion =$newVersion")
        Timber.d("HomeViewModel.isUpdateNeeded oldVersion =$oldVersion")
        Timber.d("HomeViewModel.isUpdateNeeded currentVersion =$currentVersion")
        if (!newVersion.isNullOrEmpty() && !oldVersion.isNullOrEmpty() && !currentVersion.isNullOrEmpty()) {
            if (currentVersion >= oldVersion && newVersion > currentVersion) {
                return true
            }
        }

        return false
    }

    // true while a firmware update run is in progress
    var isInMiddleOfUpdate = false

    /**
     * Lets callers skip starting a second run while the flag set by
     * firmwareUpgradeApiCallObservable is still true.
     */
    override fun isNotInMiddleOfFirmwareUpdate() = !isInMiddleOfUpdate

    /**
     * Emits a Pair whose first value is the MCU result and whose second is the jMicron result. It
     * never emits an error: any failure in the chain is logged and reported as Pair(false, false).
     * The inner chain is subscribed inside Single.create, so its work starts when this Single is
     * subscribed.
     */
    override fun firmwareUpgradeApiCallObservable(
        selectedDevice: UsbMassStorageDevice,
        context: Context
    ): Single<Pair<Boolean, Boolean>> {
        return Single.create { emitter ->
            var durationRequired: Pair<Boolean, Boolean> = Pair(false, false)
            // Set before any work starts, and cleared again in both the success and error
            // callbacks below, so it stays true for the whole run.
            isInMiddleOfUpdate = true
            checkIfFirmwareUpdateIsAvailable()
                .map { JSONObject(it) }.flatMap { jsonResponse ->
                    Timber.d("FirmwareUpdateHelper.firmwareUpgradeApiCallObservable response=$jsonResponse")
                    updatePreferences(jsonResponse)
                }.flatMap {
                    // Runs only when auto update is on or the user asked for it. The user's
                    // request is consumed here by resetting it to false, so a later run needs a
                    // new click unless auto update is on.
                    if (shouldCallFirmawareUpdate()) {
                        eventBus.post(
                            FirmwareUpdateMessageEvent(
                                context.getString(
                                    R.string.firmware_notification_message
                                )
                            )
                        )
                        prefsUtil.didUserClickedFirmwareUpdate = false
                        if (!isJMicronAvailableForUpdate()) {
                            installMcuFirmwareIfRequired(
                                context,
                                selectedDevice
                            )
                        } else {
                            // jMicron is always handled before MCU. If the jMicron download yields
                            // a blank path, that step reports false, but the MCU step still runs
                            // afterwards.
                            val jMicronFirmwareArray = getFirmwareData(prefsUtil.jMicronServerResponse)
                            downloadFirmwareFile(jMicronFirmwareArray, context).flatMap {
                                if (it.isBlank()) {
                                    Single.just(false)
                                } else {
                                    updateJMicronFirmwareFromPath(
                                        selectedDevice,
                                        it,
                                        context,
                                        jMicronFirmwareArray
                                    )
                                }
                            }.flatMap { isJMicronUpdated ->
                                durationRequired = Pair(false, isJMicronUpdated)
                                // The jMicron result is saved into durationRequired here because
                                // this flatMap replaces it with the MCU result.
                                installMcuFirmwareIfRequired(
                                    context,
                                    selectedDevice
                                )
                            }
                        }
                    } else {
                        Single.just(false)
                    }
                }
                .map {
                    // Combines the last step's Boolean with the jMicron value saved earlier. When
                    // no update was called for, this produces Pair(false, false).
                    durationRequired = Pair(it, durationRequired.second)
                }
                .subscribe({
                    isInMiddleOfUpdate = false
                    emitter.safeOnSuccess(durationRequired)
                }, {
                    isInMiddleOfUpdate = false
                    Timber.e("FirmwareUpdateHelper.firmwareUpgradeApiCallObservable onError=$it")
                    emitter.safeOnSuccess(Pair(false, false))
                })


        }
    }

    /**
     * Posts the download-start event only when a pending MCU entry exists, then downloads and
     * flashes. Otherwise it emits false without network or device access.
     */
    private fun installMcuFirmwareIfRequired(
        context: Context,
        selectedDevice: UsbMassStorageDevice
    ): Single<Boolean> {
        return if (checkIfMcuFirmwareUpdateNeeded()) {
            eventBus.post(FirmwareUpdateMessageEvent(FirmwareUpdateMessageEvent.FIRMWARE_DOWNLOAD_START))
            downloadAndUpdateMcuFirmware(context, selectedDevice)
        } else {
            Single.just(false)
        }
    }

    /**
     * Parses a stored pending-entry string back into a FirmwareArray. Gson returns null for an
     * empty string, so callers should check the pending flag first.
     */
    private fun getFirmwareData(uploadFileResponse: String): FirmwareArray {
        val gson = Gson()
        return gson.fromJson(uploadFileResponse, FirmwareArray::class.java)
    }

    /**
     * Evaluates to true whenever the stored string is non-empty, including a whitespace-only
     * string, and false only for an empty one.
     */
    private fun isJMicronAvailableForUpdate(): Boolean {
        return !prefsUtil.jMicronServerResponse.isBlank() || prefsUtil.jMicronServerResponse.isNotEmpty()
    }


    private fun shouldCallFirmawareUpdate(): Boolean {
        return prefsUtil.isFirmwareAutoUpdate || prefsUtil.didUserClickedFirmwareUpdate
    }

    /**
     * The MCU pending entry is parsed from prefs here rather than passed in, so it reflects
     * whatever updatePreferences last stored.
     */
    private fun downloadAndUpdateMcuFirmware(
        context: Context,
        selectedDevice: UsbMassStorageDevice
    ): Single<Boolean> {

        // The downloaded path goes straight to updateMcuFirmwareFromPath without a blank check. An
        // empty path from a failed download is then judged only by the s19 extension test there.
        val gson = Gson()
        val firmwareArrayMcu =
            gson.fromJson(prefsUtil.mcuServerResponse, FirmwareArray::class.java)

        return downloadFirmwareFile(firmwareArrayMcu, context)
            .flatMap { path -> updateMcuFirmwareFromPath(selectedDevice, path, firmwareArrayMcu) }
    }


    /**
     * Emits the local path of the downloaded file, or an empty string when the entry has no swurl
     * or the server answers with a non-success status; callers treat the empty string as no file.
     * The cookies are registered under the base URL, not under swurl.
     */
    private fun downloadFirmwareFile(
        firmwareArray: FirmwareArray,
        context: Context
    ): Single<String> =
        Single.create { emitter ->
            eventBus.post(
                FirmwareUpdateMessageEvent(
                    context.getString(
                        R.string.firmware_notification_continiue_message
                    )
                )
            )
            var client = OkHttpClient()
            val url = firmwareArray.swurl
            Timber.d("FirmwareUpdateHelper.downloadFirmwareFile filename=${firmwareArray.filename}")
            Timber.d("FirmwareUpdateHelper.downloadFirmwareFile url=$url")
            url?.let { urlString ->
                val request: Request = Request.Builder()
                    .url(urlString)
                    .build()


                val myCookieHandler = OkHttp3CookieHandler()
                myCookieHandler.setCookie(
                    AppConstants.FIRMWARE_DOWNLOAD_BASE_URL,
                    AppConstants.KEY_PERMANENT_LOCAL_COOKIE,
                    AppConstants.VALUE_PERMANENT_LOCAL_COOKIE
                );
                myCookieHandler.setCookie(
                    AppConstants.FIRMWARE_DOWNLOAD_BASE_URL,
                    AppConstants.KEY_USER_SELECTED_LOCAL_COOKIE, AppConstants.VALUE_USER_SELECTED_LOCAL_COOKIE
                );
                myCookieHandler.setCookie(
                    AppConstants.FIRMWARE_DOWNLOAD_BASE_URL,
                    AppConstants.KEY_STC_EDGESCAPE, AppConstants.VALUE_STC_EDGESCAPE
                );

                client =
                    client.newBuilder().cookieJar(myCookieHandler.cookieJar()).build()

                val response = client.newCall(request).execute()
                Timber.d("FirmwareUpdateHelper.downloadFirmwareFile response=$response")
                if (response.isSuccessful) {
                    val cw = ContextWrapper(context)
                    // app-private directory holding the downloaded firmware
                    val directory = cw.getDir("firmwareDir", Context.MODE_PRIVATE)
                    // Clears every earlier file from firmwareDir first, so the directory holds
                    // only the newest image. This also means a jMicron download is deleted once
                    // the MCU download starts.
                    FileUtils.deleteFiles(directory)
                    val filename = firmwareArray.filename
                    val mypath = File(directory, filename)
                    var fos: FileOutputStream? = null
                    // The whole body is read into memory with bytes() and written in one call.
                    try {
                        fos = FileOutputStream(mypath)
                        fos.write(response.body()!!.bytes())
                    } catch (e: Exception) {
                        emitter.safeOnError(e)
                    } finally {
                        // The path is emitted from finally, after the stream is closed, so success
                        // is reported whenever closing succeeds.
                        try {
                            fos?.close()
                            emitter.safeOnSuccess(mypath.path)
                        } catch (e: IOException) {
                            e.printStackTrace()
                            emitter.safeOnError(e)
                        }
                    }
                } else {
                    response.close()
                    emitter.safeOnSuccess("")
                }
            } ?: emitter.safeOnSuccess("")

        }

    /**
     * The MD5 is computed only for the log. Only a file with a bin extension, compared
     * case-insensitively, is written. Prefs are set to the new version, and the pending entry is
     * cleared, before the write runs, so the stored version does not depend on the write's result.
     */
    private fun updateJMicronFirmwareFromPath(
        selectedDevice: UsbMassStorageDevice,
        path: String,
        context: Context,
        firmwareArray: FirmwareArray
    ): Single<Boolean> =
        Single.create { emitter ->
            try {

                Timber.d("FirmwareUpdateService.updateJMicronFirmwareFromPath it=${checkMD5(path)}")

                Timber.d("FirmwareUpdateHelper.updateJMicronFirmwareFromPath path=$path")
                val file = File(path)
                // The cast assumes the device's block device is a ScsiBlockDevice; any other type
                // throws a ClassCastException, which Single.create delivers as an error.
                val scsiDevice = selectedDevice.blockDevice as ScsiBlockDevice

                try {
                    val fileExt = FileExtensionUtils.getFileExtension(path)
                    if ((fileExt.equals("bin", true))) {
                        prefsUtil.jMicronVersion = firmwareArray.newVersion!!
                        prefsUtil.jMicronServerResponse = ""
                        emitter.safeOnSuccess(updateFirmwareJmicron(scsiDevice, file))
                    } else {
                        emitter.safeOnSuccess(false)
                    }
                } catch (e: IOException) {
                    emitter.safeOnError(e)
                }

            } catch (e: FileNotFoundException) {
                emitter.safeOnError(e)
            }
        }


    /**
     * Writes the file in 1024-byte pages at address i * 1024, with i running from 0 to length /
     * 1024 inclusive. For a 2500-byte file, loopCount is 2, so three writes go to addresses 0,
     * 1024 and 2048. The loop stops at the first failed write, and the buffer capacity is only
     * checked for being positive.
     */
    private fun updateFirmwareJmicron(scsiBlockDevice: ScsiBlockDevice, fw: File): Boolean {
        Timber.d("FirmwareUpdateHelper.updateFirmwareJmicron ")
        val bufferCapacity = getBufferCapacity(scsiBlockDevice)
        if (bufferCapacity <= 0) return false
        val loopCount = (fw.length() / 1024)
        for (i in 0..loopCount) {
            val byteData = ScsiStartFwUpdate.getPageBytes(fw, i.toInt())
            Timber.d("FirmwareUpdateHelper.updateFirmwareJmicron Write Buffer index : $i")
            val writeBufferResponse =
                writeBuffer(scsiBlockDevice, (0 + (i * 1024)).toInt(), byteData)
            if (!writeBufferResponse) return false
        }
        return true
    }

    /**
     * The two conditions together are true only for an empty string, so any non-empty pending
     * entry counts as an update.
     */
    private fun checkIfMcuFirmwareUpdateNeeded(): Boolean {

        return if (prefsUtil.mcuServerResponse.isBlank() && prefsUtil.mcuServerResponse.isEmpty()) {
            Timber.d("FirmwareUpdateHelper.checkIfMcuFirmwareUpdateNeeded Mcu update not needed")
            false
        } else {
            Timber.d("FirmwareUpdateHelper.checkIfMcuFirmwareUpdateNeeded Mcu update needed")
            true
        }

    }


    /**
     * Flashes only files with an s19 extension, and only after the device accepts the
     * request-update command. A null command response makes the !! throw, which is not an
     * IOException, so Single.create delivers it as an error.
     */
    private fun updateMcuFirmwareFromPath(
        selectedDevice: UsbMassStorageDevice,
        path: String,
        firmwareArray: FirmwareArray
    ): Single<Boolean> =
        Single.create { emitter ->
            try {
                val file = File(path)

                Timber.d("FirmwareUpdateService.updateMcuFirmwareFromPath it=${checkMD5(path)}")

                Timber.d("FirmwareUpdateHelper.updateMcuFirmwareFromPath path=$path")

                val scsiDevice = selectedDevice.blockDevice as ScsiBlockDevice

                val fileExt = FileExtensionUtils.getFileExtension(path)


                if ((fileExt.equals("s19", true))) {
                    val response = requestUpdateFirmwareMcu(scsiDevice)!!
                    if (response.status) {
                        try {
                            // As with jMicron, prefs are updated before the pages are sent, so the
                            // stored version is already the new one while flashing runs.
                            prefsUtil.mcuVersion = firmwareArray.newVersion!!
                            prefsUtil.mcuServerResponse = ""
                            emitter.safeOnSuccess(startUpdateFirmwareMcu(scsiDevice, file))
                        } catch (e: Exception) {
                            emitter.safeOnError(e)
                        }
                    } else {
                        emitter.safeOnSuccess(false)
                    }
                } else {
                    emitter.safeOnSuccess(false)
                }
            } catch (e: IOException) {
                emitter.safeOnError(e)
            }
        }


    /**
     * Sends the request-update command and parses its reply. Any exception is logged and yields
     * null, so the caller sees a failure as a null response.
     */
    private fun requestUpdateFirmwareMcu(scsiBlockDevice: ScsiBlockDevice): ScsiRequestFwUpdate.Response? {
        var scsiRequestFwUpdateResponse: ScsiRequestFwUpdate.Response? = null
        val data = ByteBuffer.allocate(ScsiRequestFwUpdate.ALLOCATION_LENGTH)
        val scsiRequestFwUpdate = ScsiRequestFwUpdate()

        try {
            scsiBlockDevice.ScsiPassthrouDirectWithBuffers(scsiRequestFwUpdate, data)
            scsiRequestFwUpdateResponse = ScsiRequestFwUpdate.Response.read(data)
            Timber.d("requestUpdateFirmwareMcu response: ${scsiRequestFwUpdateResponse!!}")
            Timber.d("requestUpdateFirmwareMcu status: ${scsiRequestFwUpdateResponse.status}")
        } catch (e: Exception) {
            Timber.e(e, e.message)
        } finally {
            data.clear()
        }
        return scsiRequestFwUpdateResponse
    }

    /**
     * Sends pages 0 to max, with max equal to length / 1024, each as its own passthrough command.
     * For a 3000-byte file, max is 2, so pages 0, 1 and 2 are sent. An exception on the last page
     * ends the loop normally, but one on an earlier page is rethrown to the caller. The method
     * returns true whenever it does not throw.
     */
    private fun startUpdateFirmwareMcu(scsiBlockDevice: ScsiBlockDevice, fw: File): Boolean {
        var index = 0
        val flashFileLength = fw.length().toInt()
        val max = flashFileLength / 1024

        while (true) {
            val data = ScsiStartFwUpdate.getPageBytes(fw, index)
            val buffer = ByteBuffer.allocate(data.size)
            buffer.put(data)
            // Rewinds the buffer after put so the passthrough reads the page from its start rather
            // than from the end of the written data.
            buffer.position(0)
            val scsiStartFwUpdate: ScsiStartFwUpdate =
                ScsiStartFwUpdate(index, data.size)
            try {
                scsiBlockDevice.ScsiPassthrouDirectWithBuffers(scsiStartFwUpdate, buffer)
                Timber.d("Index : $index")
                if (index == max) break
                index++
            } catch (e: Exception) {
                when (index) {
                    max -> break
                    else -> throw e
                }
            } finally {
                buffer.clear()
            }
        }
        return true
    }

    /**
     * Returns -1 unless the passthrough succeeds and the response's first data byte is 0x0A, in
     * which case it returns the response value. updateFirmwareJmicron treats any value of zero or
     * below as a reason to stop.
     */
    private fun getBufferCapacity(scsiBlockDevice: ScsiBlockDevice): Long {
        var size: Long = -1
        val scsiReadBufferCapacityResponse: ScsiReadBuffer.Response?
        val data = ByteBuffer.allocate(ScsiReadBuffer.ALLOCATION_LENGTH_DESCRIPTOR_MODE)
        val scsiReadBuffer = ScsiReadBuffer(ScsiReadBuffer.DESCRIPTOR_MODE, ScsiReadBuffer.BUFFER_ID_0, 0, ScsiReadBuffer.ALLOCATION_LENGTH_DESCRIPTOR_MODE)
        try {
            //request buffer capacity
            scsiBlockDevice.ScsiPassthrouDirectWithBuffers(scsiReadBuffer, data)
            scsiReadBufferCapacityResponse = ScsiReadBuffer.Response.read(data)
            Timber.d("getBufferCapacity response: ${scsiReadBufferCapacityResponse!!}")
            scsiReadBufferCapacityResponse.apply {
                if (this.data[0] == 0x0A.toByte()) {
                    size = this.value.toLong()
                }
            }
        } catch (e: Exception) {
            Timber.e(e, e.message)
        } finally {
            data.clear()
        }
        return size
    }

    /**
     * Writes one page at the given buffer offset. It returns true only when both the passthrough
     * and the response parse finish without an exception, and any failure is logged and returned
     * as false.
     */
    private fun writeBuffer(
        scsiBlockDevice: ScsiBlockDevice,
        addr: Int,
        data: ByteArray
    ): Boolean {
        var writeBufferResponse = false
        val buffer = ByteBuffer.allocate(data.size)
        buffer.put(data)
        buffer.position(0)
        val scsiWriteBuffer = ScsiWriteBuffer(ScsiWriteBuffer.DOWNLOAD_MICRO_MODE, ScsiWriteBuffer.BUFFER_ID_0, addr, data.size)
        try {
            scsiBlockDevice.ScsiPassthrouDirectWithBuffers(scsiWriteBuffer, buffer)
            ScsiWriteBuffer.Response.read(buffer)
            writeBufferResponse = true
        } catch (e: Exception) {
            Timber.e(e, e.message)
        } finally {
            buffer.clear()
        }
        return writeBufferResponse
    }

    /**
     * Returns the file's MD5 as lowercase hex, or an empty string if reading or hashing throws.
     * The FileInputStream is opened before the try, so a missing file throws FileNotFoundException
     * to the caller instead.
     */
    private fun checkMD5(filePath: String): String {

        Timber.d("FirmwareUpdateHelper.checkMD5 filePath=$filePath")

        val fis = FileInputStream(filePath)
        try {
            val buffer = ByteArray(1024)
            val complete = MessageDigest.getInstance("MD5")
            var numRead = 0
            // Reads in 1024-byte chunks until read returns -1, hashing only the bytes actually
            // read.
            while (numRead != -1) {
                numRead = fis.read(buffer)
                if (numRead > 0) complete.update(buffer, 0, numRead)
            }
            val md5Bytes = complete.digest()
            val sb = StringBuffer()
            for (i in md5Bytes.indices) {
                // Adding 0x100 and then dropping the first character pads each byte to two hex
                // digits. For example, byte 0x0A gives 10 + 256 = 266, which is "10a", and that
                // becomes "0a".
                sb.append(
                    Integer.toString(
                        (md5Bytes[i].toInt() and 0xff) + 0x100,
                        16
                    ).substring(1)
                )
            }
            return sb.toString()
        } catch (ignored: Exception) {
        } finally {
            try {
                fis.close()
            } catch (ignored: Exception) {
            }
        }
        return ""
    }


}
