/*
 * Carries whether storage is mounted from the receiver to observers.
 */
package com.selnobex.tote.utils

class SdCardMountStatusChanged(val isMounted: Boolean)
