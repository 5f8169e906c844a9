package com.selnobex.tote.ui.onboarding

import com.selnobex.tote.ui.base.MvvmView

/**
 * Marker view contract with no members beyond MvvmView, used by the telemetry onboarding screens.
 */
interface OnBoardingViewNew : MvvmView
