/*
 * Turns device events from the EventBus into calls on the attached onboarding view. Call init
 * first, because nothing is delivered before it registers. Handlers run on the main thread, and
 * each view call is skipped when no view is attached.
 */
package com.selnobex.tote.ui.onboarding

import android.content.res.Resources
import com.selnobex.tote.BaseApplication.DeviceRelatedEvents
import com.selnobex.tote.R
import com.selnobex.tote.ui.base.BaseViewModel
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OnBoardingViewModel @Inject constructor() : BaseViewModel<OnBoardingView>() {

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var resources: Resources

    fun init() {
        eventBus.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingDeviceRelatedEvent(event: DeviceRelatedEvents) {
        when (event) {
            is DeviceRelatedEvents.NoExternalDeviceFound -> mvvmView?.showProgress(false)
            is DeviceRelatedEvents.ConnectedDeviceList -> mvvmView?.navigateToTote()
            is DeviceRelatedEvents.ConnectedDeviceError -> {
                // Shows the exception's own message, falling back to the reconnect string when the
                // exception has none.
                val message = event.exception.message ?: resources.getString(R.string.message_reconnect_device)
                mvvmView?.showToast(message)
                mvvmView?.showProgress(false)
            }
            is DeviceRelatedEvents.DisconnectedDeviceList -> mvvmView?.showProgress(false)
            is DeviceRelatedEvents.OnConnectionChanged -> {
                // Only a new connection shows progress. The later found, not-found, error or
                // disconnected events hide it or move on.
                if (event.isConnected) {
                    mvvmView?.showProgress(true)
                }
            }
            else -> {}
        }
    }

}
