/*
 * Callbacks the registration view model uses to drive the screen: field errors, the offers switch,
 * error messages and leaving for the next screen.
 */
package com.selnobex.tote.ui.registration

import com.selnobex.tote.ui.base.MvvmView

interface RegistrationView : MvvmView {
    fun showFirstNameError(message: String)
    fun showLastNameError(message: String)
    fun showEmailError(message: String)
    fun isReceiveOffersSelected(): Boolean
    fun disableReceiveOffersSwitch()
    fun enableReceiveOffersSwitch()
    fun showErrorMessage(message: String)
    fun goToHomeScreen()
}
