/*
 * Handles taps in the home navigation drawer by closing the drawer and storing a task for the
 * chosen destination in the activity's onDrawerClosedRunnable. Most storage handlers first compare
 * against the folder navigator's selected storage type and return when the tap repeats the current
 * destination. When the drawer was not open at tap time, they run the stored task at once. Volume
 * taps request metadata instead, and settings opens directly for a result.
 */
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

class PrepareMenuListener constructor(internal val activity: HomeActivity) : NavigationView.NavigationItemClickedListener {

    /**
     * When media aggregation is not allowed, nothing happens and the drawer stays open.
     */
    override fun showAnalyzeInfoActivity() {
        if (activity.prefs.isMediaAggregationAllowed) {
            activity.onDrawerClosedRunnable = ShowAnalyzeInfoActivityRunnable(this)
            activity.binding.drawerLayout?.closeDrawers()
        }
    }

    /**
     * No repeat check: the task is stored and the drawer closed on every tap, as with eject,
     * backup and restore.
     */
    override fun onNotificationsClicked() {
        activity.onDrawerClosedRunnable = NotificationsClickedRunnable(this)
        activity.binding.drawerLayout?.closeDrawers()
    }

    override fun onEjectClicked() {
        activity.onDrawerClosedRunnable = EjectClickedRunnable(this)
        activity.binding.drawerLayout.closeDrawers()
    }

    override fun onBackupOptionClicked() {
        activity.onDrawerClosedRunnable = BackupOptionClickedRunnable(this)
        activity.binding.drawerLayout.closeDrawers()
    }

    override fun onRestoreOptionClicked() {
        activity.onDrawerClosedRunnable = RestoreOptionClickedRunnable(this)
        activity.binding.drawerLayout.closeDrawers()
    }

    override fun onSaveToStorageClicked() {
        // Read before closeDrawers, so it reflects whether the drawer was open when the item was
        // tapped.
        val isSlideDrawerOpened = activity.isSideDrawerOpen()
        activity.binding.drawerLayout?.closeDrawers()
        // The drawer is closed before this check, so a repeat tap still closes it.
        if (activity.folderNavigator.selectedStorageType == FolderNavigator.SAVED_TO_STORAGE) return

        val optionSelectedFile = StorageSDKFileSource.javaIOSource(AppConstants.PATH_TO_SAVE_TO_FOLDER)
        activity.onDrawerClosedRunnable = SaveToStorageClickedRunnable(this, optionSelectedFile)

        // The task is stored before the folder is created in the background. It runs here only if
        // the drawer was closed, and a failure goes to SaveToStorageErrorConsumer without running
        // it.
        createFolderIfNotExist(optionSelectedFile).onBackground()
                .subscribe({
                    if (!isSlideDrawerOpened) {
                        activity.onDrawerClosedRunnable?.run()
                    }
                }, SaveToStorageErrorConsumer)
    }

    override fun onPhoneStorageClicked() {
        val isSlideDrawerOpened = activity.isSideDrawerOpen()
        activity.binding.drawerLayout.closeDrawers()
        if (activity.folderNavigator.selectedStorageType == FolderNavigator.PHONE_STORAGE) return

        activity.onDrawerClosedRunnable = PhoneStorageClickedRunnable(this)
        // A closed drawer would not close again, so the task is run directly.
        if (!isSlideDrawerOpened) {
            activity.onDrawerClosedRunnable?.run()
        }
    }

    override fun onVolumeClicked(volume: StorageSDKVolume) {
        activity.binding.drawerLayout?.closeDrawers()
        // Only the same volume counts as a repeat; a different volume name with TOTE_STORAGE still
        // switches.
        if (activity.folderNavigator.selectedStorageType == FolderNavigator.TOTE_STORAGE && activity.folderNavigator.selectedVolumeName == volume.name) return

        // No direct run here; the task is stored and metadata is requested for the volume by name.
        activity.onDrawerClosedRunnable = VolumeClickedRunnable(this, volume)
        activity.requestForMetadata(volume.name)
    }

    override fun onAdditionalStorageClicked(safPath: String) {
        val isSlideDrawerOpened = activity.isSideDrawerOpen()
        activity.binding.drawerLayout.closeDrawers()
        if (activity.folderNavigator.selectedStorageType == FolderNavigator.SDCARD_STORAGE) return

        // Without SAF permission for the path, the access dialog is shown and no task is stored.
        if (!FileUtils.isSafPermissionProvided(activity, safPath)) {
            activity.dialogAccessSAF()
            return
        }

        activity.onDrawerClosedRunnable = AdditionalStorageClickedRunnable(this, safPath)
        if (!isSlideDrawerOpened) {
            activity.onDrawerClosedRunnable?.run()
        }
    }

    override fun onConfigurationSettingsClicked() {
        activity.binding.drawerLayout?.closeDrawers()
        // Passes whether Tote is connected and uses request code 100 for the result.
        activity.startActivityForResult(Intent(activity, SettingsActivity::class.java).putExtra(AppConstants.INTENT_TOTE_CONNECTED, activity.isToteConnected), 100)
    }

    override fun onIndexVolumeClicked(appDatabase: AppDatabase) {
        val isSlideDrawerOpened = activity.isSideDrawerOpen()

        activity.binding.drawerLayout?.closeDrawers()
        // The info dialog is shown before the repeat check, so it appears even when this index
        // volume is already selected.
        activity.showIndexInfoDialog()

        // With INDEX_VOLUMES, indexDirToNavigate must be non-null or `!!` throws.
        if (activity.folderNavigator.selectedStorageType == FolderNavigator.INDEX_VOLUMES && appDatabase.equals(activity.folderNavigator.indexDirToNavigate!!.volumeName())) {
            return
        }
        activity.onDrawerClosedRunnable = IndexVolumeClickedRunnable(this, appDatabase)
        if (!isSlideDrawerOpened) {
            activity.onDrawerClosedRunnable?.run()
        }
    }
}
