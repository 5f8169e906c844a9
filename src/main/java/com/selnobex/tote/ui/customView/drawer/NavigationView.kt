/*
 * Builds and drives the side navigation drawer: local phone, SD card and saved-files rows, a group
 * of rows for the connected drive's volumes with its usage and battery readouts, index-preview
 * groups, and backup, restore, notification and settings items. Row clicks are passed to a
 * NavigationItemClickedListener and logged through AnalyticsManager. The view observes
 * FolderNavigator to re-highlight the selected row, and observes battery status from
 * ToolkitScsiManager only while the connected layout is shown; both observers are added on attach
 * and removed on detach. Ejecting goes through an optional confirm dialog whose wording depends on
 * the FileOperationQueue's current operation.
 */
package com.selnobex.tote.ui.customView.drawer

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.AppConstants
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.R
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent
import com.selnobex.tote.databinding.LayoutPreviewDriveBinding
import com.selnobex.tote.databinding.ViewChildMenuItemBinding
import com.selnobex.tote.databinding.ViewNavigationBinding
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.firmware.ToolkitScsiManager
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.utils.DeviceAnalyzer
import com.selnobex.tote.utils.FontCache
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.batterystatus.BatteryStatus
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.setVisible
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.file.getSizeRepresentation
import com.selnobex.tote.utils.file.round
import com.selnobex.tote.utils.file.fileOperations.getmultiLanguageOperationString

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.ArrayList
import java.util.Observable
import java.util.Observer

import javax.inject.Inject

import timber.log.Timber
import android.view.ViewGroup
import com.selnobex.tote.database.getVolumeNameFromDatabaseName

/**
 * Drawer view that is also a java.util.Observer, so FolderNavigator and the battery status object
 * can push changes to it through update().
 */
class NavigationView : LinearLayout, Observer {

    /**
     * Set by DaggerComponentManager inside initializeView, after the local storage rows are built;
     * none of the injected fields may be read before that inject call. Click listeners only read
     * them later, when clicked.
     */
    @Inject
    lateinit var toolkitScsiManager: ToolkitScsiManager

    @Inject
    lateinit var fileOperationQueue: FileOperationQueue

    @Inject
    lateinit var databaseStatus: DatabaseStatus

    @Inject
    lateinit var folderNavigator: FolderNavigator

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var prefUtils: PrefsUtils

    /**
     * Each of these is reassigned on every read of the matching getter (phoneChild, sdCardChild,
     * saveToStorageChild), so they always point at the most recently inflated row, which is the
     * one updateSelectionTint highlights.
     */
    private lateinit var saveToStorageBinding: ViewChildMenuItemBinding
    private lateinit var sdCardStorageBinding: ViewChildMenuItemBinding
    private lateinit var phoneStorageBinding: ViewChildMenuItemBinding

    /**
     * Created in onAttachedToWindow and disposed and cleared in onDetachedFromWindow, so it is
     * null whenever the view is detached.
     */
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Receiver for every navigation action; all calls use ?. so a click with no listener set does
     * nothing beyond analytics.
     */
    var navigationItemCallback: NavigationItemClickedListener? = null
    private var binding: ViewNavigationBinding? = null
    /**
     * Written only by enableOptionsItem; the backup and restore click handlers check it before
     * forwarding to the listener.
     */
    private var isToteDeviceConnected: Boolean = false

    /**
     * All three constructors run the same initializeView, so the view is fully built whether
     * created from code or inflated from XML.
     */
    constructor(context: Context) : super(context) {
        initializeView(context)
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initializeView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initializeView(context)
    }


    /**
     * Order matters: the layout is inflated first, the local storage rows are built next (which
     * assigns phoneStorageBinding and saveToStorageBinding), injection runs after that, and
     * updateSelectionTint runs last because it needs both folderNavigator and those bindings.
     */
    private fun initializeView(context: Context) {
        binding = DataBindingUtil.inflate<ViewNavigationBinding>(LayoutInflater.from(context), R.layout.view_navigation, this, true)
        // Starts in the no-device state; because this placeholder is VISIBLE, onAttachedToWindow
        // does not register the battery observer until toteConnectedView hides it.
        binding?.sideInfoNoTote?.root?.visibility = View.VISIBLE

        initializeLocalStorageItems()

        // Notification, settings and backup/restore items are configured only when hosted by
        // HomeActivity; in any other host they keep their layout defaults and have no click
        // handlers.
        if (context is HomeActivity) {
            initializeNotificationView()
            initializeConfigurationSettingsView()
            initializeOptionsItem()
        }
        DaggerComponentManager.getAppComponent()?.inject(this)

        updateSelectionTint()

    }

