/*
 * Fills the three injectable fields of an OnBoardingFragmentNew (telemetry view model, analytics
 * manager and prefs utils) from providers stored once at construction. Unlike the activity
 * injectors, it has no event bus step and does not delegate to a base-class injector; every field
 * is assigned directly.
 */
package com.selnobex.tote.ui.onboarding;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingFragmentNew_MembersInjector
    implements MembersInjector<OnBoardingFragmentNew> {
  private final Provider<OnBoardingTelemetryViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public OnBoardingFragmentNew_MembersInjector(
      Provider<OnBoardingTelemetryViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  public static MembersInjector<OnBoardingFragmentNew> create(
      Provider<OnBoardingTelemetryViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new OnBoardingFragmentNew_MembersInjector(
        viewModelProvider, analyticsManagerProvider, prefsUtilsProvider);
  }

  @Override
  public void injectMembers(OnBoardingFragmentNew instance) {
    // A null fragment throws before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each assignment calls get() afresh, so injecting the same fragment twice can replace earlier
    // values with new objects, depending on what the providers return.
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
  }
}
