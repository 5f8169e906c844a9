/*
 * Fills the injectable fields of an OTGActivity from four providers that are stored at
 * construction, either directly or through create. Each value is obtained by calling get() only
 * when injectMembers runs, so the provider's own scoping decides whether instances are shared. A
 * null target raises NullPointerException before any provider is touched. Fields are then set in a
 * fixed order, so a provider that throws partway leaves the earlier fields set and the later ones
 * as they were.
 */
package com.selnobex.tote.ui.otg;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OTGActivity_MembersInjector implements MembersInjector<OTGActivity> {
  private final Provider<OtgViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public OTGActivity_MembersInjector(
      Provider<OtgViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  public static MembersInjector<OTGActivity> create(
      Provider<OtgViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new OTGActivity_MembersInjector(
        viewModelProvider,
        analyticsManagerProvider,
        eventBusProvider,
        prefsUtilsProvider);
  }

  @Override
  public void injectMembers(OTGActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // The event bus is handed over as a provider to the base activity helper, which makes the
    // get() call and the assignment itself.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsUtilsProvider.get();
  }
}
