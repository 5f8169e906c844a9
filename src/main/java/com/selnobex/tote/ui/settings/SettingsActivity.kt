/*
 * Shows the settings screen for a connected external drive as a list, and sends each tapped entry
 * to a screen, a dialog or a device action. setData rebuilds the list whenever the connection
 * status is learned. The status comes first from a check started in onResume, then from EventBus
 * device events, each of which maps to connected or not connected. Taps arrive through the
 * SettingItemClickedListener callbacks, and the regular-item handler picks its branch by comparing
 * the item's localized title with string resources. A restart passes through a ConfirmationDialog
 * whose positive callback runs restartToteDevice, and that subscription lives in
 * compositeDisposable, which is recreated in onStart and handed to disposeOff in onStop.
 */
package com.selnobex.tote.ui.settings

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.Feature
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.analytics.telemetry.events.LynxActivityEvent
import com.selnobex.tote.databinding.ActivitySettingsBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.ui.appupdate.AppUpdateActivity
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.customView.ConfirmationDialog
import com.selnobex.tote.ui.customView.InputDialog
import com.selnobex.tote.ui.customView.OpenWithDialog
import com.selnobex.tote.ui.firmwareupdate.FirmwareUpdateActivity
import com.selnobex.tote.ui.magicfeature.MagicFeatureActivity
import com.selnobex.tote.ui.registration.RegistrationActivity
import com.selnobex.tote.ui.renamevolume.RenameVolumeActivity
import com.selnobex.tote.ui.reportproblem.ReportAProblemActivity
import com.selnobex.tote.ui.settings.about.AboutActivity
import com.selnobex.tote.ui.settings.language.LanguageActivity
import com.selnobex.tote.ui.settings.mediaSorting.MediaSortingActivity
import com.selnobex.tote.ui.shareUsageData.ShareUsageDataActivity
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.NetworkUtils
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.openAsWebURL
import com.selnobex.tote.utils.plusAssign

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Serves as the SettingsView for its view model, the click listener for SettingsAdapter and the
 * ConfirmationDialog contract, so all three report back to this one instance.
 */
