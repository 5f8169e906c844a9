/*
 * Lets the user browse phone storage, an SD card tree, the volumes of a connected external drive
 * or a save folder, and hands one chosen file back to the calling activity as its result. onCreate
 * checks a preference flag, sets up the toolbar and side drawer, and hosts a FolderFragment in
 * picker mode. It then loads phone storage and checks the drive connection. Drawer item callbacks
 * store a pending load in onDrawerClosedRunnable, which runs once the drawer finishes closing, or
 * right away if the drawer was already closed. Phone and SD card files are returned at once. A
 * drive file is first prepared by ShareToteFileUtil, which reports progress and then delivers a
 * Uri through onFilesAvailable; dialogUtil tracks that single in-flight preparation.
 */
package com.selnobex.tote.ui.documentpicker

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.snackbar.Snackbar
import com.galmefen.storage_sdk.StorageSDKDevice
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKMainThreadRunner
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.AppConstants
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.ActivityDocumentPickerBinding
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.repository.StorageSDKVolumeRepository
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.customView.drawer.NavigationView
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.ui.home.fragments.folders.FolderFragment
import com.selnobex.tote.ui.home.fragments.folders.FolderFragment.FolderInteractionCallbacks
import com.selnobex.tote.ui.home.fragments.folders.FolderFragment.ShowToteConnectionProgress
import com.selnobex.tote.ui.permissions.PermissionsActivity
import com.selnobex.tote.ui.registration.RegistrationActivity
import com.selnobex.tote.ui.sharedialog.ShareDialogUtilListener
import com.selnobex.tote.ui.sharedialog.ShareToteFileUtil
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createFolderIfNotExist
import com.selnobex.tote.utils.getUri
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.setVisible

import io.reactivex.functions.Consumer

import java.io.File

import javax.inject.Inject

import kotlin.TypeCastException

import timber.log.Timber

/**
 * Serves as the view for DocumentPickerViewModel, receives file clicks from FolderFragment and
 * takes share callbacks from ShareToteFileUtil.
 */
