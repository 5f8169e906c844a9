/*
 * Declares the callbacks a home screen offers its view model on top of MvvmView: toasts, storage
 * statistics, permission and SAF prompts, connected and disconnected device lists, navigation
 * updates for database volumes, and removal of the Tote entry.
 */
package com.selnobex.tote.ui.home

import android.content.Intent

import com.galmefen.storage_sdk.StorageSDKDevice
import com.selnobex.tote.dbinterface.AppDatabase
import com.selnobex.tote.ui.base.MvvmView

interface HomeView : MvvmView {
    fun stopDbServices()
    fun grantedPermissions()
    fun showToast(id: Int, time: Int)
    fun showToast(string: String?, time: Int)
    fun showStats(totalSize: Long, freeSize: Long, sizeUsed: Long)
    fun canProceedWithSelection(): Boolean
    fun onErrorInitDrive()
    fun dialogAccessSAF()
    fun setIsConnecting()
    fun startActivityFromViewModel(intent: Intent?)
    fun updateHeaderLeftIcon()
    fun addDatabaseVolumesToNavigation(driveVolumes: Map<String, ArrayList<AppDatabase>>)
    fun invalidateMenu()
    fun navigationBarRemoveIndexPreview()
    fun disconnectedDevicesList(disConnected: List<StorageSDKDevice>)

    fun showUpdateAvailable()

    /**
     * With the defaults, a call with only the list does not open the first volume but does start
     * the database process.
     */
    fun devicesList(deviceList: List<StorageSDKDevice>, shouldOpenFirstVolume: Boolean = false, startDatabaseProcess: Boolean = true)

    fun removeToteFromNavigation(deInitializeExternalStorage: Boolean = true)

}
