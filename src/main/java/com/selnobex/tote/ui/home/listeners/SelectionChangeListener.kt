package com.selnobex.tote.ui.home.listeners

/**
 * Interface to listen the file selection change
 */
interface SelectionChangeListener {
    /**
     * Carries no data, so listeners must query the current selection themselves.
     */
    fun onFileSelectionChanged()
}
