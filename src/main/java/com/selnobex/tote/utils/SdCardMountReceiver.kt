/*
 * Listens for storage mount and unmount broadcasts and passes the new state to the shared
 * SdCardMountStatusObserver.
 */
package com.selnobex.tote.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.selnobex.tote.injection.DaggerComponentManager
import javax.inject.Inject

class SdCardMountReceiver : BroadcastReceiver() {
    @Inject lateinit var prefsUtils: PrefsUtils
    @Inject lateinit var statusObserver: SdCardMountStatusObserver

    /**
     * If the app component is null, the injected fields stay unset, and onReceive then fails when
     * it reads statusObserver.
     */
    init {
        val component = DaggerComponentManager.getAppComponent()
        component?.inject(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == Intent.ACTION_MEDIA_MOUNTED) {
            statusObserver.updateStatus(SdCardMountStatusChanged(true))
        } else if (intent?.action == Intent.ACTION_MEDIA_UNMOUNTED) {
            statusObserver.updateStatus(SdCardMountStatusChanged(false))
        }
    }
}
