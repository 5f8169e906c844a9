/*
 * Fills the injectable fields of an AppUpdateActivity from four providers held since construction.
 * injectMembers rejects a null activity, then sets the view model, analytics manager and
 * preferences directly from their providers. The event bus provider goes to
 * BaseActivity_MembersInjector instead. The sequence matches the analyze-space injector, without
 * the SCSI manager.
 */
package com.selnobex.tote.ui.appupdate;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AppUpdateActivity_MembersInjector implements MembersInjector<AppUpdateActivity> {
  private final Provider<AppUpdateViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public AppUpdateActivity_MembersInjector(Provider<AppUpdateViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  public static MembersInjector<AppUpdateActivity> create(
      Provider<AppUpdateViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new AppUpdateActivity_MembersInjector(viewModelProvider, analyticsManagerProvider, eventBusProvider, prefsUtilsProvider);
  }

  @Override
  public void injectMembers(AppUpdateActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // Passes the provider, not a resolved bus, so filling the base-class field stays with the base
    // injector.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
     instance.prefsUtils = prefsUtilsProvider.get();
  }
}