    /**
     * Registers with FolderNavigator on every attach, and with the battery source only if the
     * connected layout is showing (placeholder GONE). Removal in onDetachedFromWindow undoes both.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        folderNavigator.addObserver(this)
        if (binding?.sideInfoNoTote?.root?.visibility == View.GONE) {
            toolkitScsiManager.addBatteryObserver(this)
        }
        compositeDisposable = CompositeDisposable()
    }

    /**
     * Both observers are removed even if the battery observer was never added, then the disposable
     * container is released before the superclass detaches.
     */
    override fun onDetachedFromWindow() {
        folderNavigator.deleteObserver(this)
        toolkitScsiManager.deleteBatteryObserver(this)
        compositeDisposable?.disposeOff()
        compositeDisposable = null
        super.onDetachedFromWindow()
    }

    fun setNavigationItemCallbackListener(callback: NavigationItemClickedListener) {
        navigationItemCallback = callback
    }

    /**
     * Rebuilds the drive section from scratch: the parent row gets an empty title and is cleared
     * of old volume rows. A non-empty list shows the connected layout and one row per volume; an
     * empty list switches to the disconnected layout and hides the section.
     */
    fun initializeExternalStorageItem(volumeNames: List<StorageSDKVolume>) {
        binding?.externalStorage?.setData("", R.drawable.ic_my_tote, shouldShowDisconnect = false)
        binding?.externalStorage?.clearChildren()
        if (volumeNames.isNotEmpty()) {
            toteConnectedView()
            initializeExternalStorageWithVolumes(volumeNames)
        } else {
            toteDisconnectedView()
            // These GONE assignments must come after toteDisconnectedView, because that call
            // passes an empty list through addVolumesToExternalStorageBinding, which sets both
            // views VISIBLE.
            binding?.externalStorageContainer?.visibility = View.GONE
            binding?.externalStorageGroupSeparater?.visibility = View.GONE
        }
    }

    /**
     * Adds the volume rows, then wires the eject button and the info panel. The eject click always
     * asks for confirmation (showDialog = true). The final updateSelectionTint re-highlights the
     * selected volume among the new rows.
     */
    private fun initializeExternalStorageWithVolumes(volumeNames: List<StorageSDKVolume>) {

        addVolumesToExternalStorageBinding(volumeNames)
        setToteSideArrowVisibility(true)

        binding?.externalStorageTitleWithBatteryStat?.root?.setVisible(true)
        binding?.externalStorageTitleWithBatteryStat?.labelDeviceName?.text = String.format("%s", prefUtils.connectedDeviceName)
        binding?.externalStorageTitleWithBatteryStat?.eject?.setOnClickListener {
            deinitializeExternalStorageItem(showDialog = true)
            analyticsManager.postClickInformation(ButtonClickEvent(TelemetryActivityConstants.navigationViewToteVolumeEjectId.first.toLong(), TelemetryActivityConstants.navigationViewToteVolumeEjectId.second))
        }

        // Tapping the usage panel opens the analyze screen through the listener and logs the
        // click.
        binding?.sideInfo?.root?.setOnClickListener {
            analyticsManager.postClickInformation(ButtonClickEvent(TelemetryActivityConstants.navigationViewToteInfoClickedId.first.toLong(), TelemetryActivityConstants.navigationViewToteInfoClickedId.second))
            navigationItemCallback?.showAnalyzeInfoActivity()
        }


        updateSelectionTint()

    }

