/*
 * Fills the injectable fields of an OnBoardingActivity from four providers kept in final fields.
 * injectMembers rejects null, then assigns the telemetry view model and analytics manager, passes
 * the event bus provider to the base activity's injector, and fills the prefs fields last. One
 * prefs provider serves two separate fields.
 */
package com.selnobex.tote.ui.onboarding;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OnBoardingActivity_MembersInjector
    implements MembersInjector<OnBoardingActivity> {
  private final Provider<OnBoardingTelemetryViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public OnBoardingActivity_MembersInjector(
      Provider<OnBoardingTelemetryViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  public static MembersInjector<OnBoardingActivity> create(
      Provider<OnBoardingTelemetryViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new OnBoardingActivity_MembersInjector(
        viewModelProvider, analyticsManagerProvider, eventBusProvider, prefsUtilsProvider);
  }

  @Override
  public void injectMembers(OnBoardingActivity instance) {
    // Throws before any provider is asked for a value, so a null activity leaves every provider
    // untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    // prefsUtils and prefUtils each take a separate get() call, so they hold the same object only
    // when the provider returns the same instance each time.
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.prefUtils = prefsUtilsProvider.get();
  }
}
