/*
 * Injects an OnBoardingFragment with an OnBoardingViewModel, prefs utils and the application
 * object, each taken from its own provider stored at construction. This fragment gets the plain
 * onboarding view model, not the telemetry one that the other onboarding screens here receive.
 */
package com.selnobex.tote.ui.onboarding;

import com.selnobex.tote.BaseApplication;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingFragment_MembersInjector
    implements MembersInjector<OnBoardingFragment> {
  private final Provider<OnBoardingViewModel> viewModelProvider;

  private final Provider<PrefsUtils> prefsProvider;

  private final Provider<BaseApplication> appProvider;

  public OnBoardingFragment_MembersInjector(
      Provider<OnBoardingViewModel> viewModelProvider,
      Provider<PrefsUtils> prefsProvider,
      Provider<BaseApplication> appProvider) {
    this.viewModelProvider = viewModelProvider;
    this.prefsProvider = prefsProvider;
    this.appProvider = appProvider;
  }

  public static MembersInjector<OnBoardingFragment> create(
      Provider<OnBoardingViewModel> viewModelProvider,
      Provider<PrefsUtils> prefsProvider,
      Provider<BaseApplication> appProvider) {
    return new OnBoardingFragment_MembersInjector(viewModelProvider, prefsProvider, appProvider);
  }

  @Override
  public void injectMembers(OnBoardingFragment instance) {
    // Null targets throw before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets its own get() call, and no provider is passed on to another injector.
    instance.viewModel = viewModelProvider.get();
    instance.prefs = prefsProvider.get();
    instance.app = appProvider.get();
  }
}
