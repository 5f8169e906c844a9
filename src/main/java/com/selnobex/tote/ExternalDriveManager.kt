/*
 * Connects a USB mass-storage drive to the storage SDK and passes the SDK's device events on to
 * the rest of the app. initializeUsbDevice checks USB permission through the SCSI manager and
 * saves the drive's information. It then hands the attached UsbDevice to DeviceManager.initialize,
 * with this object as the callback behind DeviceEventsListener. The SDK calls back into the
 * DeviceEventCallbacks overrides, which update the shared flags isDeviceManagerInitialized and
 * isDeviceDisconnected, clear the stored serial number, clipboard, database queues and
 * notifications, and post DeviceRelatedEvents on the EventBus. restartToteDevice reuses
 * deinitializeDeviceManager and then reruns initializeUsbDevice through restartRunnable.
 */
package com.selnobex.tote

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

import androidx.core.app.NotificationCompat

import com.crashlytics.android.Crashlytics
import com.galmefen.storage_sdk.DeviceManager
import com.galmefen.storage_sdk.StorageSDKDevice
import com.galmefen.storage_sdk.StorageSDKError
import com.galmefen.storage_sdk.StorageSDKNotifications
import com.galmefen.storage_sdk.StorageSDKVolume
import com.galmefen.storage_sdk.VolumeManager
import com.selnobex.tote.database.ToolkitDatabase
import com.selnobex.tote.firmware.ToolkitScsiManager
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.network.ApiService
import com.selnobex.tote.services.NotificationProvider
import com.selnobex.tote.services.schedulers.cancelNoUsageScheduledWorkManager
import com.selnobex.tote.services.schedulers.scheduleNoUsageWorkManager
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.utils.DeviceConnectionErrorCodes
import com.selnobex.tote.utils.DeviceConnectionException
import com.selnobex.tote.utils.DeviceEventCallbacks
import com.selnobex.tote.utils.DeviceEventsListener
import com.selnobex.tote.utils.NetworkUtils
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.firmwareupdateutil.FirmwareUpdateMessageEvent
import com.selnobex.tote.utils.file.FileClipBoard
import com.selnobex.tote.utils.exceptions.StorageSdkException
import com.selnobex.tote.utils.getLocalizedResources
import com.selnobex.tote.utils.makeDeviceRegistrationCallForAllPendingRequests
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.onBackground

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Holds the connection state for the external drive in public vars that other components read; it
 * becomes the listener's callback only when the SDK is started with a drive.
 */
