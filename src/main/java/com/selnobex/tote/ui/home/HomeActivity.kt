/*
 * Ties the main screen to drive connection, launch intents, drawer navigation and file operations.
 * onCreate wires the toolbar, drawer listener, pager and file controls, then starts the view
 * model's device listener and permission request. grantedPermissions acts on the launch intent,
 * and handleToteConnection reaches showDriveVolumes either directly or through devicesList. Drawer
 * actions are passed along in onDrawerClosedRunnable, which the drawer-close callback or
 * requestForMetadata takes and clears exactly once. While the activity is started, the clipboard,
 * SD card observer and battery status report through update, and the companion's connecting flag
 * is shared across instances.
 */
package com.selnobex.tote.ui.home

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.snackbar.Snackbar
import com.galmefen.storage_sdk.StorageSDKDevice
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKMainThreadRunner
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.ActivityHomeBinding
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.firmware.ToolkitScsiManager
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.onboarding.OnBoardingDoneListener
import com.selnobex.tote.onboarding.OnBoardingType
import com.selnobex.tote.repository.StorageSDKVolumeRepository
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.ui.backup.BackupActivity
import com.selnobex.tote.ui.base.BackHandlerFragment
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.customView.BottomNavigationView
import com.selnobex.tote.ui.customView.FileOperationBottomSheetFragment
import com.selnobex.tote.ui.customView.OpenWithDialog
import com.selnobex.tote.ui.fileinfo.FileInfoActivity
import com.selnobex.tote.ui.firmwareupdate.dialog.DialogFirmwareUpdate
import com.selnobex.tote.ui.home.adapters.FadePageTransformer
import com.selnobex.tote.ui.home.adapters.HomePagerAdapter
import com.selnobex.tote.ui.home.fragments.folders.FolderFragment
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerActivity
import com.selnobex.tote.ui.permissions.PermissionsActivity
import com.selnobex.tote.ui.registration.RegistrationActivity
import com.selnobex.tote.ui.settings.SettingsActivity
import com.selnobex.tote.ui.sharedialog.ShareDialog
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.SdCardMountStatusObserver
import com.selnobex.tote.utils.UiUtils
import com.selnobex.tote.utils.batterystatus.BatteryStatus
import com.selnobex.tote.utils.cleanup.CleanUpUtil
import com.selnobex.tote.utils.file.FileClipBoard
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.OperationType
import com.selnobex.tote.utils.file.fileExistsInSavedFolder
import com.selnobex.tote.utils.file.getFileInfo
import com.selnobex.tote.utils.fileOperationUseCase.CopyUseCase
import com.selnobex.tote.utils.fileOperationUseCase.CreateNewFolderUseCase
import com.selnobex.tote.utils.fileOperationUseCase.DeleteUseCase
import com.selnobex.tote.utils.fileOperationUseCase.DuplicateUseCase
import com.selnobex.tote.utils.fileOperationUseCase.MoveUseCase
import com.selnobex.tote.utils.fileOperationUseCase.RenameUseCase
import com.selnobex.tote.utils.fileOperationUseCase.SaveToPhoneUseCase
import com.selnobex.tote.utils.fileOperationUseCase.StorageExtentionDownloadUseCase
import com.selnobex.tote.utils.firmwareupdateutil.FirmwareUpdateMessageEvent
import com.selnobex.tote.utils.glide.ThumbnailUtilsTote
import com.selnobex.tote.utils.musicutil.AudioQueueHelper
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.setVisible

import java.util.Observable
import java.util.Observer

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * The app's main screen: a drawer of storages and options, and a pager of Folders, Music, Gallery
 * and Documents driven by the bottom navigation. File operations picked in the pages or in the
 * file bottom sheet are run here through the injected use cases.
 */
