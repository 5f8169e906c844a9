/*
 * Shows a banner with the state of an external device connection, driven by device events from an
 * injected EventBus. Each constructor inflates the layout into this view, injects dependencies,
 * starts hidden and registers for events; attach and detach register and unregister again. The
 * event handler sets the banner's visibility and error flag, and most branches clear the
 * connecting flag on HomeActivity. showConnecting shows a progress state and showConnected a
 * connected state with dismiss options.
 */
package com.selnobex.tote.ui.customView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil

import com.selnobex.tote.BaseApplication
import com.selnobex.tote.R
import com.selnobex.tote.databinding.ViewToteConnectionBinding
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.isVisible

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ToteConnectionView : FrameLayout {
    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var prefsUtils: PrefsUtils
    private var binding: ViewToteConnectionBinding? = null
    private var isConnecting: Boolean = false
    companion object{
        /**
         * Shared by all instances; showConnecting resets it to false.
         */
        var isFromOnBoarding: Boolean=false
    }

    constructor(context: Context) : super(context) {
        initializeView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initializeView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initializeView(context)
    }

    private fun initializeView(context: Context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_tote_connection,
            this,
            true
        )
        // Must run before prefsUtils and eventBus are read below; if the component is null, those
        // lateinit reads throw.
        DaggerComponentManager.getAppComponent()?.inject(this)
        // Stays hidden until an event or a direct call shows it.
        binding?.root?.visibility = View.GONE
        binding?.isInErrorState = false
        // The device name is read once here, so a later name change is not reflected in the error
        // text; the !! throws if inflation gave no binding.
        binding?.connectionErrorContainer!!.findViewById<AppCompatTextView>(R.id.connecting_tote_error).text =
            String.format(
                context.getString(R.string.connecting_to_tote_error),
                prefsUtils.connectedDeviceName
            )
        eventBus.register(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The constructor already registered, and EventBus throws when a subscriber registers
        // twice, so only re-register after a detach.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            eventBus.unregister(this)
        } catch (t: Throwable) {
            // ignored: the view may not be registered
        }
    }

    fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * MAIN delivery keeps every view change below on the UI thread, whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevingDeviceRelatedEvent(event: BaseApplication.DeviceRelatedEvents) {

        // Cleared for every event; only the OnConnectionChanged connected branch sets it again,
        // through showConnecting.
        isConnecting = false
        if (event is BaseApplication.DeviceRelatedEvents.NoExternalDeviceFound) {
            binding?.root?.visibility = View.GONE
            HomeActivity.setConnecting(false)
        } else if (event is BaseApplication.DeviceRelatedEvents.ConnectedDeviceError) {
            binding?.root?.visibility = View.GONE
            binding?.isInErrorState = true
            showToast(
                event.exception.message ?: resources.getString(R.string.message_reconnect_device)
            )
            HomeActivity.setConnecting(false)
        } else if (event is BaseApplication.DeviceRelatedEvents.ConnectedDeviceList) {
            if (event.list.isNotEmpty()) {
                // While the connected options are already shown, a repeat list is ignored; this
                // return also skips the setConnecting(false) below.
                if (binding?.layConnectionOptions?.isVisible() == true) return;
                showConnected()
            } else {
                binding?.isInErrorState = true
                showToast(resources.getString(R.string.message_device_not_found))
            }
            HomeActivity.setConnecting(false)
        } else if (event is BaseApplication.DeviceRelatedEvents.DisconnectedDeviceList) {
            // An empty list leaves the banner as it is, but the connecting flag is still cleared.
            if (event.disconnectedList.isNotEmpty()) {
                binding?.root?.visibility = View.GONE
                binding?.isInErrorState = false
            }
            HomeActivity.setConnecting(false)
        } else if (event is BaseApplication.DeviceRelatedEvents.OnConnectionChanged) {
            // A connection change first shows the progress state; a later ConnectedDeviceList
            // event switches it to the connected state.
            if (event.isConnected) {
                showConnecting()
            } else {
                binding?.root?.visibility = View.GONE
                HomeActivity.setConnecting(false)
            }
        } else if (event is BaseApplication.DeviceRelatedEvents.onDeviceEjected) {
            dismissView()
            HomeActivity.setConnecting(false)
        }
    }

    private fun showConnected() {
        binding?.root?.visibility = View.VISIBLE
        binding?.isInErrorState = false
        // INVISIBLE rather than GONE keeps the progress bar's space in the layout.
        binding?.progressBar?.visibility = View.INVISIBLE
        binding?.tvConnectionStatus?.text =
            String.format(
                context.getString(R.string.label_my_tote_connected),
                prefsUtils.connectedDeviceName
            )

        binding?.layConnectionOptions?.visibility = View.VISIBLE
        // The listener is set again on each call; it only hides the banner and, unlike
        // dismissView, leaves the error flag as it is.
        binding?.layConnectionOptions?.findViewById<AppCompatTextView>(R.id.tvDismiss)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    binding?.root?.visibility = View.GONE

                }
            })
    }

    fun showConnecting() {
        binding?.isInErrorState = false
        isFromOnBoarding=false
        isConnecting = true
        binding?.root?.visibility = View.VISIBLE
        binding?.progressBar?.visibility = View.VISIBLE
        binding?.tvConnectionStatus?.text =
            String.format(
                context.getString(R.string.connecting_to_tote),
                prefsUtils.connectedDeviceName
            )

        // Hiding the options here lets the check in the ConnectedDeviceList branch pass, so the
        // next device list shows the connected state.
        binding?.layConnectionOptions?.visibility = View.INVISIBLE
    }

    fun dismissView() {
        binding?.root?.visibility = View.GONE
        binding?.isInErrorState = false
    }

    /**
     * The host supplies the action for the open button; it has no effect if inflation gave no
     * binding.
     */
    fun setOnOkClickListener(clickListener: OnClickListener) {
        binding?.tvOpen?.setOnClickListener(clickListener)
    }


}
