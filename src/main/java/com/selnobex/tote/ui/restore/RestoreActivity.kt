/*
 * Lets the user pick a backup folder and restore it through the shared file-operation queue,
 * keeping the screen in step with whatever restore the queue already holds. onCreate shows the
 * loading state, registers as a queue observer and defers a permission request to the first
 * onStart; after it, the view model fetches locations and reports back through updateViews and
 * restoreLocationFetched. The start button adds a RESTORE operation for selectedFolderName, and
 * every queue change re-runs checkForRestoreOperationInQueue to rebind the progress view and
 * enable or disable controls. Binding flags drive the layout, while selectedFolderName (shown
 * choice) and currentFolderSelectedForRestoreOperation (queued choice) are tracked separately and
 * compared against the current device folder.
 */
package com.selnobex.tote.ui.restore

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.ActivityRestoreBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.customView.FileOperationProgressView
import com.selnobex.tote.ui.notification.NotificationActivity
import com.selnobex.tote.utils.DebouncedOnClickListener
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.isNull
import com.selnobex.tote.utils.onBackground
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.Observable
import java.util.Observer
import java.util.UUID
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class RestoreActivity :
    BaseActivity<ActivityRestoreBinding, RestoreActivityView, RestoreActivityViewModel>(),
    RestoreActivityView, RestoreFoldersAdapter.InteractionListener, Observer {
    /**
     * Values for binding.state: loading, no backup source message, and data shown; showToast also
     * switches to the data-shown value.
     */
    companion object {
        const val STATE_IN_PROGRESS = 0
        const val STATE_IS_EMPTY = 1
        const val STATE_FINAL_DATA = 2
    }

    /**
     * Folder of the restore that was queued or found in the queue, as opposed to the one merely
     * shown; when it differs from the current device folder, clicks are disabled and the start
     * button replaces cancel.
     */
    private var currentFolderSelectedForRestoreOperation: String? = null
    /**
     * Starts empty and is filled only by updateFoldersMap in updateViews.
     */
    private val restoreFoldersAdapter: RestoreFoldersAdapter by lazy {
        RestoreFoldersAdapter(ArrayList(), this)
    }

    /**
     * Folder currently shown as chosen, set from the current device in updateViews or from a tap
     * in onSelectingFolder; adding a restore is skipped while it is null or blank.
     */
    private var selectedFolderName: String? = null

    @Inject
    lateinit var fileOperationQueue: FileOperationQueue
    @Inject
    lateinit var rxPermission: RxPermissions

    override fun layoutId() = R.layout.activity_restore

    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initializeToolbar()
        initializeUi()
        binding.state = STATE_IN_PROGRESS
        binding.otherBackupsAvailable = false
        binding.rvAvailableFolders.apply {
            isNestedScrollingEnabled = false
        }
        // Paired with deleteObserver in onDestroy, so update callbacks reach this activity only
        // during its lifetime.
        fileOperationQueue.addObserver(this)

        // Runs from onStart and is then cleared, so locations are fetched once per creation, not
        // on every return to the foreground. The fetch runs whether or not the permission is
        // granted; only an error from the request is logged.
        oneTimeRunnable = Runnable {
            rxPermission.request(android.Manifest.permission.READ_PHONE_STATE)
                .subscribe({ isGranted ->
                    viewModel.fetchAvailableLocationForRestore(this@RestoreActivity)
                }, { error ->
                    Timber.e(error)
                })
        }
    }

    /**
     * Called after the view model has fetched locations, so a restore queued earlier, for example
     * on a previous visit, is reflected once the folder list exists.
     */
    override fun restoreLocationFetched() {
        checkForRestoreOperationInQueue()
    }

    private var oneTimeRunnable: Runnable? = null
    override fun onStart() {
        super.onStart()
        oneTimeRunnable?.run()
        oneTimeRunnable = null
    }

    override fun onDestroy() {
        fileOperationQueue.deleteObserver(this)
        super.onDestroy()
    }

    private fun initializeUi() {
        binding.rvAvailableFolders.layoutManager = LinearLayoutManager(this)
        binding.rvAvailableFolders.adapter = restoreFoldersAdapter
        // Keeps the progress view on screen after the operation ends, until it is dismissed.
        binding.restoreProgressView.setAutoDismiss(false)
        binding.restoreProgressView.setOnClickListener {
            startActivity(Intent(this, NotificationActivity::class.java))
        }
        binding.restoreProgressView.setCallbackListener(object : FileOperationProgressView.Callbacks{
            override fun onProgressViewDismissed(operationModel: FileOperationModel) {
                // Dismissal is passed on over the event bus together with the operation it showed.
                eventBus.post(FileOperationProgressView.EventDismissOperationProgressView(operationModel))
            }
        })

        // Repeated taps land in onClickContinious, which only shows a toast; onDebouncedClick does
        // the actual work. The 1000 is the listener's constructor argument.
        binding.buttonCancelRestore?.setOnClickListener(object : DebouncedOnClickListener(
            1000
        ) {
            override fun onClickContinious() {
                showToast(getString(R.string.multiple_restore_tap))
            }

            override fun onDebouncedClick(v: View?) {
                postButtonClickEvent(TelemetryActivityConstants.restoreActivityCancelClickedId)
                // Cancels whatever operation the progress view is attached to, not a lookup by
                // folder.
                binding.restoreProgressView.cancelCurrentOperation()
            }
        })
        binding.buttonStartRestore?.setOnClickListener(object : DebouncedOnClickListener(1000) {
            override fun onClickContinious() {
                showToast(getString(R.string.multiple_restore_tap))
            }

            override fun onDebouncedClick(v: View?) {
                postButtonClickEvent(TelemetryActivityConstants.restoreActivityStartClickedId)
                addRestoreOperationToQueue()
            }
        })

    }


    /**
     * Both guards return silently with no message. The operation carries a single-element list:
     * the child of the backup folder named selectedFolderName, with a fresh random id.
     */
    private fun addRestoreOperationToQueue() {
        if (selectedFolderName.isNullOrBlank()) {
            return
        }
        if (viewModel.getBackupFolder().isNull()) {
            return
        }
        val restoreFilesOperation = FileOperationModel(
            operationType = OperationType.RESTORE,
            selectedFiles = listOf(viewModel.getBackupFolder()!!.children(selectedFolderName!!)),
            operationId = UUID.randomUUID().toString()
        )
        fileOperationQueue.addOperation(restoreFilesOperation)
            .onBackground()
            .subscribe(
                { isAdded ->
                    if (isAdded) {
                        binding.restoreProgressView.attachToOperation(restoreFilesOperation)
                        binding.restoreProgressView.setAutoDismiss(false)
                        binding.isRestoreRequested = true
                        binding.restoreViewContainer.visibility = View.VISIBLE
                        currentFolderSelectedForRestoreOperation = selectedFolderName
                        restoreFoldersAdapter.setSelectedFolder(
                            selectedFolderName ?: "",
                            isSelected = true
                        )
                        binding.isClickEnable = true
                    } else {
                        showToast("Operation not supported by queue")
                    }
                },
                { error ->
                    Timber.e(error)
                    // Uses the error's own message, or the generic text when it has none.
                    showToast(error.message ?: getString(R.string.error_something_went_wrong))
                }
            )

    }

    override fun update(o: Observable?, arg: Any?) {
        // Posted to the UI thread because the check below changes views and this Observer callback
        // is not tied to a thread by the code here.
        runOnUiThread {
            checkForRestoreOperationInQueue()
        }
    }

    /**
     * With a queued restore for folder "A" while the current device folder is "B", clicks are
     * disabled, cancel is hidden and start is shown; if both are "A", clicks stay enabled. Without
     * a queued restore, the request flag is cleared and the shown folder is deselected.
     */
    private fun checkForRestoreOperationInQueue() {
        val restoreOperation = fileOperationQueue.getRestoreOperationIfPresent()
        if (restoreOperation != null) {
            binding.isRestoreRequested = true
            binding.restoreViewContainer.visibility = View.VISIBLE
            // Name of the first selected file; a null or empty list gives null, which the adapter
            // then receives as "".
            currentFolderSelectedForRestoreOperation = restoreOperation.selectedFiles?.firstOrNull()?.name
            if (currentFolderSelectedForRestoreOperation == viewModel.currentDeviceFolder) {
                binding.isClickEnable = true
            } else {
                Timber.d("RestoreActivity.checkForRestoreOperationInQueue false case ")
                binding.isClickEnable = false
                binding.buttonCancelRestore.visibility = View.GONE
                binding.buttonStartRestore.visibility = View.VISIBLE
            }
            restoreFoldersAdapter.setSelectedFolder(
                currentFolderSelectedForRestoreOperation ?: "",
                isSelected = true
            )
            binding.restoreProgressView.attachToOperation(restoreOperation)
            binding.restoreProgressView.setAutoDismiss(false)
        } else {
            // Keeps the container visible while the progress view still holds an operation, even
            // though the queue reports no restore.
            val attachedOperationBefore = binding.restoreProgressView.getCurrentAttachedOperation()
            binding.restoreViewContainer.visibility =
                if (attachedOperationBefore != null) View.VISIBLE else View.GONE
            binding.isRestoreRequested = false
            binding.isClickEnable = true
            restoreFoldersAdapter.setSelectedFolder(selectedFolderName ?: "", isSelected = false)
        }
    }

    override fun showEmptyState(showAlert: Boolean) {
        binding.state = STATE_IS_EMPTY
        // The connected device name fills both placeholders of the message.
        val message = String.format(
            getString(R.string.message_no_backup_source),
            prefsUtils.connectedDeviceName, prefsUtils.connectedDeviceName
        )
        binding.textNoBackup.text = message
        if (showAlert) {
            val title = getString(R.string.title_backup_source)
            val okText = getString(R.string.label_got_it)
            val dialogClickListener = object : UiUtils.ConfirmDialogListener {
                override fun onConfirmClicked(dialog: DialogInterface) {
                    dialog.dismiss()
                }

            }
            // Holds the checkbox label, not a flag; a non-null label is what the dialog receives
            // as checkBoxMessage.
            val isCheckboxVisible = getString(R.string.message_dont_show_again)

            UiUtils.showConfirmDialog(
                this, title, message, okText,
                listener = dialogClickListener,
                checkBoxMessage = isCheckboxVisible,
                checkboxCheckedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
                    viewModel.setShouldShowEmptyStateDialogAgain(!isChecked)
                }
            )
        }
    }

    override fun showToast(message: String?) {
        // Also ends the loading state, so an error toast is never left over a spinner.
        binding.state = STATE_FINAL_DATA
        Toast.makeText(
            this, message ?: getString(R.string.error_something_went_wrong),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * A null second element of currentDevice means this device has no backup folder, so nothing is
     * preselected. Otherwise that folder is shown and becomes selectedFolderName. If a restore for
     * another folder is running, for example queued "A" with current "B", clicks are disabled and
     * start replaces cancel; with no restore requested, clicks stay enabled.
     */
    override fun updateViews(
        otherAvailableOptions: HashMap<String, String>,
        currentDevice: Pair<String, String?>,
        backupFolder: StorageSDKFileSource
    ) {
        binding.state = STATE_FINAL_DATA
        restoreFoldersAdapter.updateFoldersMap(otherAvailableOptions)
        binding.otherBackupsAvailable = otherAvailableOptions.keys.isNotEmpty()
        if (currentDevice.second == null) {
            binding.isRestoreFolderSelected = false
            binding.isSelectedFolderBelongsToCurrentDevice = false
            binding.isClickEnable = true
        } else {
            binding.isRestoreFolderSelected = true
            binding.isSelectedFolderBelongsToCurrentDevice = true
            binding.selectedFolderName.text = currentDevice.second!!
            binding.isClickEnable = true
            if (currentFolderSelectedForRestoreOperation != null) {
                // Only a running restore of this same folder keeps clicks enabled; a folder
                // recorded while no restore is requested leaves them enabled.
                binding.isClickEnable = if (binding.isRestoreRequested == true)
                    currentFolderSelectedForRestoreOperation == currentDevice.second!! else true
                if (currentFolderSelectedForRestoreOperation != currentDevice.second!!) {
                    binding.buttonCancelRestore.visibility = View.GONE
                    binding.buttonStartRestore.visibility = View.VISIBLE
                }
            } else {
                binding.isClickEnable = true
            }
            // Overwrites any earlier choice with the current device folder.
            selectedFolderName = currentDevice.second!!
            binding.restoreDescription.text =
                String.format(
                    getString(R.string.restore_hint_text),
                    AppConstants.deviceName
                )
        }
    }


    /**
     * Handles a tap on a folder from another device. A confirmation dialog is skipped when a
     * restore is already requested or the user opted out. Yes selects the folder; No asks the view
     * model to reset the options.
     */
    override fun onSelectingFolder(selectedPair: Pair<String, String?>) {

        fun selectDifferentLocationForRestore() {
            binding.isRestoreFolderSelected = true
            binding.isSelectedFolderBelongsToCurrentDevice = false
            binding.selectedFolderName.text = selectedPair.second!!
            selectedFolderName = selectedPair.second
            binding.isClickEnable = true
            // While a restore is requested, picking a folder other than the current device's shows
            // cancel and hides start.
            if (binding.isRestoreRequested == true &&
                selectedPair.second != viewModel.currentDeviceFolder
            ) {
                binding.buttonCancelRestore.visibility = View.VISIBLE
                binding.buttonStartRestore.visibility = View.GONE
            }
            binding.restoreDescription.text =
                String.format(
                    getString(R.string.restore_hint_text),
                    AppConstants.deviceName
                )
        }

        if (binding.isRestoreRequested == true) {
            // if already a restore operation is requested, will not ask for confirmation for selecting different location for restore
            selectDifferentLocationForRestore()
            return
        } else if (!prefsUtils.shouldAskConfirmationBeforeRestoreFromDifferentLocation) {
            // if "dont ask me again" is checked for selecting different location will not ask for confirmation for selecting different location for restore
            selectDifferentLocationForRestore()
            return
        }

        val message = String.format(
            getString(R.string.message_restore_confirmation_from_different_backup),
            selectedPair.second,
            viewModel.getCurrentDeviceName()
        )
        val title = getString(R.string.title_backup_source)
        val okText = getString(R.string.action_yes)
        val closeText = getString(R.string.action_no)
        val isCheckboxVisible = getString(R.string.message_dont_ask_me_again)
        val dialogClickListener = object : UiUtils.ConfirmDialogListener {
            override fun onConfirmClicked(dialog: DialogInterface) {
                selectDifferentLocationForRestore()
            }

        }
        // Positional arguments after the texts: confirm colour, close label, confirm listener, an
        // unused slot passed as null, close handler, checkbox label and checkbox listener; ticking
        // the box stores false so later picks skip the dialog.
        UiUtils.showConfirmDialog(
            this, title, message, okText, R.color.turtle_green, closeText,
            dialogClickListener, null, DialogInterface.OnClickListener { dialogInterface, i ->
                /* actions to be done if user clicks on close */
                viewModel.updateRestoreOptions()
            }, isCheckboxVisible,
            CompoundButton.OnCheckedChangeListener { _, isChecked ->
                prefsUtils.shouldAskConfirmationBeforeRestoreFromDifferentLocation = !isChecked
            }
        )
    }

    override fun onBackPressed() {
        try {
            // With another device's folder selected, back resets to the restore options instead of
            // leaving. The nullable flags are compared to true and false, so null satisfies
            // neither and back proceeds.
            if (binding.isSelectedFolderBelongsToCurrentDevice == false
                && binding.isRestoreFolderSelected == true
            ) {
                viewModel.updateRestoreOptions()
                return
            }
        } catch (e: Exception) {
            // Any exception here is logged and normal back handling still runs.
            Timber.e(e)
        }
        super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up goes through the same back logic, including the reset for a folder from another
        // device.
        onBackPressed()
        return true
    }

    private fun initializeToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.setTitle(R.string.title_activity_restore)
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Delivered on the main thread. Either of the first two device events closes the screen, while
     * a connection change closes it only when it reports disconnection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceConnectinoError(deviceEvent: BaseApplication.DeviceRelatedEvents.DisconnectedDeviceList) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceConnectinoError(deviceEvent: BaseApplication.DeviceRelatedEvents.ConnectedDeviceError) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceConnectinoError(deviceEvent: BaseApplication.DeviceRelatedEvents.OnConnectionChanged) {
        // Reconnecting leaves the screen open; only a lost connection finishes it.
        if (!deviceEvent.isConnected) {
            finish()
        }
    }

}