class ExternalDriveManager(
    @ApplicationContext private val context: Context,
    private val prefs: PrefsUtils,
    private val notificationProvider: NotificationProvider,
    private val fileClipBoard: FileClipBoard,
    private val eventBus: EventBus,
    private val toolkitDatabaseManager: ToolkitDatabase,
    private val toolkitScsiManager: ToolkitScsiManager,
    private val networkUtils: NetworkUtils,
    private val apiService: ApiService
) : DeviceEventCallbacks {
    /**
     * True only after the SDK reports at least one connected device; the error, disconnect,
     * no-device, failed-scan and deinit paths reset it to false. It gates the directly posted
     * connected notification and the database-status refresh.
     */
    var isDeviceManagerInitialized = false
    private val deviceEventListener = DeviceEventsListener()
    /**
     * Serial number saved by onGettingConnectedDeviceError just before the preference is cleared,
     * so that onDeviceConnectionStatusChanged can write it back on the next connection; nothing
     * here sets it back to null.
     */
    private var tempSerialNumber: String? = null
    /**
     * Starts true, is set from onDeviceConnectionStatusChanged and back to true by
     * deinitializeDeviceManager; updateDatabaseStatus refreshes only while it is false.
     */
    var isDeviceDisconnected = true
    /**
     * One-shot action that runs after a successful deinitialization and is then cleared;
     * restartToteDevice sets it to reconnect the drive.
     */
    private var restartRunnable: Runnable? = null
    /**
     * Keeps the permission-check subscription so that calls to initializeUsbDevice are ignored
     * while it is still active.
     */
    private var initDisposable: Disposable? = null
    var deviceConnectionDisposable: Disposable? = null
    private val notificationManager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    var shouldShowAppUpdateDialog = true

    // Method to initialize USB device using libaums and if Usb permissions are not
    // there then ask for permission
    @SuppressLint("CheckResult")
    fun initializeUsbDevice() {
        // A subscription that is not yet disposed means a check is already running, so a second
        // one is not started.
        if (initDisposable != null && !(initDisposable)!!.isDisposed) {
            return
        }
        Timber.e("initializeUsbDevice called")
        initDisposable =
            toolkitScsiManager.checkUsbPermissions()
                .subscribe { usbMassStorageDevice, error ->
                    if (usbMassStorageDevice != null) {
                    // Records the time the drive was found, before its information is read.
                    prefs.bootTimeOFHarddisk = System.currentTimeMillis()
                        toolkitScsiManager
                            .saveDeviceInformationUsingLibaums(usbMassStorageDevice)
                            // Once the device information is saved, start the Paragon process
                            .subscribe { isSuccess, e ->
                                if (e != null) {
                                    onGettingConnectedDeviceError(e)
                                }
                                // The RxJava BiConsumer gets either a value or an error, so only a
                                // non-null flag decides between starting the SDK and treating the
                                // drive as ejected.
                                isSuccess?.let {
                                    if (isSuccess) {
                                        // The SDK is started with the attached UsbDevice first;
                                        // then the connected flag is set and the welcome screen
                                        // gets a connecting message formatted with the stored
                                        // device name.
                                        startParagonProcessFor(toolkitScsiManager.getUsbDevice())
                                        onDeviceConnectionStatusChanged(true)
                                        eventBus.post(
                                            FirmwareUpdateMessageEvent(
                                                context.getString(R.string.title_welcome_screen_subtitle_connecting).format(
                                                    prefs.connectedDeviceName
                                                )
                                            )
                                        )
                                    } else onDeviceEjected()
                                }
                            }
                            ?: requestUsbPermissions()
                    } else {
                        // No device came back, so permission is requested; the resulting broadcast
                        // reruns this method.
                        requestUsbPermissions()
                    }
                }
    }

    // Method to obtain USB Permissions
    private fun requestUsbPermissions() {
        // Any broadcast with the permission action reruns initializeUsbDevice; the grant result in
        // the intent is not read here.
        val usbPermissionReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                initializeUsbDevice()
            }
        }
        val filter = IntentFilter()
        filter.addAction(BaseApplication.ACTION_USB_PERMISSION)
        // The receiver is registered before the request is sent so the system's reply is caught;
        // each call registers a new receiver instance.
        context.registerReceiver(usbPermissionReceiver, filter)
        toolkitScsiManager.requestUsbDevicePermission(context)
    }

    /**
     * Sets SDK defaults: the connected notification, a default volume name built from the stored
     * device name, and automatic read-write attachment of file systems.
     */
    fun initializeParagonUFSD() {
        triggerDeviceConnectedNotification(context)
        VolumeManager.set_default_volume_name(
            context.getString(R.string.device_name).format(
                prefs.connectedDeviceName
            )
        )
        DeviceManager.auto_attach_set(StorageSDKVolume.FILESYSTEM_ATTACH_TYPE.FS_ATTACH_READ_WRITE)
    }

    /**
     * Builds the connected notification from strings in the user's chosen locale. It is shown
     * directly with id 1 only when the SDK has reported a device and the SCSI manager says one can
     * connect. It is always handed to StorageSDKNotifications, which gets contextNew rather than
     * the held context.
     */
    fun triggerDeviceConnectedNotification(contextNew: Context) {
        val notificationBuilder: NotificationCompat.Builder =
            notificationProvider.getNotificationBuilder(
            context.getLocalizedResources(prefs.selectedLocale).getString(R.string.device_name)
                .format(prefs.connectedDeviceName),
            context.getLocalizedResources(prefs.selectedLocale)
                .getString(R.string.label_my_tote_connected).format(prefs.connectedDeviceName),
                clickPendingIntent = getNotificationBehaviourPendingIntent(),
                notificationManager = notificationManager
        )
        if (isDeviceManagerInitialized && isDeviceConnected()) {
            notificationManager.notify(
                1,
                notificationBuilder.build()
            )
        }
        StorageSDKNotifications.initialize(contextNew, notificationBuilder.build())
    }
    /**
     * Tapping the notification opens the app's launch activity; NEW_TASK is needed because it
     * starts from outside an activity, and request code 0 with no flags makes repeated calls share
     * one PendingIntent.
     */
    private fun getNotificationBehaviourPendingIntent() =
        PendingIntent.getActivity(
            context,
            0,
            context.packageManager.getLaunchIntentForPackage(context.packageName)
                .setPackage(null)
                .setFlags(
                    (Intent.FLAG_ACTIVITY_NEW_TASK
                            or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                ),
            0
        )

    /**
     * SDK callback with the attached devices. It cancels the no-usage work, deletes partial files
     * (the cast needs the injected context to be BaseApplication), marks the manager initialized
     * only for a non-empty list, adds battery status, then posts the list.
     */
    override fun onGettingConnectedDeviceList(list: List<StorageSDKDevice>) {
        cancelNoUsageScheduledWorkManager()
        Crashlytics.log("onGettingConnectedDeviceList")
        (context as BaseApplication).deletePartialFiles()
        if (list.isNotEmpty()) {
            isDeviceManagerInitialized = true
        }
        toolkitScsiManager.addBatteryStatus(list)
        eventBus.post(BaseApplication.DeviceRelatedEvents.ConnectedDeviceList(list))
    }

    /**
     * Builds the ACTION_USB_DEVICE_ATTACHED intent the system would send, so the SDK starts as if
     * the drive had just been plugged in; the callback is set before initialize so that early
     * events reach this object.
     */
    private fun startParagonProcessFor(usbDevice: UsbDevice?) {
        val intent = Intent()
        intent.action = UsbManager.ACTION_USB_DEVICE_ATTACHED
        intent.putExtra(UsbManager.EXTRA_DEVICE, usbDevice)
        deviceEventListener.setCallbackListener(this)
        DeviceManager.initialize(context, intent, deviceEventListener)
    }

    /**
     * Runs only when subscribed. It closes the devices the SDK lists, cleans up and unregisters
     * the listener, clears the serial and flags, then runs the eject cleanup and emits true.
     */
    fun deinitializeDeviceManager(): Single<Boolean> {
        return Single.fromCallable {
            isDeviceDisconnected = true
            DeviceManager.device_list(
                StorageSDKDevice.DEVICE_TYPE.UNKNOWN_DEVICE,
                object : DeviceManager.StorageSDKDeviceListResult {
                    override fun onList(
                        storageSDKError: StorageSDKError,
                        devices: Array<StorageSDKDevice>?
                    ) {
                        // Devices are closed only when the listing succeeds; on an SDK error none
                        // are closed, but the cleanup below still runs.
                        if (storageSDKError.isNoError) {
                            devices?.forEach {
                                DeviceManager.device_close(it.getDevicePath())
                            }
                        }
                    }
                }
            )
            DeviceManager.cleaning(context)
            deviceEventListener.setCallbackListener(null)
            DeviceManager.listener_unregister(deviceEventListener)
            prefs.clearToteSn()
            isDeviceManagerInitialized = false
            onDeviceEjected()
            true
        }.doAfterSuccess {
            // Runs the pending restart once and clears it, so a later plain deinit does not
            // reconnect.
            restartRunnable?.run()
            restartRunnable = null
        }
    }

    fun isDeviceConnected() = toolkitScsiManager.checkIfDeviceCanBeConnected()

    /**
     * Asks the SDK directly and replays the connection path. On success it marks the drive
     * connected and handles the list as if the SDK had sent it; on failure it resets the flag and
     * takes the error path.
     */
    fun scanAvailableDevice() {
        availableDevices
            .subscribe({ list ->
                onDeviceConnectionStatusChanged(true)
                onGettingConnectedDeviceList(list)
            }, { throwable ->
                Timber.e(throwable)
                isDeviceManagerInitialized = false
                onGettingConnectedDeviceError(throwable)
            })
    }

    /**
     * Each access builds a new Single, and the USB device list is read when the getter runs, not
     * on subscribe. With no USB device attached it emits an empty list without asking the SDK.
     * Otherwise a null SDK array becomes a StorageSdkException carrying the SDK error, and an
     * empty array becomes an empty list.
     */
    val availableDevices: Single<List<StorageSDKDevice>> get() {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val deviceList = usbManager.deviceList
        return Single.create { emitter ->
            if (deviceList.isEmpty()) {
                emitter.safeOnSuccess(emptyList())
            } else {
                DeviceManager.device_list(
                    StorageSDKDevice.DEVICE_TYPE.USB_DEVICE,
                    object : DeviceManager.StorageSDKDeviceListResult {
                        override fun onList(
                            error: StorageSDKError,
                            devices: Array<StorageSDKDevice>?
                        ) {
                            if (devices != null) {
                                if (devices.isNotEmpty()) {
                                    emitter.safeOnSuccess(devices.toList())
                                } else emitter.safeOnSuccess(
                                    emptyList()
                                )
                            } else {
                                emitter.safeOnError(StorageSdkException(error))
                            }
                        }
                    })
            }
        }
    }

    /**
     * Wraps the flag's value at call time; later changes are not emitted.
     */
    fun isDeviceInitialized(): Single<Boolean> {
        return Single.just(isDeviceManagerInitialized)
    }

    fun updateDatabaseStatus(o: DatabaseStatus) {
        Timber.e(
            "BaseApplication.update" +
                    o.isNewDbPreparedForAllVolumes() + " " +
                    o.isProcessingAnyVolume() + " " +
                    o.isProcessingAnyMetadataForVolume()
        )
        // The device list is fetched again on the IO scheduler only when every volume's new
        // database is ready, no volume or metadata work is running, and the drive is initialized
        // and still attached; the result is dropped.
        if (o.isNewDbPreparedForAllVolumes() && !o.isProcessingAnyVolume() && !o.isProcessingAnyMetadataForVolume()) {
            if (isDeviceManagerInitialized && !isDeviceDisconnected)
                availableDevices.subscribeOn(Schedulers.io())
                    .subscribe({}, { Timber.e(it) })
        }
    }

    override fun onGettingConnectedDeviceError(exception: Throwable) {
        // Disposes the connection subscription that callers stored, then asks for USB permission
        // again when the error code marks a missing permission.
        deviceConnectionDisposable?.disposeOff()
        if (exception is DeviceConnectionException) {
            when (exception.errorCode) {
                DeviceConnectionErrorCodes.PERMISSION_ERROR -> toolkitScsiManager.requestUsbDevicePermission(
                    context
                )
                else -> Unit
            }
        }
        Crashlytics.log("onGettingConnectedDeviceError")
        Timber.e(exception)
        // Saves the serial before clearing it, so the next successful connection can restore it.
        tempSerialNumber = prefs.serialNumber
        prefs.clearToteSn()
        isDeviceManagerInitialized = false
        toolkitDatabaseManager.clearDbOperationQueue()
        eventBus.post(BaseApplication.DeviceRelatedEvents.ConnectedDeviceError(exception))
    }

    /**
     * SDK callback for removed drives. It resets the flag and schedules the no-usage work, which
     * onGettingConnectedDeviceList cancels. It drops clipboard items, battery observers, the
     * stored serial and queued database operations, then posts the list and removes the connected,
     * backup and metadata notifications and the one with id 11111.
     */
    override fun onGettingDisconnectedDeviceList(disConnected: List<StorageSDKDevice>) {
        Crashlytics.log("onGettingDiccsconnectedDeviceList")
        Timber.w("handleLaunchIntent onGettingDisconnectedDeviceList")
        isDeviceManagerInitialized = false
        scheduleNoUsageWorkManager()
        fileClipBoard.clearItemsOnDisconnect()
        toolkitScsiManager.deleteBatteryObservers()
        prefs.clearToteSn()
        toolkitDatabaseManager.clearDbOperationQueue()
        eventBus.post(BaseApplication.DeviceRelatedEvents.DisconnectedDeviceList(disConnected))
        notificationProvider.removeNotification(
            AppConstants.NOTIFICATION_TOTE_CONNECTED_ID,
            notificationManager
        )
        notificationProvider.removeNotification(
            11111,
            notificationManager
        )
        notificationProvider.removeNotification(
            AppConstants.NOTIFICATION_ID_BACKUP,
            notificationManager
        )
        notificationProvider.removeNotification(
            AppConstants.NOTIFICATION_ID_METADATA,
            notificationManager
        )
    }

    override fun noExternalDevicesFound() {
        Crashlytics.log("noExternalDevicesFound")
        isDeviceManagerInitialized = false
        eventBus.post(BaseApplication.DeviceRelatedEvents.NoExternalDeviceFound())
    }

    /**
     * Also called by deinitializeDeviceManager and after a failed info save. Unlike the disconnect
     * path, it clears database volume status, leaves isDeviceManagerInitialized as it is, and
     * removes only the connected notification and the one with id 11111.
     */
    override fun onDeviceEjected() {
        Timber.w("handleLaunchIntent onDeviceEjected")
        toolkitDatabaseManager.clearDbStatusVolumes()
        fileClipBoard.clearItemsOnDisconnect()
        prefs.clearToteSn()
        eventBus.post(BaseApplication.DeviceRelatedEvents.onDeviceEjected())
        toolkitScsiManager.deleteBatteryObservers()
        toolkitDatabaseManager.clearDbOperationQueue()
        notificationProvider.removeNotification(
            11111,
            notificationManager
        )
        notificationProvider.removeNotification(
            AppConstants.NOTIFICATION_TOTE_CONNECTED_ID,
            notificationManager
        )
    }

    /**
     * Called only with true in this class. It sets the shared disconnected flag, clears the
     * clipboard and volume status when disconnecting, restores any serial saved by the error path,
     * and posts the change.
     */
    private fun onDeviceConnectionStatusChanged(isConnected: Boolean) {
        isDeviceDisconnected = !isConnected
        if (!isConnected) {
            fileClipBoard.clearItemsOnDisconnect()
            toolkitDatabaseManager.clearDbStatusVolumes()
        }

        tempSerialNumber?.let { prefs.serialNumber = it }
        eventBus.post(BaseApplication.DeviceRelatedEvents.OnConnectionChanged(isConnected))
    }

    override fun getApplicationResources(): Resources = context.resources

    fun checkForFirmwareStatusWhenPressedBack() = toolkitScsiManager.checkForFirmwareStatusWhenPressedBack()

    fun updateFirmwareForDevice() = toolkitScsiManager.firmwareUpgradeApiCallObservable()

    /**
     * Nothing runs until subscription. restartRunnable is set before deinitializeDeviceManager,
     * whose doAfterSuccess then reruns initializeUsbDevice; if deinit fails, the runnable stays
     * set until the next successful deinit.
     */
    fun restartToteDevice(): Single<Boolean> {
        return Single.just(Unit).flatMap {
            restartRunnable = Runnable { initializeUsbDevice() }
            deinitializeDeviceManager()
        }
    }
    fun handleDatabasePreparation() {
        toolkitDatabaseManager.startFileSystemIndexing()
    }

    /**
     * Sends pending registration requests only while the network is up; the outcome is only
     * logged.
     */
    fun registerDriveIfRequired(){
        if (networkUtils.isConnected()) {
            makeDeviceRegistrationCallForAllPendingRequests(apiService,prefs).onBackground().subscribe({
                Timber.e("Registration Done")
            },{
                Timber.e(it)
            })
        }
    }

    fun canPerformFileOperation() = toolkitScsiManager.canPerformFileOperation()

    /**
     * These getters read from the SCSI manager again on every access.
     */
    val currentBatteryStatus get() = toolkitScsiManager.getBatteryStatus()
    val currentBatteryStatusInt get() = toolkitScsiManager.getBatteryStatusInt()

    fun getDialogDataForBatteryStatus() = toolkitScsiManager.getDialogDataForBatteryStatus()
}