class DocumentPickActivity : BaseActivity<ActivityDocumentPickerBinding, DocumentView, DocumentPickerViewModel>(),
        DocumentView, FolderInteractionCallbacks, ShareDialogUtilListener {


    @Inject
    lateinit var folderNavigator: FolderNavigator

    /**
     * Non-null only while a drive file is being prepared; handleFileClick uses this to refuse a
     * second file, and cancelOperationsForFile resets it to null.
     */
    private var dialogUtil: ShareToteFileUtil? = null

    @Inject
    lateinit var prefs: PrefsUtils

    @Inject
    lateinit var externalDriveManager: ExternalDriveManager

    @Inject
    lateinit var storageSdkVolumeRepository: StorageSDKVolumeRepository

    override fun layoutId(): Int = R.layout.activity_document_picker

    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the flag is false, the activity shows a message and finishes, so no listener,
        // fragment or storage load below is set up.
        if (prefsUtils.userMovedFromTelemetaryToHome) {
            viewModel.initializeDeviceListener()
            viewModel.requestPermissions()

            binding.toolbar.setTitle(R.string.string_pick_file)
            binding.toolbar.setNavigationIcon(R.drawable.ic_menu_white_24dp)
            binding.toolbar.setTitleTextColor(Color.WHITE)

            binding.toolbar.setNavigationOnClickListener { binding.drawerLayout.openDrawer(Gravity.START) }

            // onDrawerClosed runs the pending load once and then clears it, so a load queued by a
            // drawer item starts only after the close finishes and never runs twice.
            binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerClosed(drawerView: View) {
                    invalidateOptionsMenu()
                    if (onDrawerClosedRunnable != null) {
                        onDrawerClosedRunnable!!.run()
                        onDrawerClosedRunnable = null
                    }
                }

                override fun onDrawerOpened(drawerView: View) {
                    invalidateOptionsMenu()
                }

                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

                override fun onDrawerStateChanged(newState: Int) {}
            })

            val args = Bundle()
            // This flag tells FolderFragment it is running in picker mode inside this activity.
            args.putBoolean(Constant.INTENT_KEY_IS_DOCUMENT_PICKER, true)
            val folderFragment = FolderFragment()
            folderFragment.arguments = args
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.frameLayout, folderFragment)
                    .commit()
            // Phone storage is loaded first; handleToteConnection may later add drive volumes to
            // the drawer or explicitly select phone storage.
            viewModel.loadLocalStorage()
            handleToteConnection()
            handleCallbacksFromSideDrawer()
        } else {
            showToast(String.format(getString(R.string.register_first_message), prefs.connectedDeviceName), Toast.LENGTH_LONG)
            finish()
        }

    }

    private fun handleCallbacksFromSideDrawer() {
        binding.navigationView.setNavigationItemCallbackListener(object : NavigationView.NavigationItemClickedListener {
            override fun onPhoneStorageClicked() {
                // Read before closeDrawers. If the drawer was open, onDrawerClosed will run the
                // queued load. If it was already closed, no close event follows, so the load runs
                // directly below.
                val menuWasOpen = isSideDrawerOpen()
                binding.drawerLayout.closeDrawers()
                // PHONE_STORAGE is already showing, so nothing is reloaded.
                if (folderNavigator.selectedStorageType == FolderNavigator.PHONE_STORAGE) {
                    return
                }

                onDrawerClosedRunnable = Runnable {
                    viewModel!!.loadLocalStorage()
                    // The music player storage type is recorded as 0 for phone storage and 1 for
                    // the SD card.
                    prefs.musicPlayerStorageType = 0
                }

                if (!menuWasOpen) {
                    onDrawerClosedRunnable!!.run()
                    onDrawerClosedRunnable = null
                }
            }

            override fun onAdditionalStorageClicked(safPath: String) {
                val menuWasOpen = isSideDrawerOpen()
                binding.drawerLayout.closeDrawers()
                // SDCARD_STORAGE is already showing, so nothing is reloaded.
                if (folderNavigator.selectedStorageType == FolderNavigator.SDCARD_STORAGE) {
                    return
                }

                // Without SAF access to the tree, a request dialog is shown and nothing is queued;
                // a granted tree comes back through onActivityResult, which selects the SD card
                // item again.
                if (FileUtils.isSafPermissionProvided(this@DocumentPickActivity, safPath)) {
                    onDrawerClosedRunnable = Runnable {
                        viewModel!!.loadExternalStorage(safPath)
                        prefs.musicPlayerStorageType = 1
                    }
                } else {
                    dialogAccessSAF()
                    return
                }

                if (!menuWasOpen) {
                    onDrawerClosedRunnable!!.run()
                    onDrawerClosedRunnable = null
                }
            }

            override fun onVolumeClicked(volume: StorageSDKVolume) {
                val menuWasOpen = isSideDrawerOpen()
                binding.drawerLayout.closeDrawers()
                // Only the same volume counts as already showing, so switching to another volume
                // of the same drive still reloads.
                if (folderNavigator.selectedStorageType == FolderNavigator.TOTE_STORAGE && folderNavigator.selectedVolumeName == volume.name) {
                    return
                }
                onDrawerClosedRunnable = Runnable {
                    // The navigation stack is cleared first, so the volume root becomes the only
                    // entry; for a volume named A the pushed path is //A.
                    folderNavigator.reset()
                    folderNavigator.pushToStack(StorageSDKFileSource.storageSDKIOSource("//" + volume.name))
                }

                if (!menuWasOpen) {
                    onDrawerClosedRunnable!!.run()
                    onDrawerClosedRunnable = null
                }
            }

            // These drawer items have empty handlers in the picker, so tapping them has no effect
            // here.
            override fun showAnalyzeInfoActivity() {

            }

            override fun onIndexVolumeClicked(volumeName: AppDatabase) {

            }

            override fun onNotificationsClicked() {}

            override fun onBackupOptionClicked() {}

            override fun onRestoreOptionClicked() {}

            override fun onConfigurationSettingsClicked() {}

            override fun onSaveToStorageClicked() {

                val menuWasOpen = isSideDrawerOpen()
                binding.drawerLayout?.closeDrawers()
                // SAVED_TO_STORAGE is already showing.
                if (folderNavigator.selectedStorageType == FolderNavigator.SAVED_TO_STORAGE) {
                    return
                }

                // Loads of the save folder use a plain java.io source rooted at the app's fixed
                // save path.
                val source = StorageSDKFileSource.javaIOSource(
                        AppConstants.PATH_TO_SAVE_TO_FOLDER)


                onDrawerClosedRunnable = Runnable { viewModel?.loadSaveToStorage(source) }

                // The runnable is queued first and runs only after the save folder exists. When
                // the drawer was open, onDrawerClosed picks it up instead. A creation error is
                // logged.
                createFolderIfNotExist(source).subscribe(Consumer {
                    if (!menuWasOpen) {
                        onDrawerClosedRunnable?.run()
                        onDrawerClosedRunnable = null
                    }

                }, Consumer { throwable ->
                    Timber.e(throwable)
                }
                )

            }

            // Eject is passed to the view model at once and queues no drawer runnable.
            override fun onEjectClicked() {
                viewModel!!.handleNavigationOnDeviceDisconnected()
                binding.drawerLayout?.closeDrawers()
            }
        })
    }

    /**
     * Holds at most one pending storage load. A later drawer click overwrites an earlier load that
     * has not run yet.
     */
    var onDrawerClosedRunnable: Runnable? = null
    private fun dialogAccessSAF() {
        UiUtils.showConfirmDialog(this,
                getString(R.string.title_saf_access),
                getString(R.string.string_saf_message),
                getString(R.string.action_next),
                R.color.colorPrimary,
                getString(R.string.action_cancel),
                object : UiUtils.ConfirmDialogListener {
                    override fun onConfirmClicked(dialog: DialogInterface) {
                        // Any exception while starting the system folder-tree picker is shown as a
                        // toast and logged instead of crashing the activity.
                        try {
                            postButtonClickEvent(TelemetryActivityConstants.homeActivitySDCardAccessDialogConfirmClicedId)
                            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                            startActivityForResult(intent, REQUEST_CODE_ACCESS_SD_CARD)
                        } catch (e: Exception) {
                            showToast(e.message, Toast.LENGTH_LONG)
                            Timber.e(e)
                        }

                    }
                }
        )
    }

    fun isSideDrawerOpen() = binding.drawerLayout.isDrawerOpen(GravityCompat.START)


    /**
     * There are three outcomes. An initialized drive leads to a device list fetch. A connected but
     * uninitialized drive shows connection progress and starts USB initialization. No drive, or an
     * error, selects phone storage.
     */
    private fun handleToteConnection() {
        externalDriveManager.isDeviceInitialized().onBackground()
                .subscribe({ isInitialized ->
                    if (isInitialized) {
                        getAvailableDevicesAndUpdateDeviceList()
                    } else {
                        if (externalDriveManager.isDeviceConnected()) {
                            // The progress indicator shown here is hidden again by
                            // getAvailableDevicesAndUpdateDeviceList once devices arrive.
                            eventBus.post(ShowToteConnectionProgress(true))
                            externalDriveManager.initializeUsbDevice()
                        } else {
                            binding.navigationView.selectPhoneStorage()
                        }
                    }
                }, {
                    Timber.e(it)
                    showToast(getString(R.string.message_reconnect_device), Toast.LENGTH_SHORT)
                    binding.navigationView.selectPhoneStorage()
                })
    }

    private fun getAvailableDevicesAndUpdateDeviceList() {

        // The connection progress is hidden only on success; on error the message is shown and the
        // progress event is not posted.
        externalDriveManager.availableDevices.onBackground()
                .subscribe({ devices ->
                    eventBus.post(ShowToteConnectionProgress(false))
                    devicesList(devices)
                }, {
                    Timber.e(it)
                    showToast(it.message, Toast.LENGTH_SHORT)
                })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {

            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


    override fun onBackPressed() {
        // The activity exits only when the view model reports it should. Otherwise back moves up
        // one folder level through popStack.
        if (viewModel!!.shouldExit()) {
            cancelOperationsForFile()
            super.onBackPressed()
        } else {
            viewModel!!.popStack()
        }
    }


    private fun cancelOperationsForFile() {
        // The listener is detached after disposing, so callbacks from the disposed share cannot
        // reach this activity. Setting the field to null lets the next drive file click start a
        // new preparation.
        dialogUtil?.disposeOff()
        dialogUtil?.setShareDialogListener(null)
        dialogUtil = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unlike cancelOperationsForFile, this disposes the share but keeps the listener and the
        // reference.
        dialogUtil?.disposeOff()
    }

    override fun showToast(string: String?, time: Int) {
        // Both showToast overloads post to the UI thread, because the background subscriptions and
        // share callbacks call them.
        runOnUiThread { Toast.makeText(this@DocumentPickActivity, string, time).show() }
    }

    override fun showToast(id: Int, time: Int) {
        runOnUiThread { Toast.makeText(this@DocumentPickActivity, getString(id), time).show() }
    }

    override fun showStats(totalSize: Long, freeSize: Long, sizeUsed: Long) {
        binding.navigationView?.showStats(totalSize, freeSize, sizeUsed)
    }

    override fun removeToteFromNavigation() {
        runOnUiThread {
            binding.navigationView?.deinitializeExternalStorageItem(false)
            binding.navigationView.enableOptionsItem(false)
            binding.navigationView.toteDisconnectedView()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_ACCESS_SD_CARD && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK reply that carries no Uri is treated as a hard error and throws.
            val uri = data?.data ?: throw TypeCastException("null cannot be cast to non-null type android.net.Uri")
            // Persistable read and write grants keep SD card access after the app restarts, so
            // isSafPermissionProvided can succeed later.
            contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            val file = uri.path
            // The path component of the returned tree Uri is saved, and the SD card item is
            // selected so that storage loads with the new access.
            prefs.lastSdCardPath = file
            binding.navigationView.selectAdditionalStorage()
        }
    }

    /**
     * A registered user gets one volume fetch for each device in the list; an empty list fetches
     * nothing. The drive items are enabled only when the fetched volumes are not empty. An
     * unregistered user is sent to registration if the terms were accepted, or to permissions
     * otherwise, and this activity finishes.
     */
    override fun devicesList(devices: List<StorageSDKDevice>) {
        Timber.e("Getting SerialNumber called from homeActivity")
        Timber.e("Serial Number " + prefs.serialNumber)
        if (prefs.checkIfRegistered()) {
            for (device in devices) {
                storageSdkVolumeRepository.fetchVolumes().onBackground()
                        .subscribe(Consumer { volumes ->
                            if (!volumes!!.isEmpty()) {
                                binding.navigationView?.enableOptionsItem(true)
                                viewModel?.processStorageBatteryStats(volumes)
                                binding.navigationView?.initializeExternalStorageItem(volumes)
                            }
                        }, Consumer { throwable -> Timber.e(throwable) })
            }
        } else if (prefs.isTermsAccepted) {
            startActivity(Intent(this, RegistrationActivity::class.java))
            finish()
        } else {
            startActivity(Intent(this, PermissionsActivity::class.java))
            finish()
        }


    }

    override fun disconnectedDevicesList(disconnectedList: List<StorageSDKDevice>) {
        // The cleanup is wrapped in the SDK's main-thread runner because it touches views, and
        // run() starts it immediately.
        object : StorageSDKMainThreadRunner<Any>() {
            override fun onRun(o: Any?) {
                removeToteFromNavigation()
                binding.navigationView?.selectPhoneStorage()
                viewModel.handleNavigationOnDeviceDisconnected()
                // After the drive goes away, the downloaded drive files are deleted, the device
                // name is reset to a fixed default, the stored versions and serial number are
                // cleared, and the low-battery flag is reset.
                FileUtils.cleanToteDownloadDir(this@DocumentPickActivity)
                prefs.connectedDeviceName = "EMPower Drive"
                prefs.clearToteVersionsAndSn()
                prefs.didBatteryLowLevelPushed = false
            }
        }.run()
    }

    override fun handleFileClick(clickedFile: StorageSDKFile, clickedFileSource: StorageSDKFileSource,
                                 clearDefaultFlag: Boolean) {
        // SD card and phone files need no copying, so their Uri is returned and the activity
        // finishes at once.
        if (FileUtils.isSDCardPath(clickedFileSource) || FileUtils.isPhonePath(clickedFileSource.path)) {
            fireIntent(File(clickedFileSource.path).getUri(this))
        } else {
            // Only one drive file can be prepared at a time; a click during a preparation only
            // shows a message.
            if (dialogUtil != null) {
                // music is just copying
                showToast(R.string.music_just_copied)
            } else {
                dialogUtil = ShareToteFileUtil()
                dialogUtil?.setShareDialogListener(this)
                showProgressUi()
                // The share util gets a list with one source, so onFilesAvailable later receives
                // that file's Uri.
                dialogUtil?.shareToteFiles(arrayListOf(clickedFileSource))

            }
        }
    }

    override fun downloadProgress(file: StorageSDKFile, readBytes: Long, size: Long) {
        runOnUiThread {
            val progressText = SpannableStringBuilder()
            progressText.append("${getString(R.string.label_prepareing)} ")
            val fileName = SpannableString(file.name)
            // The span colors the whole file name and leaves the label before it in the default
            // color.
            fileName.setSpan(ForegroundColorSpan(Color.parseColor("#6dbe49")), 0, fileName.length, 0)
            progressText.append(fileName)
            // Percent is readBytes * 100 / size using Long division, capped at 100 in the text.
            // For example, 512 of 2048 bytes gives 25%. The progress bar below uses the same value
            // without the cap.
            progressText.append(" ( ${if (readBytes * 100 / size <= 100) (readBytes * 100 / size) else 100}% )")
            binding.layoutProgress?.operationProgressBar?.isIndeterminate = false
            binding.layoutProgress?.operationType?.setText(progressText, TextView.BufferType.SPANNABLE)

            // The animated setProgress overload exists only from API 24 (N); older devices use the
            // plain setter.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.layoutProgress?.operationProgressBar?.setProgress((readBytes * 100 / size).toInt(), true)
            } else {
                binding.layoutProgress?.operationProgressBar?.setProgress((readBytes * 100 / size).toInt())
            }
        }
    }

    /**
     * The panel starts as an indeterminate bar with a cancel action. The first downloadProgress
     * call switches the bar to determinate.
     */
    private fun showProgressUi() {
        binding.layoutProgress?.root?.setVisible(true)

        binding.layoutProgress?.operationInQueue?.setVisible(false)

        binding.layoutProgress?.operationType?.text = getString(R.string.label_prepare_file)

        binding.layoutProgress?.operationAction?.text = getString(R.string.action_cancel_camel)

        binding.layoutProgress?.operationProgressBar?.setIndeterminate(true)

        // Cancel disposes the share, clears dialogUtil so another file can be picked, and hides
        // the panel.
        binding.layoutProgress?.operationAction?.setOnClickListener {
            cancelOperationsForFile()
            binding.layoutProgress?.root?.setVisible(false)
        }
    }

    /**
     * The result Intent carries a read grant so the caller can open the Uri. Finishing right after
     * hands the Uri back to the caller.
     */
    private fun fireIntent(fileUri: Uri) {
        val data = Intent()
        data.data = fileUri
        data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    fun showToastMessage(message: String) {
        val snackbar = Snackbar.make(binding.mainContent,
                message,
                Snackbar.LENGTH_SHORT)
        snackbar.show()
    }

    /**
     * The panel stays visible but switches to a cancelled message with an OK action, which
     * performs the same cleanup as cancel.
     */
    override fun dismissUi() {
        binding.layoutProgress?.operationType?.text = getString(R.string.operation_cancelled)

        binding.layoutProgress?.operationAction?.text = getString(R.string.action_ok)

        binding.layoutProgress?.operationAction?.setOnClickListener {
            cancelOperationsForFile()
            binding.layoutProgress?.root?.setVisible(false)
        }
    }

    companion object {
        /**
         * Matches the SAF tree request in dialogAccessSAF with its result in onActivityResult.
         */
        private const val REQUEST_CODE_ACCESS_SD_CARD = 103
    }

    override fun onFilesAvailable(selectedFileUriList: ArrayList<Uri>, shareFileList: ArrayList<StorageSDKFileSource>) {
        // Only the first Uri is returned, which matches the single source passed to
        // shareToteFiles.
        fireIntent(selectedFileUriList.first())
    }

    /**
     * Unlike the other showToast overloads, this one shows a Snackbar on the root view and does
     * not post to the UI thread.
     */
    override fun showToast(toastMessage: Int) {
        Snackbar.make(binding.root, getString(toastMessage), Snackbar.LENGTH_SHORT).show()
    }

    override fun showInsuffucientStorageDialog() {
        UiUtils.showSingleActionConfirmDialog(this, resources.getString(R.string.insufficient_storage),
                0, resources.getString(R.string.not_enough_memeory), resources.getString(R.string.action_ok), R.color.turtle_green,
                object : UiUtils.ConfirmDialogListener {
            override fun onConfirmClicked(dialog: DialogInterface) {
                dialog.dismiss()
            }

        })
    }

    /**
     * The view model gets this activity as its Context.
     */
    override val sharedContext: Context get() = this

    /**
     * The view callbacks below have no effect in the picker.
     */
    override fun onCreateNewFolderClicked() {}

    override fun performOperationOnFiles(operationModel: OperationType) {}

    override fun setIsConnecting() {}

    override fun grantedPermissions() {}

    override fun openFirstVolume() {}
}
