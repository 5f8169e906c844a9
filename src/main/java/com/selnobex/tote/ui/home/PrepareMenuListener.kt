package com.selnobex.tote.ui.home

import android.content.Intent
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.AppConstants
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.ui.customView.drawer.NavigationView
import com.selnobex.tote.ui.settings.SettingsActivity
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.createFolderIfNotExist
import com.selnobex.tote.utils.onBackground

/**
 * Drawer actions are stored in activity.onDrawerClosedRunnable and closeDrawers() is called, so
 * the chosen screen changes once the drawer has finished closing.
 */
class PrepareMenuListener constructor(private val activity: HomeActivity) : NavigationView.NavigationItemClickedListener {

    /**
     * When media aggregation is not allowed this does nothing, and the drawer stays open.
     */
    override fun showAnalyzeInfoActivity() {
        if (activity.prefs.isMediaAggregationAllowed) {
            activity.onDrawerClosedRunnable = AnalyzeInfoClosedAction(activity)
            activity.binding.drawerLayout?.closeDrawers()
        }
    }

    override fun onNotificationsClicked() {
        activity.onDrawerClosedRunnable = NotificationsClosedAction(activity)
        activity.binding.drawerLayout?.closeDrawers()
    }

    override fun onEjectClicked() {
        activity.onDrawerClosedRunnable = EjectClosedAction(activity)
        activity.binding.drawerLayout.closeDrawers()
    }

    override fun onBackupOptionClicked() {
        activity.onDrawerClosedRunnable = BackupOptionClosedAction(activity)
        activity.binding.drawerLayout.closeDrawers()
    }

    override fun onRestoreOptionClicked() {
        activity.onDrawerClosedRunnable = RestoreOptionClosedAction(activity)
        activity.binding.drawerLayout.closeDrawers()
    }

    override fun onSaveToStorageClicked() {
        // Read before closeDrawers() so it reflects whether the drawer was open when the item was
        // tapped.
        val isSlideDrawerOpened = activity.isSideDrawerOpen()
        activity.binding.drawerLayout?.closeDrawers()
        // Picking the storage that is already selected only closes the drawer.
        if (activity.folderNavigator.selectedStorageType == 3) return

        val optionSelectedFile = StorageSDKFileSource.javaIOSource(AppConstants.PATH_TO_SAVE_TO_FOLDER)
        activity.onDrawerClosedRunnable = SaveToStorageClosedAction(activity, optionSelectedFile)

        // The target folder is created in the background before the action is run directly, so
        // that action only runs once creation has succeeded.
        createFolderIfNotExist(optionSelectedFile).onBackground()
                .subscribe({
                    // A drawer that was already closed fires no close event, so the stored action
                    // is run here instead.
                    if (!isSlideDrawerOpened) {
                        activity.onDrawerClosedRunnable?.run()
                    }
                }, SaveToStorageErrorConsumer())
    }

    override fun onPhoneStorageClicked() {
        val isSlideDrawerOpened = activity.isSideDrawerOpen()
        activity.binding.drawerLayout.closeDrawers()
        if (activity.folderNavigator.selectedStorageType == 0) return

        activity.onDrawerClosedRunnable = PhoneStorageClosedAction(activity)
        if (!isSlideDrawerOpened) {
            activity.onDrawerClosedRunnable?.run()
        }
    }

    override fun onVolumeClicked(volume: StorageSDKVolume) {
        activity.binding.drawerLayout?.closeDrawers()
        // Only the same volume counts as a repeat; a different volume name with type 1 still
        // switches.
        if (activity.folderNavigator.selectedStorageType == 1 && activity.folderNavigator.selectedVolumeName == volume.name) return

        activity.onDrawerClosedRunnable = VolumeClosedAction(activity, volume)
        // The stored action is not run here, even when the drawer was already closed.
        activity.requestForMetadata(volume.name)
    }

    override fun onAdditionalStorageClicked(safPath: String) {
        val isSlideDrawerOpened = activity.isSideDrawerOpen()
        activity.binding.drawerLayout.closeDrawers()
        if (activity.folderNavigator.selectedStorageType == 2) return

        // Without a SAF grant for safPath, the access dialog is shown and no action is stored.
        if (!FileUtils.isSafPermissionProvided(activity, safPath)) {
            activity.dialogAccessSAF()
            return
        }

        activity.onDrawerClosedRunnable = AdditionalStorageClosedAction(activity, safPath)
        if (!isSlideDrawerOpened) {
            activity.onDrawerClosedRunnable?.run()
        }
    }

    override fun onConfigurationSettingsClicked() {
        activity.binding.drawerLayout?.closeDrawers()
        // The settings result comes back to onActivityResult with request code 100.
        activity.startActivityForResult(Intent(activity, SettingsActivity::class.java).putExtra(AppConstants.INTENT_TOTE_CONNECTED, activity.isToteConnected), 100)
    }

    override fun onIndexVolumeClicked(appDatabase: AppDatabase) {
        val isSlideDrawerOpened = activity.isSideDrawerOpen()

        activity.binding.drawerLayout?.closeDrawers()
        // The info dialog is shown even when this volume is already selected.
        activity.showIndexInfoDialog()

        // With type 4, getIndexDirToNavigate() must be non-null or `!!` throws.
        if (activity.folderNavigator.selectedStorageType == 4 && appDatabase.equals(activity.folderNavigator.getIndexDirToNavigate()!!.volumeName())) {
            return
        }
        activity.onDrawerClosedRunnable = IndexVolumeClosedAction(activity, appDatabase)
        if (!isSlideDrawerOpened) {
            activity.onDrawerClosedRunnable?.run()
        }
    }
}
