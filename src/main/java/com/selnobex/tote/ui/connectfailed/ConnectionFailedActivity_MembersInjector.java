/*
 * Injects a ConnectionFailedActivity with its ConnectionFailedViewModel, analytics manager, event
 * bus and prefs helper. The event bus goes through BaseActivity_MembersInjector.injectEventBus,
 * and the prefs helper is handed to two fields, prefsUtils and prefUtils. Build it with create and
 * call injectMembers on a non-null activity.
 */
package com.selnobex.tote.ui.connectfailed;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ConnectionFailedActivity_MembersInjector implements MembersInjector<ConnectionFailedActivity> {
  private final Provider<ConnectionFailedViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

 public ConnectionFailedActivity_MembersInjector(Provider<ConnectionFailedViewModel> viewModelProvider,
         Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> eventBusProvider,
         Provider<PrefsUtils> prefsUtilsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  public static MembersInjector<ConnectionFailedActivity> create(
      Provider<ConnectionFailedViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new ConnectionFailedActivity_MembersInjector(viewModelProvider, analyticsManagerProvider, eventBusProvider, prefsUtilsProvider);
  }

  @Override
  public void injectMembers(ConnectionFailedActivity instance) {
    // Null is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // Delegating keeps the event bus assignment in the base injector; eventBusProvider.get() is
    // still called once per injection.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsUtilsProvider.get();
    // This is a second, separate get() call, so prefsUtils and prefUtils hold one object only if
    // the provider returns the same instance each time.
    instance.prefUtils = prefsUtilsProvider.get();

  }
}