class SettingsActivity : BaseActivity<ActivitySettingsBinding, SettingsView, SettingsViewModel>(),
    SettingsView, SettingItemClickedListener, ConfirmationDialog.ConfirmationDialogContract {

    /**
     * Filled by component.inject(this) in onComponentCreated. Reading this or any other lateinit
     * field below before injection has run throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var settingsAdapter: SettingsAdapter

    @Inject
    lateinit var externalDriveManager: ExternalDriveManager

    @Inject
    lateinit var fileOperationsQueue: FileOperationQueue

    /**
     * Read only by the rename branch, together with dbOperationQueue, to decide whether renaming
     * must wait for database work.
     */
    @Inject
    lateinit var databaseStatus: DatabaseStatus

    @Inject
    lateinit var dbOperationQueue: DbUpdateOperationQueue

    /**
     * Used only by the Help branch, to choose between the online manual URL and the offline manual
     * flow.
     */
    @Inject
    lateinit var networkUtils: NetworkUtils

    /**
     * Supplies the connected device name that is formatted into the restart dialog's title and
     * body.
     */
    @Inject
    lateinit var prefs: PrefsUtils


    /**
     * Holds the restart subscription. It is replaced in onStart and in restartToteDevice, so work
     * added after a stop goes into a fresh container instead of the one passed to disposeOff.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * Set by showProgress when it opens the restart dialog and reset to null when it dismisses it.
     * showProgress uses the null check to avoid stacking a second dialog or dismissing one twice.
     */
    private var progressDialog: ProgressDialog? = null

    companion object {
        /**
         * Set as the action of the result intent after a rename, so the screen that started this
         * activity can recognise the rename from the returned intent.
         */
        const val ACTION_VOLUME_RENAMED = "ACTION_VOLUME_RENAMED"
        /**
         * The two request codes only need to differ from each other; onActivityResult matches on
         * them to decide what result to pass back.
         */
        private const val REQUEST_CODE_VOLUME_RENAME = 100
        private const val REQUEST_CODE_MEDIA_AGGREGATION = 101
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeToolbar()
        // The listener is set before the adapter is attached, so the first rows shown already
        // report their taps to this activity.
        settingsAdapter.setSettingItemClickedListener(this)
        with(binding.settingsRecyclerView) {
            layoutManager = LinearLayoutManager(this@SettingsActivity)
            adapter = settingsAdapter
        }
        // Runs once per creation rather than per resume, so returning to the screen does not fetch
        // the update info again.
        viewModel.fetchAppUpdateInfo()
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // This subscription is not added to compositeDisposable, which is why CheckResult is
        // suppressed. A failed check is logged and treated as disconnected, so the list is still
        // rebuilt on resume.
        isDeviceInitialized()
            .subscribe({ isConnected -> setData(isConnected) }, { error ->
                setData(false)
                Timber.e(error)
            })
    }

    private fun isDeviceInitialized(): Single<Boolean> {
        // Wraps the drive manager's check with onBackground before onResume subscribes to it.
        return externalDriveManager.isDeviceInitialized().onBackground()
    }

    override fun layoutId(): Int? = R.layout.activity_settings

    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onStart() {
        super.onStart()
        // A fresh container on every start, because onStop hands the previous one to disposeOff.
        compositeDisposable = CompositeDisposable()
    }

    override fun onStop() {
        super.onStop()
        compositeDisposable.disposeOff()
    }

    private fun initializeToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.action_settings)
        // Together with the home case in onOptionsItemSelected, the toolbar's up arrow closes this
        // screen instead of navigating elsewhere.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item or any unhandled id falls through to the superclass.
        return when (item?.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            R.id.action_info -> {
                // The info menu entry is the only way into code entry; no list row leads there.
                unlockMagicCodeDialog()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Opens a digits-only input dialog. Its positive button passes the raw text to
     * viewModel.processMagicalCode and dismisses the dialog; the dismiss callback is empty, so
     * cancelling does nothing more.
     */
    private fun unlockMagicCodeDialog() {
        val title = getString(R.string.title_dialog_enter_five_digit_code)
        val hint = getString(R.string.hint_enter_five_digit)
        val positiveLabel = getString(R.string.action_go)
        val negativeLabel = getString(R.string.action_cancel)
        val alternateTitle = getString(R.string.title_dialog_enter_five_digit_code)
        val inputDialogFrag =
            InputDialog.newInstance(
                title,
                hint,
                "",
                5,
                positiveLabel,
                negativeLabel,
                null,
                alternateTitle
            )
        // The listener is assigned before show, so the positive callback is already in place when
        // the dialog appears.
        inputDialogFrag.listener = object : InputDialog.DialogEventListener {
            override fun onPositiveClickListener(
                dialog: DialogInterface,
                readData: String,
                readDataView: View?,
                fileData: FileUtils.FileEntry?,
                alternateOptionSelected: String
            ) {
                viewModel.processMagicalCode(readData)
                inputDialogFrag.dismiss()
            }

            override fun onDialogDismissed(isCancelled: Boolean, fileData: FileUtils.FileEntry?) {

            }
        }
        inputDialogFrag.setInputTypeToDigits()
        // The title string doubles as the fragment tag.
        inputDialogFrag.show(
            supportFragmentManager,
            getString(R.string.title_dialog_enter_five_digit_code)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_activity_settings, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Rebuilds the whole list instead of patching it: the adapter is cleared, the view model is
     * told the status, prepareEntries fills a new list for that status, and the list is added in
     * one call. For example, OnConnectionChanged with isConnected false clears the rows and
     * refills them with whatever prepareEntries yields for a disconnected drive.
     */
    private fun setData(isConnected: Boolean) {
        settingsAdapter.clearData()
        viewModel.setToteConnectionStatus(isConnected)
        val list = arrayListOf<SettingsItem>()
        viewModel.prepareEntries(list, isConnected)
        settingsAdapter.addAll(list)
    }

    /**
     * EventBus delivers each of these overloads on the main thread, which setData needs because it
     * changes the adapter. Every event except ConnectedDeviceList and a connected
     * OnConnectionChanged rebuilds the list as disconnected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: BaseApplication.DeviceRelatedEvents.ConnectedDeviceError) {
        setData(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: BaseApplication.DeviceRelatedEvents.ConnectedDeviceList) {
        // Receiving a device list counts as being connected.
        setData(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: BaseApplication.DeviceRelatedEvents.DisconnectedDeviceList) {
        setData(false)

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: BaseApplication.DeviceRelatedEvents.OnConnectionChanged) {
        // The event's flag is passed through unchanged: true rebuilds the connected list, false
        // the disconnected one.
        if (event.isConnected) {
            setData(true)
        } else {
            setData(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: BaseApplication.DeviceRelatedEvents.NoExternalDeviceFound) {
        setData(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: BaseApplication.DeviceRelatedEvents.onDeviceEjected) {
        setData(false)
    }

    override fun onFirmwareUpgradeItemClicked(settingsItem: SettingsItem) {
        this@SettingsActivity.postButtonClickEvent(TelemetryActivityConstants.settingsActivityFirmwareVersionClickedId)
        // Firmware rows have their own callback, so they never go through the title matching in
        // onRegularSettingsItemClicked.
        startActivity(Intent(this, FirmwareUpdateActivity::class.java))
    }

    /**
     * Ignores items that are not RegularSettingsItem. The branch is chosen by comparing
     * getString(settingsItem.title) with resource strings, so both sides use the current locale,
     * and if two resources had the same text the earlier branch would win. A title that matches
     * nothing reaches the final else and opens LanguageActivity.
     */
    override fun onRegularSettingsItemClicked(position: Int, settingsItem: SettingsItem) {
        if (settingsItem is RegularSettingsItem) {
            val title = getString(settingsItem.title)
            if (title == getString(R.string.settings_rename)) {
                postButtonClickEvent(TelemetryActivityConstants.settingsActivityRenameClickedId)
                // First guard: while the view model reports an operation in progress, renaming
                // only shows an explanation dialog.
                if (viewModel.checkIfOperationInProgress()) {
                    UiUtils.showConfirmDialog(
                        this,
                        getString(R.string.error_rename_volume_title),
                        getString(R.string.error_rename_volume_message),
                        getString(R.string.action_ok),
                        R.color.colorPrimary,
                        negativeAction = null,
                        object : UiUtils.ConfirmDialogListener {
                            override fun onConfirmClicked(dialogInterface: DialogInterface) {
                                postButtonClickEvent(TelemetryActivityConstants.settingsActivityOperationInProgressDialogClickedId)
                                dialogInterface.dismiss()
                            }
                        })
                } else {
                    // Second guard, checked only when media aggregation is allowed; otherwise the
                    // database checks are skipped by short-circuit. For example, with aggregation
                    // allowed, databases prepared and nothing pending but metadata still
                    // processing, the third condition is true and the wait dialog is shown instead
                    // of the rename screen.
                    if (prefsUtils.isMediaAggregationAllowed &&
                        (
                                !databaseStatus.isNewDbPreparedForAllVolumes() ||
                                        dbOperationQueue.areThereAnyOperationsPending() ||
                                        databaseStatus.isProcessingAnyMetadataForVolume()
                                )
                    ) {
                        UiUtils.showConfirmDialog(
                            this,
                            getString(R.string.title_db_is_processing),
                            getString(R.string.message_rename_db_in_progress_please_wait),
                            getString(R.string.action_ok),
                            R.color.colorPrimary,
                            negativeAction = null,
                            object : UiUtils.ConfirmDialogListener {
                                override fun onConfirmClicked(dialogInterface: DialogInterface) {
                                    dialogInterface.dismiss()
                                    postButtonClickEvent(TelemetryActivityConstants.settingsActivityProcessingAnyVolumeClickedId)
                                }
                            })
                    } else {
                        // Started for a result so that onActivityResult can pass the rename on to
                        // this activity's own caller.
                        startActivityForResult(
                            Intent(this, RenameVolumeActivity::class.java),
                            REQUEST_CODE_VOLUME_RENAME
                        )
                    }
                }

            } else if (title == getString(R.string.settings_format_drive)) {
                // Formatting is not wired to any action; the tap only shows a toast and posts no
                // telemetry.
                showUnderDevelopment()
            } else if (title == getString(R.string.settings_device_registration)) {
                postButtonClickEvent(TelemetryActivityConstants.settingsActivityDeviceRegistrationClickedId)
                val intent = Intent(this, RegistrationActivity::class.java)
                // Passes its own screen title, so the registration screen shows update wording
                // when opened from here.
                intent.putExtra(
                    Constant.INTENT_KEY_REGISTRATION_SCREEN_TITLE,
                    getString(R.string.update_register)
                )
                startActivity(intent)
            } else if (title == getString(R.string.settings_restart)) {
                postButtonClickEvent(TelemetryActivityConstants.settingsActivityRestartClickedId)
                // A restart is refused while the file operation queue is busy, so no confirmation
                // dialog is offered at that point.
                if (fileOperationsQueue.isOperationInProgress()) {
                    //cant restart now
                    UiUtils.showConfirmDialog(
                        this,
                        getString(R.string.title_tasks_are_in_progress),
                        getString(R.string.message_restart_tasks_are_in_progress_please_wait),
                        getString(R.string.action_ok),
                        R.color.colorPrimary,
                        negativeAction = null,
                        object : UiUtils.ConfirmDialogListener {
                            override fun onConfirmClicked(dialogInterface: DialogInterface) {
                                dialogInterface.dismiss()
                                postButtonClickEvent(TelemetryActivityConstants.settingsActivityOperationInProgressDialogClickedId)
                            }
                        })

                } else {
                    // This local title shadows the outer one and is used only for the dialog text.
                    val title =
                        String.format(
                            getString(R.string.title_restart_tote),
                            prefs.connectedDeviceName
                        )
                    val body =
                        String.format(
                            getString(R.string.message_restart_tote),
                            prefs.connectedDeviceName
                        )

                    // dialog type 2 identifies the restart confirmation
                    ConfirmationDialog.newInstance(
                        2,
                        title,
                        body,
                        getString(R.string.action_restart),
                        getString(R.string.action_cancel),
                        actionColorResId = R.color.colorAccent
                    ).show(supportFragmentManager, "RestartDialog")
                }
            } else if (title == getString(R.string.label_media_sorting)) {
                // Started for a result so that the data returned by media sorting can be relayed
                // in onActivityResult.
                startActivityForResult(
                    Intent(this, MediaSortingActivity::class.java),
                    REQUEST_CODE_MEDIA_AGGREGATION
                )
                postButtonClickEvent(TelemetryActivityConstants.settingsActivityMediaSortingClickedId)
            } else if (title == getString(R.string.settings_about)) {
                startActivity(Intent(this, AboutActivity::class.java))
                postButtonClickEvent(TelemetryActivityConstants.settingsActivityAboutClickedId)
            } else if (title == getString(R.string.settings_help)) {
                // While an operation is in progress a Help tap does nothing at all, not even post
                // telemetry.
                val isOperationRuningInProgress = viewModel.checkIfOperationInProgress()
                if (!isOperationRuningInProgress) {
                    // With no network, the view model's offline manual flow runs instead of any
                    // URL being opened.
                    if (!networkUtils.isConnected())
                        viewModel.openOfflineUserManual()
                    else {
                        // The online manual is chosen by exact match on the connected device name.
                        // An unmatched name only logs, and the telemetry below is still posted.
                        if (prefsUtils.connectedDeviceName == "EMPower Drive") {
                            Constant.URL_MANUAL_VR_POWER_DRIVE.openAsWebURL(
                                this
                            )
                        } else if (prefsUtils.connectedDeviceName == "Joy Drive") {
                            Constant.URL_MANUAL_JOY_DRIVE.openAsWebURL(
                                this
                            )
                        } else if (prefsUtils.connectedDeviceName == "VR Power Drive") {
                            Constant.URL_MANUAL_VR_POWER_DRIVE.openAsWebURL(
                                this
                            )
                        } else {
                            Timber.e(
                                "UserManual: ",
                                "Connected drive cannot be recognised"
                            )
                        }
                    }
                    postButtonClickEvent(TelemetryActivityConstants.settingsActivityUserManualClickedId)
                }
            } else if (title == getString(R.string.settings_share_data_usuage)) {
                postButtonClickEvent(TelemetryActivityConstants.settingsActivityShareDataUsuageClickedId)
                startActivity(Intent(this, ShareUsageDataActivity::class.java))
            } else if (title == getString(R.string.settings_report_problem)) {
                postButtonClickEvent(TelemetryActivityConstants.settingsActivityReportAProblemClickedId)
                startActivity(Intent(this, ReportAProblemActivity::class.java))
            } else if (title == getString(R.string.settings_app_update)) {
                // Only records the tap here; the update screen itself is opened by
                // onAppUpdateItemClicked.
                postButtonClickEvent(TelemetryActivityConstants.settingsActivityAppVersionClickedId)
            } else {
                postButtonClickEvent(TelemetryActivityConstants.settingsActivityLanguageChangeClickedId)
                startActivity(Intent(this, LanguageActivity::class.java))
            }
        }


    }

    /**
     * Stops the database services, logs the restart activity, then runs the drive restart inside a
     * fresh compositeDisposable. The progress dialog is shown on subscription. Success hides it
     * and closes this screen; failure hides it and shows a generic error toast.
     */
    @SuppressLint("CheckResult")
    private fun restartToteDevice() {
        try {
            // Runs before the restart request is made. Any exception thrown here or while building
            // the chain is caught and logged below, and then no restart is attempted.
            stopAllDbServices()
            analyticsManager.postLynxActivityEvent(LynxActivityEvent(TelemetryActivityConstants.DEViCE_RESTART_ACTIVITY))
            // Disposing first cancels any restart still running from an earlier confirmation, so
            // two restart requests are never subscribed at the same time.
            compositeDisposable.disposeOff()
            compositeDisposable = CompositeDisposable()
            compositeDisposable
                .plusAssign(
                    externalDriveManager.restartToteDevice()
                        .onBackground()
                        .doOnSubscribe {
                            showProgress(true)
                        }
                        .subscribe(
                            {
                                showProgress(false)
                                // The screen closes only after a successful restart; on failure
                                // the user stays here with a toast.
                                finish()
                                Timber.d(
                                    "Restart done"
                                )
                            }, { error ->
                                showProgress(false)
                                Timber.e(error)
                                showToast(getString(R.string.error_something_went_wrong))
                            }
                        )
                )
        } catch (e: Exception) {
            Timber.e(e)
        }

    }

    /**
     * Opens the dialog only if none exists and closes it only if one exists, and does neither
     * while the activity is finishing. For example, showProgress(false) with no dialog open does
     * nothing.
     */
    private fun showProgress(showProgress: Boolean) {
        if (progressDialog != null && !showProgress && !isFinishing) {
            progressDialog?.dismiss()
            progressDialog = null
        } else if (progressDialog == null && showProgress && !isFinishing)
            progressDialog =
                ProgressDialog.show(
                    this,
                    getString(R.string.action_restart),
                    getString(R.string.message_restart_in_progress)
                )
    }

    /**
     * Only dialog type 2, the restart confirmation, triggers an action; every other type is
     * ignored.
     */
    override fun onConfirmationDialogPositiveClickListener(
        passedData: FileUtils.FileEntry?,
        dialogType: Int,
        requestCode: Int
    ) {
        if (dialogType == 2) {
            postButtonClickEvent(TelemetryActivityConstants.settingsActivityRestoreDialogClickedId)
            restartToteDevice()
        }
    }

    /**
     * Dismissal needs no handling, because a restart only starts from the positive callback.
     */
    override fun onConfirmationDialogDismissed() {

    }

    /**
     * USER_MANUAL_FOUND offers the offline manual file. USER_MANUAL_MISSING reports the manual as missing. Any other
     * value shows the no-internet message.
     */
    override fun showDialogForUserManual(
        availabilityStatusCode: Int,
        userManualFile: Pair<StorageSDKFile?, StorageSDKFileSource>?
    ) {

        when (availabilityStatusCode) {
            SettingsViewModel.USER_MANUAL_FOUND -> {
                UiUtils.showConfirmDialog(
                    this,
                    getString(R.string.title_no_internet_access),
                    String.format(
                        getString(R.string.message_open_offline_user_manual),
                        prefsUtils.connectedDeviceName
                    ),
                    getString(R.string.action_ok),
                    negativeAction = getString(R.string.action_no),
                    listener = object : UiUtils.ConfirmDialogListener {
                        override fun onConfirmClicked(dialogInterface: DialogInterface) {
                            dialogInterface.dismiss()
                            // Confirming offers the manual file through OpenWithDialog, together
                            // with its source.
                            val openWithDialog =
                                OpenWithDialog.newInstance(
                                    userManualFile!!.first!!,
                                    userManualFile.second
                                )
                            openWithDialog
                                .show(
                                    supportFragmentManager,
                                    "open_with_dialog"
                                )
                        }
                    })
            }

            // Confirming only dismisses the dialog; nothing else happens.
            SettingsViewModel.USER_MANUAL_MISSING -> {
                UiUtils.showSingleActionConfirmDialog(
                    this,
                    getString(R.string.title_manual_missing),
                    message = String.format(
                        getString(R.string.message_user_manual_missing),
                        prefsUtils.connectedDeviceName
                    ),
                    action = getString(R.string.action_ok),
                    listener = object : UiUtils.ConfirmDialogListener {
                        override fun onConfirmClicked(dialogInterface: DialogInterface) {
                            dialogInterface.dismiss()
                        }

                    }
                )
            }

            else -> {
                // Used for any other status code, so any value other than the two named ones shows
                // the no-internet message.
                UiUtils.showSingleActionConfirmDialog(
                    this,
                    getString(R.string.title_no_internet_access),
                    message = String.format(
                        getString(R.string.message_no_internet_for_user_manual),
                        prefsUtils.connectedDeviceName
                    ),
                    action = getString(R.string.action_ok),
                    listener = object : UiUtils.ConfirmDialogListener {
                        override fun onConfirmClicked(dialogInterface: DialogInterface) {
                            dialogInterface.dismiss()

                        }
                    }
                )
            }
        }
    }

    override fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * The message is a fixed literal rather than a string resource, so it is not translated.
     */
    private fun showUnderDevelopment() {
        Toast.makeText(this, "Under development", Toast.LENGTH_SHORT).show()
    }

    override fun showAppUpdateState(newState: Int) {
        // Passes the state to the adapter so it can show the app update row accordingly.
        settingsAdapter.setAppUpdateState(newState)
    }

    override fun onAppUpdateItemClicked(settingsItem: SettingsItem) {
        startActivity(Intent(this, AppUpdateActivity::class.java))
    }

    /**
     * resultCode is ignored. For example, even if the rename screen returns RESULT_CANCELED, this
     * activity still reports RESULT_OK with ACTION_VOLUME_RENAMED. Any other request code leaves
     * this activity's result unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_VOLUME_RENAME -> {
                setResult(Activity.RESULT_OK, Intent().apply { action = ACTION_VOLUME_RENAMED })
            }

            REQUEST_CODE_MEDIA_AGGREGATION -> {
                // The media sorting result intent is passed on unchanged, including a null intent.
                setResult(Activity.RESULT_OK, data)
            }
        }
    }

    /**
     * SettingsView callback that opens MagicFeatureActivity whatever feature is passed; the
     * feature is not sent to the new screen.
     */
    override fun featureUnlocked(feature: Feature) {
        startActivity(Intent(this, MagicFeatureActivity::class.java))
    }

    override fun noFeatureForCode(code: String) {
        // The code that was entered is shown back to the user in the toast.
        showToast("Feature not unlocked ! $code")
    }

}
