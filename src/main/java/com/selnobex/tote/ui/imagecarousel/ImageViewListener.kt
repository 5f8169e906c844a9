package com.selnobex.tote.ui.imagecarousel

/**
 * Listener for image view events
 */
interface ImageViewListener {

    /**
     * Takes no state, so the implementer must track whether immersive mode is currently on.
     */
    fun toggleImmersiveMode()
}
