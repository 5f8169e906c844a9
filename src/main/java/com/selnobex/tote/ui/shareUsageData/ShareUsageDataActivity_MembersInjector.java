/*
 * Fills the injectable fields of a ShareUsageDataActivity, whose view model type is
 * OnBoardingTelemetryViewModel from the onboarding package. Four providers are stored at
 * construction and resolved only inside injectMembers. The event bus goes through the base
 * activity's injector as a provider, and the other dependencies are assigned straight to fields.
 */
package com.selnobex.tote.ui.shareUsageData;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.ui.onboarding.OnBoardingTelemetryViewModel;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ShareUsageDataActivity_MembersInjector
    implements MembersInjector<ShareUsageDataActivity> {
  private final Provider<OnBoardingTelemetryViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public ShareUsageDataActivity_MembersInjector(
      Provider<OnBoardingTelemetryViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  public static MembersInjector<ShareUsageDataActivity> create(
      Provider<OnBoardingTelemetryViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new ShareUsageDataActivity_MembersInjector(
        viewModelProvider, analyticsManagerProvider, eventBusProvider, prefsUtilsProvider);
  }

  @Override
  public void injectMembers(ShareUsageDataActivity instance) {
    // Null is rejected before any provider is resolved, so nothing is obtained for a missing
    // activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    // The one prefs provider feeds two fields, prefsUtils and prefUtils, with a separate get()
    // call for each. Whether both end up holding one object depends on how that binding is scoped.
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.prefUtils = prefsUtilsProvider.get();
  }
}
