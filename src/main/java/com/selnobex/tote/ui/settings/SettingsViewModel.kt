/*
 * Builds the settings screen's rows, reports whether an app update is available, finds an offline
 * user manual on the connected drive, and passes numeric codes to a feature unlocker. Results
 * reach the screen through mvvmView, and Rx subscriptions are kept in compositeDisposable or added
 * with addDisposable. setToteConnectionStatus should be called before openOfflineUserManual,
 * because isToteConnected starts false and the manual lookup then only shows the no-internet
 * dialog. The lookup finds the folder first and then the file, and the file step stores
 * userManualSourceFile for the success handler to read.
 */
package com.selnobex.tote.ui.settings

import android.content.Context
import android.text.TextUtils
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.MagicCodeFeatureUnlocker
import com.selnobex.tote.R
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.repository.AppUpdateRepository
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.backup.toSingle
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.getFileList
import com.selnobex.tote.utils.file.fileOperations.forToteAndPhone.getFolderAndFilesIn
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class SettingsViewModel @Inject constructor(private val appUpdateRepository: AppUpdateRepository,@ApplicationContext private val  context: Context):BaseViewModel<SettingsView>() {

    /**
     * Assigned in openOfflineUserManual before the lookup chain reads it.
     */
    private lateinit var driveRootPath: StorageSDKFileSource
    /**
     * Set only when searchForUserManualFile finds a match, so it is assigned before the success
     * handler pairs it with the found file.
     */
    private lateinit var userManualSourceFile: StorageSDKFileSource
    private var isToteConnected = false

    @Inject
    lateinit var magicCodeFeatureUnlocker: MagicCodeFeatureUnlocker

    @Inject
    lateinit var fileOperationQueue: FileOperationQueue

    @Inject
    lateinit var prefsUtils: PrefsUtils

    /**
     * The public Int codes are passed to showDialogForUserManual, and the private strings are
     * exception messages matched in openOfflineUserManual's error handler.
     */
    companion object {
        const val USER_MANUAL_FOUND=0
        private const val USER_MANUAL_FILE_NOT_FOUND="UserManualFileNotFound"
        private const val USER_MANUAL_FOLDER_NOT_FOUND="UserManualFolderNotFound"
        private const val USER_MANUAL_FILE_NAME="usermanual.pdf"
        private const val USER_MANUAL_FOLDER_NAME="usermanual"
        const val NO_INTERNET_DIALOG=1
        const val USER_MANUAL_MISSING=2
    }

    fun checkIfOperationInProgress(): Boolean {
        // True while the queue holds a current operation.
        return fileOperationQueue.currentOperation!=null
    }

    fun fetchAppUpdateInfo(){
        // State 0 is shown while the request runs, then 1 means an update is available and 2 means
        // none.
        mvvmView?.showAppUpdateState(0)
        compositeDisposable += appUpdateRepository.isAppUpdateAvailable()
            .onBackground()
            .subscribe({
                mvvmView?.showAppUpdateState(if (it) 1 else 2)
            },{
                // A failed check is shown the same as no update, state 2.
                mvvmView?.showAppUpdateState(2)
                Timber.e(it)

            })
    }
    fun openOfflineUserManual() {
        //If Tote is not connected show a dialog
        if(!isToteConnected){
            mvvmView?.showDialogForUserManual(NO_INTERNET_DIALOG,null)
        }else {
            //If Tote is connected check for User Manual file and load it
            //Get the root folder of the target drive
            val driveRootPathString = prefsUtils.firstVolumeRootPath
            // With an empty root path nothing is shown to the user, and the path is only logged.
            if (driveRootPathString.isNotEmpty()) {
                driveRootPath = StorageSDKFileSource.storageSDKIOSource(driveRootPathString)

                // Lists the root entries, picks the usermanual folder, lists its children and
                // picks usermanual.pdf; a miss at either step ends the chain with a named
                // exception.
                compositeDisposable += getFolderAndFilesIn(driveRootPath)
                    .map { searchForUserManualFolder (it.first) }
                    .flatMap { searchForUserManualFile(driveRootPath.children(it.name)) }
                    .onBackground()
                    .subscribe({
                        //Return User Manual file and its source
                        mvvmView?.showDialogForUserManual(USER_MANUAL_FOUND, Pair(it,userManualSourceFile))
                    }, {
                        // Missing folder and missing file share one dialog, and any other error is
                        // only logged.
                        if (it.message==USER_MANUAL_FILE_NOT_FOUND || it.message==USER_MANUAL_FOLDER_NOT_FOUND){
                            mvvmView?.showDialogForUserManual(USER_MANUAL_MISSING, null)
                        }
                        else {
                            Timber.e(it)
                        }

                    })
            } else {
                Timber.e("UserManual: Root path is empty")
            }
        }
    }

    /**
     * Return the User manual file, throw exception if not
     */
    private fun searchForUserManualFile(userManualFolder: StorageSDKFileSource): Single<StorageSDKFile> {
        // The listing is subscribed on the io scheduler, and the map runs on the thread that emits
        // the list.
        return getFileList(userManualFolder)
                .subscribeOn(Schedulers.io())
                .map {
                    var userManualFile:StorageSDKFile?=null
                    for (file in it) {
                        // The match ignores case, so "UserManual.PDF" matches, and the loop stops
                        // at the first match.
                        if (file.name.equals(USER_MANUAL_FILE_NAME, true)) {
                            userManualSourceFile = userManualFolder.children(file.name)
                            userManualFile=file
                            break
                        }
                    }
                    // If no entry matched, the exception carries USER_MANUAL_FILE_NOT_FOUND, which
                    // the caller turns into USER_MANUAL_MISSING.
                    userManualFile?:throw Exception(USER_MANUAL_FILE_NOT_FOUND)
                }
                .subscribeOn(Schedulers.io())

    }

    /**
     * Return the user manual folder from provided list of folders and files
     */
    private fun searchForUserManualFolder(files: List<StorageSDKFile>): StorageSDKFile {
        var storageSDKFile: StorageSDKFile?=null
        for (file in files) {
            // The list holds both folders and files, so any entry named usermanual in any case
            // matches, and the first one wins.
            if (file.name.equals(USER_MANUAL_FOLDER_NAME, true)) {
                storageSDKFile=file
                break
            }
        }
        return storageSDKFile?:throw Exception(USER_MANUAL_FOLDER_NOT_FOUND)
    }

    fun setToteConnectionStatus(isToteConnected:Boolean){
        this.isToteConnected = isToteConnected
    }

    /**
     * Appends to the caller's list without clearing it. Device rows appear only when connected,
     * four more appear only for the EMPOWERDRIVE flavor, and the app rows are always added.
     */
    fun prepareEntries(list: java.util.ArrayList<SettingsItem>, toteConnected: Boolean) {
        if (toteConnected){
            // An update is flagged when either stored server response is non-empty.
            val isFirmwareUpdateAvailable = prefsUtils.mcuServerResponse.isNotEmpty() || prefsUtils.jMicronServerResponse.isNotEmpty()

            //Device Setting
            list.add(HeaderSettingsItem(String.format(context.getString(R.string.settings_header_tote_setting),
                prefsUtils.connectedDeviceName)))
            list.add(RegularSettingsItem(R.string.settings_rename, true, true))

            if(AppConstants.currentFlavor==AppConstants.Flavor.EMPOWERDRIVE) {
                list.add(RegularSettingsItem(R.string.settings_device_registration, true,true))
                val currentFirmWareVersion = prefsUtils.mcuVersion
                list.add(FirmwareUpgradeItem(R.string.settings_firmware_version, currentFirmWareVersion,isFirmwareUpdateAvailable))
                list.add(RegularSettingsItem(R.string.settings_help, true, true))
                list.add(RegularSettingsItem(R.string.settings_restart, false, false))
            }
        }

        //App Setting
        list.add(HeaderSettingsItem(context.getString(R.string.settings_header_app_settings)))
        list.add(RegularSettingsItem(R.string.label_media_sorting, true,true))
        list.add(RegularSettingsItem(R.string.settings_about, true, true))
        list.add(RegularSettingsItem(R.string.settings_share_data_usuage, true, true))
        // The version text is a fixed literal here, not read from the app.
        list.add(AppUpdateSettingsItem(R.string.settings_app_update, "01.00.00.20.19",false,true))
        list.add(RegularSettingsItem(R.string.settings_report_problem, true, true))
        list.add(RegularSettingsItem(R.string.change_locale_to, true, true))
    }

    fun processMagicalCode(input :String) {
        // Only non-empty, all-digit input is parsed: "1234" becomes 1234, while "12a" or "" goes
        // straight to noFeatureForCode.
        if(input.isNotEmpty() && TextUtils.isDigitsOnly(input)) {
            // If unlockFeature or toSingle returns null, the elvis at the end reports
            // noFeatureForCode. Otherwise a null result in the callback does the same, and a
            // non-null result reports the unlocked feature.
            magicCodeFeatureUnlocker.unlockFeature(Integer.parseInt(input))?.toSingle()?.onBackground()?.subscribe { unlockedFeature, _ ->
                if(unlockedFeature!=null){
                    mvvmView?.featureUnlocked(unlockedFeature)
                }else{
                    mvvmView?.noFeatureForCode(input)
                }
            }?.let { addDisposable(it) } ?: mvvmView?.noFeatureForCode(input)
        } else {
            mvvmView?.noFeatureForCode(input)
        }
    }
}
