/*
 * Contract the onboarding view model drives: progress, toasts and navigation.
 */
package com.selnobex.tote.ui.onboarding

import com.selnobex.tote.ui.base.MvvmView

interface OnBoardingView : MvvmView {

    fun showProgress(show: Boolean)

    fun showToast(message: String)

    fun navigateToTote()

}
