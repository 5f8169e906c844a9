@file:JvmName("BottomNavigationViewKt")

package com.selnobex.tote.ui.customView

import android.widget.LinearLayout

fun LinearLayout.changeEnabledState(shouldEnable: Boolean) {
    this.post {
        this.isClickable = shouldEnable
        this.isEnabled = shouldEnable
        // Posted, so combined with the caller's post the change lands two main-loop passes after
        // the request. A disabled tab is dimmed to 30% opacity.
        this.alpha = if (shouldEnable) 1.0f else 0.3f
    }
}
