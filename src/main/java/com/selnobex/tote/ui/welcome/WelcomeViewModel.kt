/*
 * Turns device connection events from the EventBus into welcome-screen updates and navigation. It
 * receives events only between attachView and detachView, since that is when it is registered.
 * Error, empty-list, disconnect and eject events clear the stored serial number and show the
 * connect prompt. A non-empty device list routes to home or to registration, depending on the
 * registration check. A serial number cleared on error is parked in tempSerialNumber and written
 * back on the next connection change.
 */
package com.selnobex.tote.ui.welcome

import android.content.Context

import com.selnobex.tote.BaseApplication.DeviceRelatedEvents
import com.selnobex.tote.BaseApplication.DeviceRelatedEvents.ConnectedDeviceError
import com.selnobex.tote.BaseApplication.DeviceRelatedEvents.ConnectedDeviceList
import com.selnobex.tote.BaseApplication.DeviceRelatedEvents.DisconnectedDeviceList
import com.selnobex.tote.BaseApplication.DeviceRelatedEvents.NoExternalDeviceFound
import com.selnobex.tote.BaseApplication.DeviceRelatedEvents.OnConnectionChanged
import com.selnobex.tote.BaseApplication.DeviceRelatedEvents.onDeviceEjected
import com.selnobex.tote.R
import com.selnobex.tote.injection.qualifiers.ApplicationContext
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.DeviceConnectionException
import com.selnobex.tote.utils.PrefsUtils

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class WelcomeViewModel @Inject constructor(
    private val prefsUtils: PrefsUtils,
    private val eventBus: EventBus,
    @ApplicationContext private val context: Context
) :
    BaseViewModel<WelcomeView>() {


    /**
     * Set only on a connection error and never reset to null, so once set it is restored on every
     * later OnConnectionChanged.
     */
    private var tempSerialNumber: String? = null
    /**
     * Either source counts: an empty serial list with stored registration details still returns
     * true.
     */
    fun isAnyDeviceRegistered(): Boolean {
        return prefsUtils.serialNumberList.isNotEmpty() || prefsUtils.getRegistrationDetails()
            .isNotEmpty()

    }

    /**
     * The view is attached before registering, so an event that arrives right away already finds a
     * view.
     */
    override fun attachView(view: WelcomeView) {
        super.attachView(view)
        eventBus.register(this)
    }

    override fun detachView() {
        super.detachView()
        eventBus.unregister(this)
    }

    /**
     * Runs on the main thread whatever thread posted the event; each getMvvmView()?. call is
     * skipped when no view is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingDeviceRelatedEvent(event: DeviceRelatedEvents) {
        Timber.e(event.toString())
        Timber.w("handleLaunchIntent $event")
        when (event) {
            is NoExternalDeviceFound -> {
                getMvvmView()?.showToteConnectionInProgress()
            }
            is ConnectedDeviceError -> {
                // A DeviceConnectionException produces no toast; any other exception shows the
                // generic connection-failed message.
                if (event.exception is DeviceConnectionException) {
                } else {
                    getMvvmView()?.showToastMessage(R.string.message_tote_connection_failed)
                }
                // Captured before clearToteSn wipes it; the guard keeps an earlier parked value
                // when the current one is null or empty.
                if (!prefsUtils.serialNumber.isNullOrEmpty()) {
                    tempSerialNumber = prefsUtils.serialNumber
                }
                prefsUtils.clearToteSn()
                Timber.w("handleLaunchIntent  $tempSerialNumber ${prefsUtils.serialNumber} $event")
                getMvvmView()?.dismissToteConnectionProgress()
                getMvvmView()?.showConnectToteGif()
            }
            is ConnectedDeviceList -> {
                Timber.e("Getting SerialNumber called from welcomeViewModel")
                // A non-empty list goes to home with the TOTE_MEMORY source (showConnection
                // defaults to false) if registered, otherwise to registration.
                if (event.list.isNotEmpty()) {
                    when {
                        prefsUtils.checkIfRegistered() -> getMvvmView()?.launchHome(
                            Constant.TOTE_MEMORY
                        )
                        else -> getMvvmView()?.launchRegistrationScreen()
                    }
                } else {
                    // An empty list is handled like a failure: toast, clear the serial number,
                    // reset to the connect prompt.
                    getMvvmView()?.showToastMessage(R.string.message_no_device_found)
                    prefsUtils.clearToteSn()
                    getMvvmView()?.dismissToteConnectionProgress()
                    getMvvmView()?.showConnectToteGif()
                }
            }
            is DisconnectedDeviceList -> {
                // Disconnect resets to the connect prompt without any toast.
                prefsUtils.clearToteSn()
                getMvvmView()?.dismissToteConnectionProgress()
                getMvvmView()?.showConnectToteGif()
            }
            is OnConnectionChanged -> {
                Timber.e("Joy Drive connection after change ${event.isConnected}")
                // Restores the serial number parked by an earlier error; it does nothing if no
                // error has parked one yet.
                tempSerialNumber?.also {
                    prefsUtils.serialNumber =it
                }
                Timber.w("2. handleLaunchIntent  $tempSerialNumber ${prefsUtils.serialNumber} $event")

                // Disconnection only dismisses the progress here; unlike the other reset paths, it
                // does not show the connect prompt.
                if (event.isConnected) {
                    getMvvmView()?.showToteConnectionInProgress()
                } else {
                    getMvvmView()?.dismissToteConnectionProgress()
                }

            }
            is onDeviceEjected -> {
                // Ejection gets the same reset as a disconnect.
                prefsUtils.clearToteSn()
                getMvvmView()?.dismissToteConnectionProgress()
                getMvvmView()?.showConnectToteGif()
            }
        }
    }
}
