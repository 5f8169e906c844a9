/*
 * Holds the latest mount status as a singleton Observable, so every registered observer hears each
 * change.
 */
package com.selnobex.tote.utils

import java.util.Observable
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SdCardMountStatusObserver @Inject constructor() : Observable() {
    var newStatus: SdCardMountStatusChanged? = null
        private set

    fun updateStatus(status: SdCardMountStatusChanged) {
        newStatus = status
        // Observable only notifies observers after setChanged. Observers get no argument and read
        // newStatus instead.
        setChanged()
        notifyObservers()
    }
}
