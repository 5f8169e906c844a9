/*
 * Sets the four injectable fields of a PermissionsActivity from providers kept since construction
 * or create. Values are pulled with get() only at injection time, so the providers' scoping
 * decides whether activities share instances. A null target throws NullPointerException before any
 * provider is called. Assignment follows a fixed order of view model, analytics manager, event bus
 * and preferences helper, and if a provider throws midway, the fields assigned before it stay set.
 */
package com.selnobex.tote.ui.permissions;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PermissionsActivity_MembersInjector
    implements MembersInjector<PermissionsActivity> {
  private final Provider<PermissionsViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public PermissionsActivity_MembersInjector(
      Provider<PermissionsViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  public static MembersInjector<PermissionsActivity> create(
      Provider<PermissionsViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new PermissionsActivity_MembersInjector(
        viewModelProvider,
        analyticsManagerProvider,
        eventBusProvider,
        prefsUtilsProvider);
  }

  @Override
  public void injectMembers(PermissionsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // Unlike the other three fields, the event bus goes to the base activity helper as a provider,
    // and that helper makes the get() call itself.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsUtilsProvider.get();
  }
}
