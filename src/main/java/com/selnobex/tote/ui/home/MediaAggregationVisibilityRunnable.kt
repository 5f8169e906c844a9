/*
 * Brings the home screen's navigation chrome in line with the media aggregation preference: the
 * side arrow follows the preference directly, while the bottom navigation container appears only
 * if the preference allows it and both share and paste controls are gone.
 */
package com.selnobex.tote.ui.home

import android.view.View

internal class MediaAggregationVisibilityRunnable(private val activity: HomeActivity) : Runnable {
    override fun run() {
        activity.binding.navigationView.setToteSideArrowVisibility(activity.prefs.isMediaAggregationAllowed)
        // Bottom navigation is shown only when no share/paste control is on screen
        val canVisible = activity.prefs.isMediaAggregationAllowed
                && activity.binding.shareControlContainer.visibility == View.GONE
                && activity.binding.pasteControlContainer.visibility == View.GONE
        activity.binding.containerBottomNav.apply {
            if (canVisible) {
                visibility = View.VISIBLE
                // Raised so that it draws above sibling views.
                bringToFront()
                // Database preparation is started only when the bottom navigation is shown.
                activity.externalDriveManager.handleDatabasePreparation()
            } else {
                visibility = View.GONE
            }
        }
    }
}
