/*
 * Fills the injectable fields of a MediaSortingActivity from four Dagger providers. The providers
 * are captured once, through the constructor or the static create factory, and each is resolved
 * only when injectMembers runs on a live activity. The event bus is handed to the base activity's
 * injector as a provider. The view model, analytics manager and prefs helper are assigned directly
 * here.
 */
package com.selnobex.tote.ui.settings.mediaSorting;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MediaSortingActivity_MembersInjector implements MembersInjector<MediaSortingActivity> {
  private final Provider<MediaSortingViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public MediaSortingActivity_MembersInjector(Provider<MediaSortingViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  public static MembersInjector<MediaSortingActivity> create(
      Provider<MediaSortingViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new MediaSortingActivity_MembersInjector(viewModelProvider, analyticsManagerProvider, eventBusProvider, prefsUtilsProvider);
  }

  @Override
  public void injectMembers(MediaSortingActivity instance) {
    // A null activity is rejected before any provider's get() is called, so no dependency is
    // resolved for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // Passes the provider itself, not a resolved bus, leaving resolution to the base activity's
    // injector.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsUtilsProvider.get();
  }
}