class HomeActivity : BaseActivity<ActivityHomeBinding, HomeView, HomeViewModel>(), HomeView,
        FolderFragment.FolderInteractionCallbacks, BaseFragment.CommonInteractionListener,
        FileOperationBottomSheetFragment.Callbacks, DialogInterface.OnDismissListener,
        OnBoardingDoneListener, Observer {

    /**
     * All of these are filled by component.inject in onComponentCreated, so none of them may be
     * read before that callback has run.
     */
    @Inject
    lateinit var prefs: PrefsUtils
    @Inject
    lateinit var externalDriveManager: ExternalDriveManager
    @Inject
    lateinit var folderNavigator: FolderNavigator
    @Inject
    lateinit var app: BaseApplication
    @Inject
    lateinit var fileClipBoard: FileClipBoard
    @Inject
    lateinit var storageSdkVolumeRepository: StorageSDKVolumeRepository
    @Inject
    lateinit var audioQueueHelper: AudioQueueHelper
    @Inject
    lateinit var databaseStatus: DatabaseStatus
    @Inject
    lateinit var batteryStatus: BatteryStatus
    @Inject
    lateinit var cleanUpUtil: CleanUpUtil
    @Inject
    lateinit var toolkitScsiManager: ToolkitScsiManager
    @Inject
    lateinit var renameUseCase: RenameUseCase
    @Inject
    lateinit var createNewFolderUseCase: CreateNewFolderUseCase
    @Inject
    lateinit var deleteUseCase: DeleteUseCase
    @Inject
    lateinit var copyUseCase: CopyUseCase
    @Inject
    lateinit var saveToPhoneUseCase: SaveToPhoneUseCase
    @Inject
    lateinit var moveUseCase: MoveUseCase
    @Inject
    lateinit var duplicateUseCase: DuplicateUseCase
    @Inject
    lateinit var storageExtentionDownloadUseCase: StorageExtentionDownloadUseCase
    @Inject
    lateinit var sdCardMountStatusObserver: SdCardMountStatusObserver

    /**
     * Set by PrepareMenuListener; run once, when the drawer has finished closing.
     */
    var onDrawerClosedRunnable: Runnable? = null

    /**
     * True while the drawer lists the volumes of a connected drive.
     */
    var isToteConnected = false

    /**
     * Created in onCreate; openFirstVolume goes through it, so calling that earlier would throw on
     * an uninitialized lateinit.
     */
    private lateinit var prepareMenuListener: PrepareMenuListener
    /**
     * The page that gets back and home presses first. While it is null, both presses skip straight
     * to the activity's own handling, because null never equals false.
     */
    private var backHandler: BackHandlerFragment? = null
    /**
     * Non-null while a firmware dialog is shown; onDismiss sets it back to null. The null check in
     * onReceivingFirmwareUpdateMessage keeps a repeated download-start event from stacking a
     * second dialog.
     */
    private var dialogFirmwareUpdate: DialogFirmwareUpdate? = null

    /**
     * A drive found while the launch asked for the drive's memory opens its first volume.
     */
    private var openFirstVolumeWhenConnected = false

    /**
     * Files handed over by another app, saved into the current folder from the share control.
     */
    private var sharedUris: List<Uri> = emptyList()

    override fun layoutId(): Int = R.layout.activity_home

    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar's navigation button starts as the hamburger; updateHeaderLeftIcon later
        // swaps it according to folder depth, and onHomeClicked decides what a tap does.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationIcon(R.drawable.ic_hamburger)

        // One listener handles drawer item taps and also opens volumes for openFirstVolume. It is
        // created before requestPermissions runs below, so later device callbacks find it ready.
        prepareMenuListener = PrepareMenuListener(this)
        binding.navigationView.setNavigationItemCallbackListener(prepareMenuListener)
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) {
                // The options menu is rebuilt on every close and open, so its items can be
                // prepared again for the drawer's new state.
                invalidateOptionsMenu()
                // Cleared before it runs, so a later close does not repeat it.
                val runnable = onDrawerClosedRunnable
                onDrawerClosedRunnable = null
                runnable?.run()
            }

            override fun onDrawerOpened(drawerView: View) {
                invalidateOptionsMenu()
            }

            override fun onDrawerStateChanged(newState: Int) {
                // An action already run with the drawer closed is dropped when the drawer starts
                // to open, so the next close does not run it again.
                if (newState != DrawerLayout.STATE_IDLE && !isSideDrawerOpen()) {
                    onDrawerClosedRunnable = null
                }
            }
        })

        setUpPager()
        initializeFileControls()

        viewModel.initializeDeviceListener()
        viewModel.requestPermissions()
    }

    private fun setUpPager() {
        // The adapter is built from the media aggregation setting. setUpPager is therefore run
        // again when settings return OK, so the pages follow a changed setting.
        val pagerAdapter = HomePagerAdapter(supportFragmentManager, prefs.isMediaAggregationAllowed)
        binding.viewPager.adapter = pagerAdapter
        // The limit equals the adapter's page count, so every page stays alive and switching tabs
        // never destroys a page.
        binding.viewPager.offscreenPageLimit = pagerAdapter.count
        binding.viewPager.setPageTransformer(false, FadePageTransformer())
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Keeps the bottom bar's selected tab in step with swipes.
                binding.containerBottomNav.selectBottomNavSelectedTab(position)
            }
        })
        binding.containerBottomNav.setViewPager(binding.viewPager)
        binding.containerBottomNav.setCallbackListener(BottomNavigationClickCallback())
        // Posted to the bottom bar's queue, so it runs after this onCreate pass instead of inside
        // it.
        binding.containerBottomNav.post(MediaAggregationVisibilityRunnable(this))
    }

    private fun initializeFileControls() {
        binding.actionPaste.setOnClickListener {
            // Copy or move is chosen from the clipboard's current operation, which
            // performOperationOnFiles set when it prepared the items; any other state pastes
            // nothing.
            when (fileClipBoard.currentOperation) {
                OperationType.COPY -> copyUseCase.perform()
                OperationType.MOVE -> moveUseCase.perform()
                else -> Timber.d("Nothing to paste")
            }
        }
        binding.actionCancelPaste.setOnClickListener { cleanUpUtil.clearClipBoard() }

        binding.actionSaveHere.setOnClickListener {
            // sharedUris is read here, before showShareControl(emptyList()) replaces it with an
            // empty list, so these calls must keep this order.
            storageExtentionDownloadUseCase.prepare(sharedUris)
            storageExtentionDownloadUseCase.perform()
            showShareControl(emptyList())
        }
        binding.actionCancelSave.setOnClickListener { showShareControl(emptyList()) }
    }

    override fun onStart() {
        super.onStart()
        // Observers are registered only while the activity is started, so changes made while it is
        // stopped are not delivered. updatePasteControl below brings the paste bar back in line
        // with the current clipboard.
        fileClipBoard.addObserver(this)
        sdCardMountStatusObserver.addObserver(this)
        // showDriveVolumes adds this observer again; java.util.Observable does not add an observer
        // that is already in its list.
        batteryStatus.addObserver(this)
        updatePasteControl()
    }

    override fun onStop() {
        fileClipBoard.deleteObserver(this)
        sdCardMountStatusObserver.deleteObserver(this)
        batteryStatus.deleteObserver(this)
        super.onStop()
    }

    override fun onDestroy() {
        // destroy is called on each of the eight injected use cases when the activity goes away.
        listOf(renameUseCase, createNewFolderUseCase, deleteUseCase, copyUseCase, saveToPhoneUseCase,
                moveUseCase, duplicateUseCase, storageExtentionDownloadUseCase).forEach { it.destroy() }
        if (eventBus.isRegistered(viewModel)) {
            eventBus.unregister(viewModel)
        }
        super.onDestroy()
    }

    ////////////////////////////////
    ////    LAUNCH AND DRIVE    ////
    ////////////////////////////////

    override fun grantedPermissions() {
        val launchIntent = intent
        // Runs before the isEmpty check, so a navigator emptied by the reset falls back to phone
        // storage.
        if (launchIntent.getBooleanExtra(Constant.INTENT_KEY_RESET_FOLDER_NAVIGATOR_IF_HOME_ALREADY_EXISTS, false)) {
            folderNavigator.reset()
        }
        if (launchIntent.getBooleanExtra(Constant.INTENT_KEY_SHOW_TOTE_CONNECTION_PROGESS, false)) {
            // Shows connection progress at once, before the background drive check below has
            // answered.
            setIsConnecting()
        }
        // Phone storage is shown until a drive volume is opened.
        if (folderNavigator.isEmpty) {
            viewModel.loadLocalStorage()
        }
        // Any load source other than drive memory, including a missing extra that defaults to
        // phone memory, leaves this false.
        openFirstVolumeWhenConnected =
                launchIntent.getIntExtra(Constant.INTENT_KEY_LOAD_SOURCE, Constant.PHONE_MEMORY) == Constant.TOTE_MEMORY
        handleToteConnection()
        handleSharedFiles(launchIntent)
        // An audio file handed over by another app is played at once.
        if (launchIntent.action == Intent.ACTION_VIEW) {
            // With ACTION_VIEW but no data, nothing is started.
            launchIntent.data?.let { viewModel.startExternalAppMusic(it, Intent(this, MusicPlayerActivity::class.java)) }
        }
        viewModel.initializePreviewIndex()
        viewModel.checkIfAppUpdateIsRequired()
    }

    /**
     * An initialized drive lists its devices; a connected one is initialized first, and its
     * devices arrive through the view model's device events.
     */
    private fun handleToteConnection() {
        // Initialized and launched for drive memory: the view model handles it. Initialized
        // otherwise: the volumes are listed. Not initialized but attached: progress shows and USB
        // initialization starts. Neither: nothing happens.
        externalDriveManager.isDeviceInitialized()
                .onBackground()
                .subscribe({ isInitialized ->
                    if (isInitialized) {
                        if (openFirstVolumeWhenConnected) {
                            viewModel.handleInitializedDrive()
                        } else {
                            // openFirstVolumeWhenConnected is false on this branch, so no volume
                            // opens; true only triggers the media visibility check in
                            // showDriveVolumes.
                            showDriveVolumes(false, true)
                        }
                    } else if (externalDriveManager.isDeviceConnected()) {
                        setIsConnecting()
                        externalDriveManager.initializeUsbDevice()
                    }
                }, {
                    Timber.e(it)
                    // Any failure of the check is handled like a failed initialization: the
                    // progress is cleared and a reconnect toast is shown.
                    onErrorInitDrive()
                })
    }

    override fun devicesList(deviceList: List<StorageSDKDevice>, shouldOpenFirstVolume: Boolean, startDatabaseProcess: Boolean) {
        // A device list ends the connecting state and closes any firmware dialog before
        // registration is checked.
        dialogFirmwareUpdate?.dismissAllowingStateLoss()
        setConnecting(false)
        // Unregistered drives go to registration when the terms were accepted, else to the terms.
        if (!prefs.checkIfRegistered()) {
            startActivity(Intent(this, if (prefs.isTermsAccepted) RegistrationActivity::class.java else PermissionsActivity::class.java))
            // Home is finished, so back from registration or the terms does not return here.
            finish()
            return
        }
        // An empty list only clears the connecting state and leaves the drawer as it was.
        if (deviceList.isNotEmpty()) {
            showDriveVolumes(shouldOpenFirstVolume, startDatabaseProcess)
        }
    }

    /**
     * Lists the drive's volumes in the drawer, with its stats, battery and onboarding.
     */
    private fun showDriveVolumes(shouldOpenFirstVolume: Boolean, startDatabaseProcess: Boolean) {
        // The subscriber changes views, so it relies on onBackground delivering results on the
        // main thread.
        storageSdkVolumeRepository.fetchVolumes()
                .onBackground()
                .subscribe({ volumes ->
                    if (volumes.isNotEmpty()) {
                        // Set only when at least one volume exists. An empty list leaves
                        // isToteConnected false, which also keeps the battery dialog from showing.
                        isToteConnected = true
                        binding.navigationView.enableOptionsItem(true)
                        binding.navigationView.initializeExternalStorageItem(volumes)
                        viewModel.processStorageStats()
                        batteryStatus.addObserver(this)
                        // Either the caller's request or a pending launch request opens the first
                        // volume. The launch flag is cleared, so a later reconnect does not open
                        // it again.
                        if (shouldOpenFirstVolume || openFirstVolumeWhenConnected) {
                            openFirstVolumeWhenConnected = false
                            openFirstVolume()
                        }
                        if (startDatabaseProcess) {
                            MediaAggregationVisibilityRunnable(this).run()
                        }
                        // The battery dialog is checked first, then onboarding, which is itself
                        // posted to the drawer.
                        showBatteryDialogIfRequired()
                        startOnboardingIfRequired()
                    }
                }, DevicesErrorConsumer)
    }

    override fun disconnectedDevicesList(disConnected: List<StorageSDKDevice>) {
        // On disconnect the drive leaves the drawer, phone storage is shown and the drive's
        // downloads and stored versions are cleared.
        object : StorageSDKMainThreadRunner<Any>() {
            override fun onRun(o: Any?) {
                dialogFirmwareUpdate?.dismissAllowingStateLoss()
                // Passing false takes the hide branch of removeToteFromNavigation instead of
                // deinitializing the drawer's drive item.
                removeToteFromNavigation(false)
                FileUtils.cleanToteDownloadDir(this@HomeActivity)
                prefs.clearToteVersionsAndSn()
                prefs.didBatteryLowLevelPushed = false
            }
        }.run()
    }

    override fun removeToteFromNavigation(deInitializeExternalStorage: Boolean) {
        // Runs on the UI thread because it changes drawer views and can be called from any thread.
        runOnUiThread {
            isToteConnected = false
            // Either way the drawer's drive section is hidden and Backup/Restore are disabled.
            if (deInitializeExternalStorage) {
                binding.navigationView.deinitializeExternalStorageItem(false)
            } else {
                binding.navigationView.hideExternalStorage()
            }
            binding.navigationView.enableOptionsItem(false)
            viewModel.handleNavigationOnDeviceDisconnected()
            viewModel.initializePreviewIndex()
        }
    }

    override fun setIsConnecting() {
        // Both the static flag and the page event are updated, so a page created later can read
        // the flag while a live page gets the event.
        setConnecting(true)
        eventBus.post(FolderFragment.ShowToteConnectionProgress(true))
    }

    override fun onErrorInitDrive() {
        setConnecting(false)
        eventBus.post(FolderFragment.ShowToteConnectionProgress(false))
        showToast(R.string.message_reconnect_device, Toast.LENGTH_SHORT)
    }

    override fun stopDbServices() {
        stopAllDbServices()
    }

    override fun openFirstVolume() {
        // Does nothing while the drawer has no drive volume; otherwise it acts as a tap on the
        // first one.
        binding.navigationView.firsExternalVolume?.let { prepareMenuListener.onVolumeClicked(it) }
    }

    /**
     * Stored drawer actions for a volume run once the drawer has closed; with the drawer already
     * closed no close event comes, so the action runs here. A volume without its database yet
     * starts the indexing that fills its metadata.
     */
    fun requestForMetadata(volumeName: String) {
        if (!isSideDrawerOpen()) {
            val runnable = onDrawerClosedRunnable
            onDrawerClosedRunnable = null
            runnable?.run()
        }
        // Indexing starts only when media aggregation is on and no database was found for this
        // volume name; an already indexed volume skips it.
        if (prefs.isMediaAggregationAllowed && !databaseStatus.isNewVolumeDbFoundFor(volumeName)) {
            externalDriveManager.handleDatabasePreparation()
        }
    }

    override fun showStats(totalSize: Long, freeSize: Long, sizeUsed: Long) {
        runOnUiThread { binding.navigationView.showStats(totalSize, freeSize, sizeUsed) }
    }

    override fun addDatabaseVolumesToNavigation(driveVolumes: Map<String, ArrayList<AppDatabase>>) {
        runOnUiThread { binding.navigationView.showIndexStorageForVolumes(driveVolumes) }
    }

    override fun navigationBarRemoveIndexPreview() {
        runOnUiThread { binding.navigationView.hideIndexStorageView() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingUpdatedData(event: EventUpdatedData) {
        folderNavigator.refreshCurrentFolder(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivingFirmwareUpdateMessage(event: FirmwareUpdateMessageEvent) {
        // The dialog stays until the drive lists its devices again or goes away.
        if (event.data == FirmwareUpdateMessageEvent.FIRMWARE_DOWNLOAD_START && dialogFirmwareUpdate == null) {
            dialogFirmwareUpdate = DialogFirmwareUpdateFactory.invoke().also {
                it.show(supportFragmentManager, DialogFirmwareUpdate::class.java.simpleName)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // Clears the reference for any dialog this activity listens to, so the next download-start
        // event can show a new firmware dialog.
        dialogFirmwareUpdate = null
    }

    override fun update(o: Observable?, arg: Any?) {
        // Observers can notify from any thread, so all handling is moved to the UI thread.
        runOnUiThread {
            when (o) {
                is FileClipBoard -> updatePasteControl()
                is BatteryStatus -> showBatteryDialogIfRequired()
                is SdCardMountStatusObserver -> {
                    // A null status is ignored; return@runOnUiThread leaves only this lambda.
                    val isMounted = o.newStatus?.isMounted ?: return@runOnUiThread
                    binding.navigationView.updateAdditionalStorage(isMounted)
                    // Losing the SD card while it is the selected storage falls back to phone
                    // storage; other storages are left alone.
                    if (!isMounted && folderNavigator.selectedStorageType == FolderNavigator.SDCARD_STORAGE) {
                        viewModel.loadLocalStorage()
                    }
                }
            }
        }
    }

    ////////////////////////////////
    ////    DRAWER AND TOOLBAR   ////
    ////////////////////////////////

    override fun isSideDrawerOpen() = binding.drawerLayout.isDrawerOpen(GravityCompat.START)

    override fun onHomeClicked(isBackEnabled: Boolean) {
        // A page at its root hands the press back, and then the drawer opens.
        if (isBackEnabled && backHandler?.onBackPressed() == false) return
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun updateToolbar(title: String, resourceId: Int, isBackEnabled: Boolean) {
        supportActionBar?.title = title
        binding.toolbar.setNavigationIcon(resourceId)
    }

    override fun updateHeaderLeftIcon() {
        runOnUiThread {
            // Hamburger at the folder root, back arrow in any deeper folder.
            binding.toolbar.setNavigationIcon(if (folderNavigator.isRoot) R.drawable.ic_hamburger else R.drawable.ic_arrow_back_white_24dp)
        }
    }

    override fun invalidateMenu() {
        invalidateOptionsMenu()
    }

    override fun setBackHandler(backHandler: BackHandlerFragment) {
        this.backHandler = backHandler
    }

    override fun onBackPressed() {
        // Checked in order: drawer, page, tab, firmware. For example, on the Music tab with no
        // page taking the press, back switches to Folders instead of leaving.
        when {
            isSideDrawerOpen() -> binding.drawerLayout.closeDrawers()
            // The page handled the press (left a selection or went up a folder).
            backHandler?.onBackPressed() == false -> return
            binding.viewPager.currentItem != BottomNavigationView.BottomNavigationOption.FOLDERS.position ->
                binding.viewPager.currentItem = BottomNavigationView.BottomNavigationOption.FOLDERS.position
            // Leaving is refused while the drive's firmware is being updated.
            externalDriveManager.checkForFirmwareStatusWhenPressedBack() -> super.onBackPressed()
        }
    }

    override fun dialogAccessSAF() {
        UiUtils.showConfirmDialog(this,
                getString(R.string.title_saf_access),
                getString(R.string.string_saf_message),
                getString(R.string.action_next),
                R.color.colorPrimary,
                getString(R.string.action_cancel),
                object : UiUtils.ConfirmDialogListener {
                    override fun onConfirmClicked(dialog: DialogInterface) {
                        // Starting the tree picker can throw, for example when no app handles the
                        // intent; the message is then shown as a toast instead of crashing.
                        try {
                            postButtonClickEvent(TelemetryActivityConstants.homeActivitySDCardAccessDialogConfirmClicedId)
                            // The chosen tree comes back in onActivityResult under
                            // REQUEST_CODE_ACCESS_SD_CARD.
                            startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_CODE_ACCESS_SD_CARD)
                        } catch (e: Exception) {
                            showToast(e.message, Toast.LENGTH_LONG)
                            Timber.e(e)
                        }
                    }
                })
    }

    fun showIndexInfoDialog() {
        // The title is the string resource with the connected drive's name formatted into it.
        UiUtils.showSingleActionConfirmDialog(this,
                String.format(getString(R.string.label_index_preview), prefs.connectedDeviceName),
                R.color.dialog_title_color,
                getString(R.string.message_index_preview),
                getString(R.string.action_ok),
                R.color.turtle_green,
                IndexInfoDialogListener())
    }

    fun navigateToBackupActivity() {
        // The phone-state permission is asked first; the backup screen opens whatever the answer.
        viewModel.requestForPhoneState().subscribe({
            startActivity(Intent(this, BackupActivity::class.java))
        }, { Timber.e(it) })
    }

    ////////////////////////////////
    ////       ONBOARDING       ////
    ////////////////////////////////

    private fun startOnboardingIfRequired() {
        // Media sorting comes first, but only while the bottom bar is visible; then the backup
        // tour. When both are done, nothing is posted.
        val onBoardingType = when {
            !prefs.isOnboardingMediaSortingDone && binding.containerBottomNav.visibility == View.VISIBLE -> OnBoardingType.MEDIA_SORTING
            !prefs.isOnboardingBackupDone -> OnBoardingType.BACKUP
            else -> return
        }
        // Posted so the views it points at are laid out first.
        binding.drawerLayout.post(OnboardingAgainRunnable(onBoardingType, this))
    }

    fun onboardingMediaSorting() {
        binding.onboardingView.setOnboardingType(OnBoardingType.MEDIA_SORTING)
        binding.onboardingView.setSelectorView(binding.containerBottomNav, binding.drawerLayout)
        binding.onboardingView.showOnboarding(this, resources.configuration.orientation)
    }

    fun onboardingBackup() {
        binding.drawerLayout.openDrawer(GravityCompat.START)
        binding.navigationView.scrollViewToBackup()
        // Without a backup item the tour is skipped, but the drawer opened above stays open.
        val backupView = binding.navigationView.backupChild ?: return
        binding.onboardingView.setOnboardingType(OnBoardingType.BACKUP)
        binding.onboardingView.setSelectorView(backupView, binding.drawerLayout)
        binding.onboardingView.showOnboarding(this, resources.configuration.orientation)
    }

    override fun onBoardingDone(onBoardingType: OnBoardingType) {
        binding.onboardingView.closeOnboarding()
        // Finishing media sorting calls startOnboardingIfRequired again, so a pending backup tour
        // follows; finishing backup closes the drawer opened for it.
        when (onBoardingType) {
            OnBoardingType.MEDIA_SORTING -> {
                prefs.isOnboardingMediaSortingDone = true
                startOnboardingIfRequired()
            }
            OnBoardingType.BACKUP -> {
                prefs.isOnboardingBackupDone = true
                binding.drawerLayout.closeDrawers()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A showing onboarding is placed again for the new layout.
        binding.onboardingView.onBoardingType?.let { binding.drawerLayout.post(OnboardingAgainRunnable(it, this)) }
    }

    ////////////////////////////////
    ////    FILE OPERATIONS     ////
    ////////////////////////////////

    override fun canProceedWithSelection(): Boolean = !fileClipBoard.isInMiddleOfAnyOperation()

    override fun performOperationOnFiles(operationModel: OperationType) {
        when (operationModel) {
            // Copy and move pick the items now; they are pasted from the paste control.
            OperationType.COPY -> copyUseCase.prepare()
            OperationType.MOVE -> moveUseCase.prepare()
            OperationType.DELETE -> deleteUseCase.perform()
            OperationType.RENAME -> renameUseCase.perform()
            OperationType.DUPLICATE -> duplicateUseCase.perform()
            OperationType.SAVE_TO -> saveToPhoneUseCase.perform()
            OperationType.CREATE_NEW_FOLDER -> createNewFolderUseCase.perform()
            OperationType.SHARE -> {
                // The items are copied into a new list before the clipboard is switched to SHARE,
                // so the dialog keeps its own list.
                val files = ArrayList(fileClipBoard.getClipBoardItems())
                fileClipBoard.selectClipBoardItemsForOperation(OperationType.SHARE)
                ShareDialog.newInstance(fileList = files).show(fragmentManager, ShareDialog::class.java.simpleName)
            }
            else -> Timber.d("No operation for $operationModel")
        }
    }

    override fun performOperationOnFile(fileOperation: FileOperationModel, file: StorageSDKFile, source: StorageSDKFileSource) {
        // Any open file sheet is dismissed first, so the chosen action does not appear over it.
        supportFragmentManager.fragments.filterIsInstance<FileOperationBottomSheetFragment>().forEach { it.dismiss() }
        // The file's own source is derived from its parent by name. Open-with and info use it,
        // while the clipboard path below keeps the parent source.
        val fileSource = source.children(file.name)
        when (fileOperation.operationType) {
            OperationType.OPEN_WITH -> OpenWithDialog.newInstance(file, fileSource)
                    .show(supportFragmentManager, OpenWithDialog::class.java.simpleName)
            OperationType.INFO -> ThumbnailUtilsTote.getUriForDocument(fileSource, this)
                    .onBackground()
                    .subscribe({ startActivity(FileInfoActivity.startActivity(it, this)) }, { Timber.e(it) })
            else -> {
                // The sheet acts on its one file.
                fileClipBoard.clearClipBoard()
                fileClipBoard.addItemToClipBoard(file, source)
                performOperationOnFiles(fileOperation.operationType)
            }
        }
    }

    override fun onCreateNewFolderClicked() {
        createNewFolderUseCase.perform()
    }

    override fun showBottomActionSheet(file: StorageSDKFile, fileSource: StorageSDKFileSource, disableOperations: Boolean, maintainSelection: Boolean) {
        FileOperationBottomSheetFragment.newInstance(file, fileSource, disableOperations, maintainSelection)
                .show(supportFragmentManager, FileOperationBottomSheetFragment::class.java.simpleName)
    }

    /**
     * The paste control shows while copied or moved items wait for their destination.
     */
    private fun updatePasteControl() {
        val showPaste = fileClipBoard.isInMiddleOfCopyAndMoveOperation()
        // The view is touched only when the wanted state differs, so repeated clipboard
        // notifications do not rerun the media visibility check.
        if (showPaste != (binding.pasteControlContainer.visibility == View.VISIBLE)) {
            binding.pasteControlContainer.setVisible(showPaste)
            MediaAggregationVisibilityRunnable(this).run()
        }
    }

    private fun handleSharedFiles(intent: Intent?) {
        showShareControl(when (intent?.action) {
            // A single share with no stream URI, or a multiple share with no list, gives an empty
            // list, which hides the share control.
            Intent.ACTION_SEND -> listOfNotNull(intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
            Intent.ACTION_SEND_MULTIPLE -> intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM) ?: emptyList<Uri>()
            else -> emptyList()
        })
    }

    /**
     * The share control offers to save files handed over by another app into the current folder.
     */
    private fun showShareControl(uris: List<Uri>) {
        sharedUris = uris
        // Uses the same change-only rule as the paste control. sharedUris is still replaced on
        // every call, even when the visibility stays the same.
        if (uris.isNotEmpty() != (binding.shareControlContainer.visibility == View.VISIBLE)) {
            binding.shareControlContainer.setVisible(uris.isNotEmpty())
            MediaAggregationVisibilityRunnable(this).run()
        }
    }

    ////////////////////////////////
    ////      OPENING FILES     ////
    ////////////////////////////////

    override fun handleFileClick(clickedFile: StorageSDKFile, clickedFileSource: StorageSDKFileSource, clearDefaultFlag: Boolean) {
        // Outside the index view, the file opens normally through the view model.
        if (!folderNavigator.isIndexNavigator) {
            viewModel.openMediaFile(clickedFile, clickedFileSource, clearDefaultFlag, this, supportFragmentManager)
            return
        }
        // A drive seen through its index is absent: its file opens from the copy saved on the
        // phone, if there is one.
        val savedFile = fileExistsInSavedFolder(clickedFileSource)
        if (savedFile == null) {
            showToastMessage(getString(R.string.connect_drive_to_viewfile))
            return
        }
        val savedSource = StorageSDKFileSource.javaIOSource(savedFile.path)
        // The saved copy's info is read in the background and then OpenFileConsumer opens it;
        // errors are only logged.
        getFileInfo(savedSource).onBackground().subscribe(OpenFileConsumer(savedSource, this), { Timber.e(it) })
    }

    fun openWithInternal(file: StorageSDKFile, fileSource: StorageSDKFileSource) {
        viewModel.openMediaFile(file, fileSource, false, this, supportFragmentManager)
    }

    override fun startActivityFromViewModel(intent: Intent?) {
        intent?.let { startActivity(it) }
    }

    ////////////////////////////////
    ////   RESULTS AND DIALOGS   ////
    ////////////////////////////////

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A rename is reported through the result's action and checked before the result code,
            // so a rename never rebuilds the pager.
            REQUEST_CODE_SETTINGS -> if (data?.action == SettingsActivity.ACTION_VOLUME_RENAMED) {
                // A renamed volume is listed again, and reopened when a volume was showing.
                storageSdkVolumeRepository.fetchVolumes()
                        .onBackground()
                        .subscribe({ volumes ->
                            binding.navigationView.initializeExternalStorageItem(volumes)
                            if (folderNavigator.selectedStorageType == FolderNavigator.TOTE_STORAGE) {
                                // The first listed volume is loaded; with no volumes, nothing is
                                // loaded.
                                volumes.firstOrNull()?.let { viewModel.loadToteVolume(it) }
                            }
                        }, ActivityResultErrorConsumer)
            } else if (resultCode == Activity.RESULT_OK) {
                // Media sorting may have been switched: the pages and the bottom bar follow it.
                setUpPager()
            }
            REQUEST_CODE_RESTORE -> {
                // After a restore, the stats and the current folder are both refreshed whatever
                // the result code.
                viewModel.processStorageStats()
                folderNavigator.refreshCurrentFolder(true)
            }
            REQUEST_CODE_ACCESS_SD_CARD -> if (resultCode == Activity.RESULT_OK) {
                // A result without a URI ends handling and leaves the saved SD card path
                // unchanged.
                val uri = data?.data ?: return
                // Persisted, so the granted tree stays usable after a restart.
                contentResolver.takePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                prefs.lastSdCardPath = uri.path ?: ""
                binding.navigationView.selectAdditionalStorage()
            }
        }
    }

    override fun showUpdateAvailable() {
        // Asked once per run of the app.
        if (!externalDriveManager.shouldShowAppUpdateDialog) return
        // Cleared before the dialog shows, so cancelling also counts as having been asked.
        externalDriveManager.shouldShowAppUpdateDialog = false
        UiUtils.showConfirmDialog(this,
                getString(R.string.message_app_update),
                getString(R.string.message_app_update_available),
                getString(R.string.message_update_now),
                R.color.turtle_green,
                getString(R.string.action_cancel),
                object : UiUtils.ConfirmDialogListener {
                    override fun onConfirmClicked(dialog: DialogInterface) {
                        postButtonClickEvent(TelemetryActivityConstants.HomeActivityUpdateAppDialogClickedId)
                        dialog.dismiss()
                        // The network is checked only when the user confirms, not when the dialog
                        // opens.
                        if (isNetworkConnected()) {
                            viewModel.downloadUpdateFile()
                        } else {
                            AlertDialog.Builder(this@HomeActivity)
                                    .setTitle(R.string.no_internet_title)
                                    .setMessage(R.string.no_internet_sub_title)
                                    .setPositiveButton(R.string.action_ok, NoInternetDialogClickListener)
                                    .show()
                        }
                    }
                })
    }

    /**
     * Counts as connected only when an active network exists and reports itself connected; no
     * active network gives false.
     */
    @Suppress("DEPRECATION")
    private fun isNetworkConnected(): Boolean =
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    private fun showBatteryDialogIfRequired() {
        // Both checks run again on every battery notification, so the dialog can reappear each
        // time toolkitScsiManager asks for it while a drive is connected.
        if (!isToteConnected || !toolkitScsiManager.showLowBatteryDialog()) return
        val dialogAttributes = viewModel.getDialogAttributesForBattery()
        UiUtils.showSingleActionConfirmDialog(this,
                dialogAttributes.title,
                dialogAttributes.titleColor,
                dialogAttributes.message,
                getString(R.string.label_dismiss),
                R.color.turtle_green,
                object : UiUtils.ConfirmDialogListener {
                    override fun onConfirmClicked(dialog: DialogInterface) {
                        postButtonClickEvent(TelemetryActivityConstants.HomeActivityLowBatteryDialogCancelClicedId)
                        dialog.dismiss()
                    }
                })
    }

    override fun showToast(id: Int, time: Int) {
        runOnUiThread { Toast.makeText(this, getString(id), time).show() }
    }

    override fun showToast(string: String?, time: Int) {
        runOnUiThread { Toast.makeText(this, string, time).show() }
    }

    override fun showToastMessage(message: String) {
        Snackbar.make(binding.viewPager, message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Posted by FoldersTreeService when the drive's database records are ready.
     */
    class EventUpdatedData

    companion object {
        /**
         * Request codes matched in onActivityResult; each must stay distinct from the others.
         */
        private const val REQUEST_CODE_SETTINGS = 100
        private const val REQUEST_CODE_RESTORE = 2000
        private const val REQUEST_CODE_ACCESS_SD_CARD = 103

        /**
         * True from a drive's connection until its devices, an error or a disconnect arrive; a
         * folder page shows its connection view meanwhile.
         */
        @Volatile
        private var connecting = false

        /**
         * Being static, the connecting state is not tied to any one activity instance and can be
         * read without one. The field is volatile, so a write from one thread is seen by the
         * others.
         */
        @JvmStatic
        fun setConnecting(isConnecting: Boolean) {
            connecting = isConnecting
        }

        @JvmStatic
        fun isConnecting() = connecting
    }
}
