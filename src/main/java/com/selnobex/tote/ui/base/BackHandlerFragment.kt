package com.selnobex.tote.ui.base

/**
 * A fragment implementing this decides whether a back press is consumed.
 */
interface BackHandlerFragment {
    /**
     * Called when the back key is pressed.
     *
     * @return True if the back press was consumed. False otherwise.
     */
    fun onBackPressed(): Boolean
}
