package com.selnobex.tote.ui.customView.drawer

import android.view.View
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent
import com.selnobex.tote.databinding.ViewChildMenuItemBinding

/**
 * OnClickListener for a volume item in the navigation view.
 *
 * @param childBinding Binding of the item
 * @param volume StorageSDKVolume item corresponding to this binding
 * @param navigationView NavigationView this item is contained in (it is necessary for communication of click on the item on this level)
 */
internal class VolumeClickListener(
        private val childBinding: ViewChildMenuItemBinding,
        private val volume: StorageSDKVolume,
        private val navigationView: NavigationView) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The callback is optional: with none set, only the analytics event below is posted.
        navigationView.navigationItemCallback?.onVolumeClicked(childBinding.volume!!)
        // The event label is the base label, a space, then the volume name, so clicks are told
        // apart per volume.
        navigationView.analyticsManager.postClickInformation(
                ButtonClickEvent(
                        TelemetryActivityConstants.navigationViewToteVolumeSelectedId.first,
                        TelemetryActivityConstants.navigationViewToteVolumeSelectedId.second + " " + volume.name))
    }
}