    /**
     * Shows the container and separator even for an empty list, then inflates one row per volume.
     * Each row stores its StorageSDKVolume in the binding so updateSelectionTint and
     * firsExternalVolume can find it later.
     */
    private fun addVolumesToExternalStorageBinding(volumeNames: List<StorageSDKVolume>) {
        binding?.externalStorageContainer?.visibility = View.VISIBLE
        binding?.externalStorageGroupSeparater?.visibility = View.VISIBLE
        for (volume in volumeNames) {
            // Inflated with this view as parent but attachToRoot false, so the layout params
            // resolve against this parent while addChildMenuItemBinding does the actual adding.
            val childMenuItemBinding = DataBindingUtil.inflate<ViewChildMenuItemBinding>(LayoutInflater.from(context), R.layout.view_child_menu_item, this@NavigationView, false)
            childMenuItemBinding.volume = volume
            childMenuItemBinding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tote_volume))
            childMenuItemBinding.title.text = volume.name
            // Highlights the row before notifying the listener, so the tint changes right away,
            // without waiting for FolderNavigator to report a change.
            childMenuItemBinding.root.setOnClickListener {
                selectChildMenuItem(childMenuItemBinding)
                navigationItemCallback?.onVolumeClicked(volume)
            }
            binding?.externalStorage?.addChildMenuItemBinding(childMenuItemBinding)
        }
    }

    fun setToteSideArrowVisibility(visible: Boolean) {

        binding?.sideInfo?.imageArrowNext?.setVisible(visible)
    }

    /**
     * Swaps to the no-device placeholder, resets the drive rows through an empty volume list, and
     * stops battery updates so update() no longer receives BatteryStatus while disconnected.
     */
    fun toteDisconnectedView() {
        binding?.sideInfoNoTote?.root?.visibility = View.VISIBLE
        binding?.sideInfo?.root?.visibility = View.GONE

        initializeExternalStorageWithVolumes(emptyList())

        toolkitScsiManager.deleteBatteryObserver(this)
    }

    /**
     * Reverse of toteDisconnectedView; registering the battery observer here covers a device that
     * connects while the view is already attached.
     */
    fun toteConnectedView() {
        binding?.sideInfoNoTote?.root?.visibility = View.GONE
        binding?.sideInfo?.root?.visibility = View.VISIBLE

        toolkitScsiManager.addBatteryObserver(this)
    }


    /**
     * Clears the selected state of the drive, phone and preview parents first, then gives the
     * chosen row the primary colour on both icon and title and the Roboto-Medium typeface from
     * FontCache.
     */
    private fun selectChildMenuItem(binding: ViewChildMenuItemBinding) {
        changeTintForAllMenuItemsToBlack()
        binding.icon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN)
        binding.title.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        binding.title.typeface = FontCache.getInstance(context)["Roboto-Medium", context]
    }

    /**
     * Calls toteDisconnectedView, then clears the rows and hides the section; the hiding must
     * follow that call because it makes the container VISIBLE again.
     */
    fun hideExternalStorage() {
        toteDisconnectedView()
        binding?.externalStorage?.clearChildren()
        binding?.externalStorageContainer?.visibility = View.GONE
        binding?.externalStorageGroupSeparater?.visibility = View.GONE
    }

    /**
     * Removes all preview groups; showIndexStorageForVolumes rebuilds them.
     */
    fun hideIndexStorageView() {
        binding?.previewLayout?.removeAllViews()
        binding?.previewLayout?.setVisible(false)
    }

    /**
     * With showDialog false the device is ejected at once. With true, ejecting waits for the user
     * to confirm, and then the safe-to-remove dialog follows.
     */
    fun deinitializeExternalStorageItem(showDialog: Boolean) {
        if (!showDialog) {
            ejectToteDevice()
        } else {
            val showEjectDataLossConfirmDialog = object : UiUtils.ConfirmDialogListener {
                override fun onConfirmClicked(dialog: DialogInterface) {
                    ejectToteDevice()
                    showSafeToRemove()
                    analyticsManager.postClickInformation(ButtonClickEvent(TelemetryActivityConstants.navigationViewEjectDialogConfirmClickedId.first.toLong(), TelemetryActivityConstants.navigationViewEjectDialogConfirmClickedId.second))
                }
            }

            // A non-null pair means a file operation is running: its title is used and the message
            // becomes message_ejecting (formatted with the device name) plus a space plus the
            // warning. With no running operation, both are null and showEjectToteConfirmDialog
            // falls back to its default title.
            val titleMessagePair = getAppropriateTitleAndMessage()
            if (titleMessagePair != null)
                showEjectToteConfirmDialog(titleMessagePair.first, String.format(context.getString(R.string.message_ejecting), prefUtils.connectedDeviceName).plus(" ").plus(titleMessagePair.second), showEjectDataLossConfirmDialog)
            else
                showEjectToteConfirmDialog(null, null, showEjectDataLossConfirmDialog)
        }
    }

    /**
     * Chooses warning text from the current operation's type: BACKUP, COPY, MOVE, DUPLICATE,
     * RESTORE, STORAGE_EXTENSION_DOWNLOAD or DELETE. More than one queued item selects the "and
     * queued operations" message. Example: a COPY with 3 items queued gives stop_copy and
     * message_stops_copy_and_queued_operations. Any other type, or no current operation, gives
     * null.
     */
    private fun getAppropriateTitleAndMessage(): Pair<String, String>? {
        var resultTitle: String? = null
        var resultMessage: String? = null


        if (fileOperationQueue.currentOperation != null && fileOperationQueue.currentOperation!!.operationType == OperationType.BACKUP) {
            resultMessage = if (fileOperationQueue.currentItemsInQueue.size > 1)
                context.getString(R.string.message_stops_backup_and_queued_operations)
            else
                context.getString(R.string.message_stops_backup)

            resultTitle = context.getString(R.string.stop_backup)
        } else if (fileOperationQueue.currentOperation != null && (fileOperationQueue.currentOperation as FileOperationModel).operationType == OperationType.COPY) {
            resultMessage = if (fileOperationQueue.currentItemsInQueue.size > 1)
                context.getString(R.string.message_stops_copy_and_queued_operations)
            else
                context.getString(R.string.message_stops_copy)

            resultTitle = context.getString(R.string.stop_copy)
        } else if (fileOperationQueue.currentOperation != null && (fileOperationQueue.currentOperation as FileOperationModel).operationType == OperationType.MOVE) {
            resultMessage = if (fileOperationQueue.currentItemsInQueue.size > 1)
                context.getString(R.string.message_stops_move_and_queued_operations)
            else
                context.getString(R.string.message_stops_move)
            resultTitle = context.getString(R.string.stop_move)
        } else if (fileOperationQueue.currentOperation != null && (fileOperationQueue.currentOperation as FileOperationModel).operationType == OperationType.DUPLICATE) {
            resultMessage = if (fileOperationQueue.currentItemsInQueue.size > 1)
                context.getString(R.string.message_stops_duplicate_and_queued_operations)
            else
                context.getString(R.string.message_stops_duplicate)
            resultTitle = context.getString(R.string.stop_duplicate)
        } else if (fileOperationQueue.currentOperation != null && (fileOperationQueue.currentOperation as FileOperationModel).operationType == OperationType.RESTORE) {
            resultMessage = if (fileOperationQueue.currentItemsInQueue.size > 1)
                context.getString(R.string.message_stops_restore_and_queued_operations)
            else
                context.getString(R.string.message_stops_restore)
            resultTitle = context.getString(R.string.stop_restore)
        } else if (fileOperationQueue.currentOperation != null && (fileOperationQueue.currentOperation as FileOperationModel).operationType == OperationType.STORAGE_EXTENSION_DOWNLOAD) {
            resultMessage = if (fileOperationQueue.currentItemsInQueue.size > 1)
                context.getString(R.string.message_stops_download_and_queued_operations)
            else
                context.getString(R.string.message_stops_download)
            resultTitle = context.getString(R.string.stop_download)
        } else if (fileOperationQueue.currentOperation != null && (fileOperationQueue.currentOperation as FileOperationModel).operationType == OperationType.DELETE) {
            resultMessage = if (fileOperationQueue.currentItemsInQueue.size > 1)
                context.getString(R.string.message_stops_delete_and_queued_operations)
            else
                context.getString(R.string.message_stops_delete)
            resultTitle = context.getString(R.string.stop_delete)
        }
        // Both strings are set only inside a matched branch, so this check gives null exactly when
        // no branch matched.
        if (fileOperationQueue.currentOperation != null && resultMessage != null && resultTitle != null)

            return Pair(resultTitle, resultMessage)

        else
            return null
    }

    /**
     * Updates the UI first (drive section hidden, backup and restore disabled), then starts
     * deinitializeDeviceManager. onEjectClicked is called only when that completes successfully;
     * an error is only logged.
     */
    fun ejectToteDevice() {
        hideExternalStorage()
        enableOptionsItem(false)
        (context.applicationContext as BaseApplication).deinitializeDeviceManager()
                .subscribe(Consumer {
                    navigationItemCallback?.onEjectClicked()
                }, Consumer<Throwable> { Timber.e(it) })
    }

    /**
     * A null title falls back to message_ejecting formatted with the connected device name. The
     * confirm button reads label_eject and the cancel button action_cancel.
     */
    fun showEjectToteConfirmDialog(title: String?, message: String?, listener: UiUtils.ConfirmDialogListener) {
        UiUtils.showConfirmDialog(context, title
                ?: context.getString(R.string.message_ejecting).format(prefUtils.connectedDeviceName), message, context.getString(R.string.label_eject), R.color.colorPrimary, context.getString(R.string.action_cancel), listener)
    }

    /**
     * Information dialog with only an OK button (null cancel text); confirming logs the click and
     * dismisses it.
     */
    fun showSafeToRemove() {
        UiUtils.showConfirmDialog(context, context.getString(R.string.message_safe_to_disconnect), context.getString(R.string.message_disconnect_your_joy_drive).format(prefUtils.connectedDeviceName), context.getString(R.string.label_ok), R.color.colorPrimary, null, object : UiUtils.ConfirmDialogListener {
            override fun onConfirmClicked(dialog: DialogInterface) {
                analyticsManager.postClickInformation(ButtonClickEvent(TelemetryActivityConstants.navigationViewDisconnectedDialogConfirmClickedId.first.toLong(), TelemetryActivityConstants.navigationViewDisconnectedDialogConfirmClickedId.second))
                dialog.dismiss()
            }
        })
    }


    /**
     * Backup and restore start disabled, with descriptions asking the user to connect the device.
     * Their handlers check isToteDeviceConnected, so enableOptionsItem(true) must be called before
     * a click has any effect.
     */
    private fun initializeOptionsItem() {
        binding?.backupOption?.setData(context.getString(R.string.action_backup), R.drawable.ic_nav_backup, shouldShowDisconnect = true)
        binding?.backupOption?.setDescription(context.getString(R.string.message_connect_tote_for_backup))
        binding?.backupOption?.shouldEnable(false)

        binding?.restoreOption?.setData(context.getString(R.string.action_restore), R.drawable.ic_nav_restore, shouldShowDisconnect = true)
        binding?.restoreOption?.shouldEnable(false)
        binding?.restoreOption?.setDescription(context.getString(R.string.message_connect_tote_to_restore))

        binding?.backupOption?.wrapper?.setOnClickListener {
            if (isToteDeviceConnected) {
                navigationItemCallback?.onBackupOptionClicked()
                analyticsManager.postClickInformation(ButtonClickEvent(TelemetryActivityConstants.navigationViewBackupClickedId.first.toLong(), TelemetryActivityConstants.navigationViewBackupClickedId.second))
            }
        }
        binding?.restoreOption?.wrapper?.setOnClickListener {
            if (isToteDeviceConnected) {
                navigationItemCallback?.onRestoreOptionClicked()
                analyticsManager.postClickInformation(ButtonClickEvent(TelemetryActivityConstants.navigationViewRestoreClickedId.first.toLong(), TelemetryActivityConstants.navigationViewRestoreClickedId.second))
            }
        }
    }

    /**
     * Keeps the visual state, the clickable/enabled flags of both wrappers and
     * isToteDeviceConnected in step, so these flags are set only here.
     */
    fun enableOptionsItem(enable: Boolean) {
        binding?.backupOption?.shouldEnable(enable)
        binding?.restoreOption?.shouldEnable(enable)
        isToteDeviceConnected = enable

        binding?.backupOption?.wrapper?.isClickable = enable
        binding?.restoreOption?.wrapper?.isClickable = enable
        binding?.backupOption?.wrapper?.isEnabled = enable
        binding?.restoreOption?.wrapper?.isEnabled = enable

    }

    /**
     * Rebuilds the phone group: clears its rows, then adds the phone row, the SD card row only
     * when FileUtils.getExternalStorage returns non-null and isSdcardAvailable is true, and
     * finally the saved-files row. Each getter read inflates a fresh row and stores it in its
     * field.
     */
    private fun initializeLocalStorageItems(isSdcardAvailable:Boolean = true) {

        // The phone group is labelled label_tablet or label_phone depending on
        // DeviceAnalyzer.isTablet.
        val phoneStorageText = if (DeviceAnalyzer.isTablet(binding?.root?.context
                        ?: throw NullPointerException()))
            context.getString(R.string.label_tablet)
        else
            context.getString(R.string.label_phone)

        binding?.phoneStorage?.setData(phoneStorageText, R.drawable.ic_my_phone, shouldShowDisconnect = false)
        binding?.phoneStorage?.clearChildren()
        binding?.phoneStorage?.addChildMenuItemBinding(phoneChild)

        if (FileUtils.getExternalStorage(context) != null && isSdcardAvailable) {
            binding?.phoneStorage?.addChildMenuItemBinding(sdCardChild)
        }

        // Save to Storage
        binding?.phoneStorage?.addChildMenuItemBinding(saveToStorageChild)
    }

    /**
     * The notifications entry forwards to the listener and logs the click; it is set up only for a
     * HomeActivity host.
     */
    private fun initializeNotificationView() {
        binding?.notificationOption?.setData(context.getString(R.string.label_notifications), R.drawable.ic_notification, shouldShowDisconnect = true)
        binding?.notificationOption?.setOnClickListener {
            navigationItemCallback?.onNotificationsClicked()
            analyticsManager.postClickInformation(ButtonClickEvent(TelemetryActivityConstants.navigationViewNotificationClickedId.first.toLong(), TelemetryActivityConstants.navigationViewNotificationClickedId.second))
        }
    }

    private fun initializeConfigurationSettingsView() {

        binding?.configurationSettings?.setData(context.getString(R.string.title_settings_activity), R.drawable.ic_configuration_settings, shouldShowDisconnect = true)
        binding?.configurationSettings?.setOnClickListener {
            analyticsManager.postClickInformation(ButtonClickEvent(TelemetryActivityConstants.navigationViewSettingClickedId.first.toLong(), TelemetryActivityConstants.navigationViewSettingClickedId.second))

            navigationItemCallback?.onConfigurationSettingsClicked()
        }

    }

    /**
     * Not a cached value: every read inflates a new row, stores it in phoneStorageBinding and
     * returns it. The title is AppConstants.deviceName.
     */
    private val phoneChild: ViewChildMenuItemBinding
        get() {
            phoneStorageBinding = DataBindingUtil.inflate<ViewChildMenuItemBinding>(LayoutInflater.from(context), R.layout.view_child_menu_item, this@NavigationView, false)
            phoneStorageBinding.icon.setImageResource(R.drawable.ic_nav_phone_child)
            phoneStorageBinding.title.text = AppConstants.deviceName
            phoneStorageBinding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    analyticsManager.postClickInformation(ButtonClickEvent(TelemetryActivityConstants.navigationViewPhoneStorageClickedId.first.toLong(), TelemetryActivityConstants.navigationViewPhoneStorageClickedId.second))
                    navigationItemCallback?.onPhoneStorageClicked()
                }
            }
            )
            return phoneStorageBinding
        }

    /**
     * Same pattern as phoneChild, storing into saveToStorageBinding; its click posts the same
     * analytics event id as the phone row.
     */
    private val saveToStorageChild: ViewChildMenuItemBinding
        get() {
            saveToStorageBinding = DataBindingUtil.inflate<ViewChildMenuItemBinding>(LayoutInflater.from(context), R.layout.view_child_menu_item, this@NavigationView, false)
            saveToStorageBinding.icon.setImageResource(R.drawable.ic_saved_files)
            saveToStorageBinding.title.text = saveToStorageBinding.root.context.resources.getString(R.string.saved_to)
            saveToStorageBinding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    analyticsManager.postClickInformation(ButtonClickEvent(TelemetryActivityConstants.navigationViewPhoneStorageClickedId.first.toLong(), TelemetryActivityConstants.navigationViewPhoneStorageClickedId.second))
                    navigationItemCallback?.onSaveToStorageClicked()
                }
            }
            )
            return saveToStorageBinding
        }

    /**
     * sdCardStorageBinding is assigned only when this getter runs, which happens only when an SD
     * card row was added. Until then, selectAdditionalStorage() and SDCARD_STORAGE in
     * updateSelectionTint() read an uninitialized lateinit and throw.
     */
    private val sdCardChild: ViewChildMenuItemBinding
        get() {
            sdCardStorageBinding = DataBindingUtil.inflate<ViewChildMenuItemBinding>(LayoutInflater.from(context), R.layout.view_child_menu_item, this@NavigationView, false)
            sdCardStorageBinding.icon.setImageResource(R.drawable.ic_sdcard_nav)
            sdCardStorageBinding.title.text = context.getString(R.string.lable_sd_card)
            sdCardStorageBinding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    analyticsManager.postClickInformation(ButtonClickEvent(TelemetryActivityConstants.navigationViewSDCardClickedId.first.toLong(), TelemetryActivityConstants.navigationViewSDCardClickedId.second))
                    navigationItemCallback?.onAdditionalStorageClicked(FileUtils.EXTERNAL_SD_CARD_ROOT)
                }
            }
            )
            return sdCardStorageBinding
        }


    /**
     * Clears selection on the drive and phone parents and on every preview group. The cast
     * requires each previewLayout child to be a LinearLayout whose first child is a
     * ParentMenuItem.
     */
    private fun changeTintForAllMenuItemsToBlack() {
        binding?.externalStorage?.setSelectedState(false)
        binding?.phoneStorage?.setSelectedState(false)
        if (binding?.previewLayout?.childCount ?: 0 > 0) {
            for (i in 0 until (binding?.previewLayout?.childCount ?: 0)) {
                ((binding?.previewLayout?.getChildAt(i) as LinearLayout).getChildAt(0) as ParentMenuItem).setSelectedState(false)
            }
        }
    }

    /**
     * Only notifies the listener; the row highlight changes later, when FolderNavigator reports
     * the new root to update().
     */
    fun selectPhoneStorage() {
        navigationItemCallback?.onPhoneStorageClicked()
    }

    /**
     * Runs the SD card row's click handler as if tapped, which logs analytics and calls
     * onAdditionalStorageClicked with EXTERNAL_SD_CARD_ROOT.
     */
    fun selectAdditionalStorage() {
        sdCardStorageBinding.root?.callOnClick()
    }

    /**
     * Volume of the first drive row, or null when there are no rows or no binding.
     */
    val firsExternalVolume: StorageSDKVolume?
        get() = (binding?.externalStorage?.childrenBindings?.takeIf { it.isNotEmpty() })?.get(0)?.volume

    /**
     * Example: sizeUsed 5 of totalSize 100 gives 5.0, shown as "05" because of %02d; 42.7 shows
     * "42"; anything below 1 truncates to 0 and shows "0". The progress bar gets the same
     * truncated integer.
     */
    fun showStats(totalSize: Long, freeSize: Long, sizeUsed: Long) {
        Timber.e("Show stats $totalSize $freeSize $sizeUsed")
        val usedPercentage = round(sizeUsed.toFloat() * 100 / totalSize, 2)

        binding?.sideInfo?.tvPercentage?.text = (if (usedPercentage.toInt() == 0) "0" else String.format("%02d", usedPercentage.toInt()))
        val totalSizeRepresentation = getSizeRepresentation(totalSize)
        val freeSizeRepresentation = getSizeRepresentation(freeSize)

        // Each size string is a number plus a localized unit; getSizeRepresentation returns both,
        // and the second value is passed to getmultiLanguageOperationString to get the unit's
        // string resource.
        binding?.sideInfo?.tvUsageInfo?.text = String.format(context.getString(R.string.label_free_of_total)
                , "${freeSizeRepresentation.first} ${context.getString(getmultiLanguageOperationString(freeSizeRepresentation.second.toInt()))}"
                , "${totalSizeRepresentation.first} ${context.getString(getmultiLanguageOperationString(totalSizeRepresentation.second.toInt()))}")


        // setProgress with an animate flag exists only from API 24 (N); older versions set
        // progress directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding?.sideInfo?.progressUsed?.setProgress(usedPercentage.toInt(), true)
        } else {
            binding?.sideInfo?.progressUsed?.progress = usedPercentage.toInt()
        }

        // Battery text turns red when the level is below BATTERY_CRITICAL_PERCENTAGE_VALUE,
        // otherwise it uses the normal title colour.
        if (toolkitScsiManager.canShowBatteryStatus()) {

            binding?.externalStorageTitleWithBatteryStat?.batteryPercentageIcon?.visibility = View.VISIBLE
            binding?.externalStorageTitleWithBatteryStat?.batteryPercentageIcon?.visibility = View.VISIBLE
            val color = if (toolkitScsiManager.getBatteryStatusInt() < AppConstants.BATTERY_CRITICAL_PERCENTAGE_VALUE) R.color.dialog_title_color_red else R.color.dialog_title_color
            binding?.externalStorageTitleWithBatteryStat?.batteryPercentage?.setTextColor(ContextCompat.getColor(context, color))
            binding?.externalStorageTitleWithBatteryStat?.batteryPercentageIcon?.setImageDrawable(ContextCompat.getDrawable(context, toolkitScsiManager.getBatteryResourceForCurrentStatus()))
            binding?.externalStorageTitleWithBatteryStat?.batteryPercentage?.text = resources.getString(R.string.label_battery_only_percent).format(toolkitScsiManager.getBatteryStatusInt()).plus(resources.getString(R.string.char_percentage))
        } else {
            binding?.externalStorageTitleWithBatteryStat?.batteryPercentageIcon?.visibility = View.GONE
        }

    }

    @SuppressLint("SetTextI18n")
    override fun update(o: Observable?, arg: Any?) {
        // Handles two sources. For BatteryStatus, the icon is hidden only when the status is
        // BATTERY_UNKNOWN and the level is negative; otherwise the icon, colour and percentage
        // text are refreshed from the pushed level. For FolderNavigator, only a CHANGE_LEVEL_ROOT
        // update re-highlights the drawer.
        if (o is BatteryStatus) {
            // Only the icon's visibility changes here; the percentage text keeps its last value.
            if (o.currentStatus == BatteryStatus.BATTERY_UNKNOWN && o.currentStatusInt < 0) {
                binding?.externalStorageTitleWithBatteryStat?.batteryPercentageIcon?.visibility = View.GONE
            } else {
                binding?.externalStorageTitleWithBatteryStat?.batteryPercentageIcon?.visibility = View.VISIBLE
                binding?.externalStorageTitleWithBatteryStat?.batteryPercentageIcon?.visibility = View.VISIBLE
                val color = if (o.currentStatusInt < AppConstants.BATTERY_CRITICAL_PERCENTAGE_VALUE) R.color.dialog_title_color_red else R.color.dialog_title_color
                binding?.externalStorageTitleWithBatteryStat?.batteryPercentage?.setTextColor(ContextCompat.getColor(context, color))
                binding?.externalStorageTitleWithBatteryStat?.batteryPercentageIcon?.setImageDrawable(ContextCompat.getDrawable(context, toolkitScsiManager.getBatteryResourceForCurrentStatus()))
                binding?.externalStorageTitleWithBatteryStat?.batteryPercentage?.text = resources.getString(R.string.label_battery_only_percent).format(o.currentStatusInt).plus(resources.getString(R.string.char_percentage))
            }
        } else if (o is FolderNavigator && arg is FolderNavigator.Update && arg.type == FolderNavigator.CHANGE_LEVEL_ROOT) {
            // Selection changed in the folder navigator
            updateSelectionTint()
        }
    }

    /**
     * Highlights the row that matches FolderNavigator's selected storage type; an unmatched type
     * changes nothing. Because selectChildMenuItem clears the other parents first, at most one
     * group stays selected.
     */
    fun updateSelectionTint() {

        when (folderNavigator.selectedStorageType) {
            // Phone storage
            FolderNavigator.PHONE_STORAGE -> {
                selectChildMenuItem(phoneStorageBinding)
            }
            // External drive volume
            FolderNavigator.TOTE_STORAGE -> {
                binding?.let {
                    // String?.equals treats two nulls as equal; when no volume name matches,
                    // nothing is re-tinted and the earlier tint stays.
                    val folderToFocus = binding?.externalStorage?.childrenBindings?.firstOrNull { it.volume?.name.equals(folderNavigator.selectedVolumeName) }
                    if (folderToFocus != null) {
                        selectChildMenuItem(folderToFocus)
                    }
                }
            }
            // SD card
            FolderNavigator.SDCARD_STORAGE -> {
                selectChildMenuItem(sdCardStorageBinding)
            }
            // Saved files
            FolderNavigator.SAVED_TO_STORAGE -> {
                selectChildMenuItem(saveToStorageBinding)
            }
            // Indexed preview volumes
            FolderNavigator.INDEX_VOLUMES -> {
                // Compares each index row's displayed title with selectedVolumeName. The break
                // leaves only the inner loop, so later preview groups are still searched, and a
                // later match replaces an earlier one.
                if (binding?.previewLayout?.childCount ?: 0 > 0)
                    for (i in 0 until (binding?.previewLayout?.childCount ?: 0)) {
                        for (child in ((binding?.previewLayout?.getChildAt(i) as LinearLayout).getChildAt(0) as ParentMenuItem).childrenBindings) {
                            if (child.title.text == folderNavigator.selectedVolumeName) {
                                selectChildMenuItem(child)
                                break
                            }
                        }
                    }
            }
            else -> {
            }
        }
    }

    /**
     * Rebuilds the whole phone group; passing false drops the SD card row even when external
     * storage is found.
     */
    fun updateAdditionalStorage(isMounted: Boolean) {
        initializeLocalStorageItems(isMounted)
    }

    /**
     * An empty map returns without changes, so existing preview groups stay. Otherwise all groups
     * are removed and one group is added per map key, labelled with label_index_preview and the
     * key, with one row per AppDatabase.
     */
    fun showIndexStorageForVolumes(driveVolumes: Map<String, ArrayList<AppDatabase>>) {
        if (driveVolumes.isNotEmpty()) {
            binding?.previewLayout?.removeAllViews()
            binding?.previewLayout?.setVisible(true)
            for ((key, value) in driveVolumes) {
                val layoutPreviewDriveBinding = LayoutPreviewDriveBinding.inflate(LayoutInflater.from(rootView.context))

                layoutPreviewDriveBinding.indexStorage.setData(resources
                        .getString(R.string.label_index_preview, key), R.drawable.ic_my_tote, shouldShowDisconnect = false)
                layoutPreviewDriveBinding.indexStorage.clearChildren()
                layoutPreviewDriveBinding.indexStorage.shouldEnable(true)
                // Rows are built with the listener held at this moment; a listener set later does
                // not reach these rows until they are rebuilt.
                for (volume in value.map { it.toChildBinding(context, this@NavigationView, navigationItemCallback) }) {
                    layoutPreviewDriveBinding.indexStorage.addChildMenuItemBinding(volume)
                }
                binding?.previewLayout?.addView(layoutPreviewDriveBinding.rootView)
                binding?.previewLayout?.setVisible(true)
            }
        }
    }

    /**
     * Scrolls so the backup item's y offset (relative to its own parent) is at the top; nothing
     * happens when the binding is null.
     */
    fun scrollViewToBackup() {
        val view = backupChild
        view?.let {
            val y = view.y
            binding?.scrollNavigation?.scrollTo(0, y.toInt())
        }
    }

    val backupChild: View?
        get() =  binding?.backupOption


    /**
     * Actions the drawer forwards to its host; each is called from a click handler or from the
     * eject flow (onEjectClicked, after the device manager finishes).
     */
    interface NavigationItemClickedListener {
        fun onConfigurationSettingsClicked()
        fun onBackupOptionClicked()
        fun onRestoreOptionClicked()
        fun onNotificationsClicked()
        fun onPhoneStorageClicked()
        /**
         * Receives FileUtils.EXTERNAL_SD_CARD_ROOT from the SD card row.
         */
        fun onAdditionalStorageClicked(safPath: String)
        fun onVolumeClicked(volume: StorageSDKVolume)
        fun onIndexVolumeClicked(volumeName: AppDatabase)
        fun onEjectClicked()
        fun showAnalyzeInfoActivity()
        fun onSaveToStorageClicked()
    }

}

/**
 * Transform an AppDatabase to a ViewChildMenuItemBinding
 *
 * @param context Context the binding will be used in
 * @param parent ViewGroup the returned view will eventually belong to
 * @param navigationItemCallback Component that will receive message when the item has been clicked
 * @return ViewChildMenuItemBinding for view that will represent this AppDatabase in navigationView
 */
internal fun AppDatabase.toChildBinding(context: Context, parent: ViewGroup, navigationItemCallback: NavigationView.NavigationItemClickedListener?): ViewChildMenuItemBinding {
    // Inflated with attachToRoot false; the caller adds the row to a ParentMenuItem with
    // addChildMenuItemBinding.
    val binding: ViewChildMenuItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_child_menu_item, parent, false)

    binding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_index_volume))
    // The title comes from the helper's database name via getVolumeNameFromDatabaseName; a null
    // database name leaves the title null.
    binding.title.text = openHelper.databaseName?.getVolumeNameFromDatabaseName()
    // The click passes this AppDatabase itself, so the listener gets the database rather than a
    // name.
    binding.root.setOnClickListener { navigationItemCallback?.onIndexVolumeClicked(this) }

    return binding
}
