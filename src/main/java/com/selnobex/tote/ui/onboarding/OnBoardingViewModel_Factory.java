/*
 * Supplies OnBoardingViewModel objects: every get() call creates one with the no-argument
 * constructor and hands it to the stored members injector, which fills its fields before it is
 * returned.
 */
package com.selnobex.tote.ui.onboarding;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class OnBoardingViewModel_Factory implements Factory<OnBoardingViewModel> {
  private final MembersInjector<OnBoardingViewModel> onBoardingViewModelMembersInjector;

  public OnBoardingViewModel_Factory(
      MembersInjector<OnBoardingViewModel> onBoardingViewModelMembersInjector) {
    this.onBoardingViewModelMembersInjector = onBoardingViewModelMembersInjector;
  }

  @Override
  public OnBoardingViewModel get() {
    // All dependencies arrive through field injection here, so the new view model's fields stay
    // unset until injectMembers runs.
    return MembersInjectors.injectMembers(
        onBoardingViewModelMembersInjector, new OnBoardingViewModel());
  }

  public static Factory<OnBoardingViewModel> create(
      MembersInjector<OnBoardingViewModel> onBoardingViewModelMembersInjector) {
    return new OnBoardingViewModel_Factory(onBoardingViewModelMembersInjector);
  }
}
