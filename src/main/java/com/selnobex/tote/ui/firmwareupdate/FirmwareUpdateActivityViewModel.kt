/*
 * Decides whether a user's firmware update may start, and keeps the auto-update switch in step
 * with stored preferences. doUpdate logs a button click, then checks in a fixed order: network
 * connection, database readiness, and the file operation queue. Only when all three pass does it
 * ask the bound view to start the upgrade. The checked property takes its first value from prefs
 * and notifies data binding when set, while setAutoUpdate writes the preference.
 */
package com.selnobex.tote.ui.firmwareupdate

import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.databinding.Bindable
import com.selnobex.tote.BR
import com.selnobex.tote.R
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.file.FileOperationQueue
import javax.inject.Inject
import timber.log.Timber

class FirmwareUpdateActivityViewModel @Inject constructor(val prefs: PrefsUtils,
                                                          var fileOperationQueue: FileOperationQueue,
                                                          private val connectivityManager: ConnectivityManager,
                                                          private val databaseStatus: DatabaseStatus)
    : BaseViewModel<FirmwareUpdateActivityView>() {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Read from prefs once, at construction. Setting checked only refreshes the binding and never
     * writes prefs; setAutoUpdate does the writing.
     */
    @get:Bindable
    var checked: Boolean = prefs.isFirmwareAutoUpdate
        get() {
            Timber.d("FirmwareUpdateActivityViewModel.getChecked checked=$field")
            return field
        }
        set(value) {
            field = value
            notifyPropertyChanged(BR.checked)
        }

    fun doUpdate() {
        analyticsManager.postClickInformation(
            ButtonClickEvent(
                TelemetryActivityConstants.firmwareUpdateActivityButtonClickedId.first.toLong(),
                TelemetryActivityConstants.firmwareUpdateActivityButtonClickedId.second
            )
        )
        // The first failing check picks the only message shown. For example, when the device is
        // offline and the database is also busy, only the internet dialog appears.
        if (!isNetworkAvailable) {
            mvvmView?.showDialogInternetNotConnected()
        } else if (!databaseStatus.isNewDbPreparedForAllVolumes() || databaseStatus.isProcessingAnyVolume()) {
            mvvmView?.showToast(R.string.message_wait_for_db_process_to_complete)
        } else {
            // A non-null current operation means the file queue is busy, so the update is refused
            // with a dialog instead of starting.
            if (fileOperationQueue.currentOperation != null) {
                mvvmView?.showDialogTaskInProgress()
            } else {
                startFirmwareUpdateService()
            }
        }
    }

    private fun startFirmwareUpdateService() {
            Timber.d("FirmwareUpdateActivityViewModel.startFirmwareUpdateService")
        mvvmView?.startFirmwareUpgrade()
    }

    /**
     * True only when there is an active network and it reports connected. With no active network,
     * activeNetworkInfo is null and the result is false.
     */
    private val isNetworkAvailable: Boolean
        get() {
            var isAvailable = false
            val activeNetworkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                isAvailable = true
            }
            return isAvailable
        }

    /**
     * Persists the choice only. It neither changes checked nor notifies the binding.
     */
    fun setAutoUpdate(checked: Boolean) {
        Timber.d("FirmwareUpdateActivityViewModel.setAutoUpdate checked=$checked")
        prefs.isFirmwareAutoUpdate = checked
    }
}
