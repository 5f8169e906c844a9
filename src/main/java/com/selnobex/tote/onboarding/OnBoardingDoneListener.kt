/*
 * Callback reporting which onboarding flow finished, given as an OnBoardingType value.
 */
package com.selnobex.tote.onboarding

interface OnBoardingDoneListener {
    fun onBoardingDone(onBoardingType: OnBoardingType)
}
