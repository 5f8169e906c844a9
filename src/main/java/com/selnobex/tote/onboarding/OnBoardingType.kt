/*
 * Names the two onboarding flows that an OnBoardingDoneListener reports as done.
 */
package com.selnobex.tote.onboarding

enum class OnBoardingType {
    BACKUP,
    MEDIA_SORTING
}
