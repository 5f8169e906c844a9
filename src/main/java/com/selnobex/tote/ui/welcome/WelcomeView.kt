/*
 * Callbacks that WelcomeViewModel uses to drive the welcome screen: connection progress, toasts,
 * the connect prompt, and navigation to home or registration.
 */
package com.selnobex.tote.ui.welcome

import com.selnobex.tote.ui.base.MvvmView

interface WelcomeView : MvvmView {
    fun showToteConnectionInProgress()
    fun dismissToteConnectionProgress()
    fun showToastMessage(message: String)
    fun showToastMessage(resourceId: Int)
    fun showConnectToteGif()
    fun launchHome(withSource: Int, showConnection: Boolean = false)
    fun launchRegistrationScreen()
}
