/*
 * Runnable that replays the matching onboarding flow on the home activity.
 */
package com.selnobex.tote.ui.home

import com.selnobex.tote.onboarding.OnBoardingType

class OnboardingAgainRunnable(
        private val onboardingType: OnBoardingType,
        private val activity: HomeActivity) : Runnable {

    override fun run() {
        // Only media sorting and backup have a flow here; any other type does nothing.
        when (onboardingType) {
            OnBoardingType.MEDIA_SORTING -> activity.onboardingMediaSorting()
            OnBoardingType.BACKUP -> activity.onboardingBackup()
            else -> return
        }
    }
}
