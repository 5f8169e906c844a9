/*
 * Fills an OnBoardingTelemetryActivity from five providers: telemetry view model, analytics
 * manager, event bus, prefs utils and external drive manager. The providers are captured in final
 * fields by the constructor or by create. injectMembers rejects a null target, sets the first two
 * fields, delegates the event bus to the base activity's injector, then fills both prefs fields
 * and finally the drive manager. It follows the same sequence as the plain onboarding activity
 * injector, with one extra field at the end.
 */
package com.selnobex.tote.ui.onboarding;

import com.selnobex.tote.ExternalDriveManager;
import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OnBoardingTelemetryActivity_MembersInjector
    implements MembersInjector<OnBoardingTelemetryActivity> {
  private final Provider<OnBoardingTelemetryViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<ExternalDriveManager> externalDriveManagerProvider;

  public OnBoardingTelemetryActivity_MembersInjector(
      Provider<OnBoardingTelemetryViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.externalDriveManagerProvider = externalDriveManagerProvider;
  }

  public static MembersInjector<OnBoardingTelemetryActivity> create(
      Provider<OnBoardingTelemetryViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider) {
    return new OnBoardingTelemetryActivity_MembersInjector(
        viewModelProvider,
        analyticsManagerProvider,
        eventBusProvider,
        prefsUtilsProvider,
        externalDriveManagerProvider);
  }

  @Override
  public void injectMembers(OnBoardingTelemetryActivity instance) {
    // A null activity throws before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // The provider, not a value, goes to the shared base injector, which fills the base event bus
    // field.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    // Two fields take two separate get() calls, so they are the same object only if the provider
    // hands back one instance each time.
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.prefUtils = prefsUtilsProvider.get();
    // The drive manager is assigned last, so it is still unset if any earlier provider throws.
    instance.externalDriveManager = externalDriveManagerProvider.get();
  }
}
