/*
 * Closes the connection-failed screen once a connected device list arrives. The view model
 * subscribes to the event bus while a view is attached and forwards only that event to the view.
 */
package com.selnobex.tote.ui.connectfailed

import com.selnobex.tote.BaseApplication
import com.selnobex.tote.ui.base.BaseViewModel
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConnectionFailedViewModel  @Inject constructor(private val eventBus: EventBus) : BaseViewModel<ConnectionFailedView>() {

    override fun attachView(view: ConnectionFailedView) {
        super.attachView(view)
        // This registration is paired with the unregister in detachView, so events arrive only
        // between attach and detach.
        eventBus.register(this)
    }

    override fun detachView() {
        super.detachView()
        eventBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingDeviceRelatedEvent(event: BaseApplication.DeviceRelatedEvents) {
        when (event) {
            is BaseApplication.DeviceRelatedEvents.ConnectedDeviceList ->{
                /*Connected device list received, finishing the activity*/
                mvvmView?.finishActivity()
            }
            else -> {
            }
        }
    }
}
