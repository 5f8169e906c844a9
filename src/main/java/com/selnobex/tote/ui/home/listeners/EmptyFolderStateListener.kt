package com.selnobex.tote.ui.home.listeners

/**
 * Folder state change listener
 */
interface EmptyFolderStateListener {
    /**
     * Takes no arguments, so the implementer must re-read the folder state itself.
     */
    fun onFolderStateChanged()
}
