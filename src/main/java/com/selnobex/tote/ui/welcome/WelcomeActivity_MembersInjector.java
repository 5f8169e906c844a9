/*
 * Fills the injectable fields of an existing WelcomeActivity from five providers. The constructor
 * and the static create method only store the providers, and nothing is fetched until
 * injectMembers runs. Each run calls get() on the providers anew, with one provider per field
 * except the PrefsUtils provider, which feeds two fields. The event bus field is handed to the
 * base activity's injector instead of being assigned here.
 */
package com.selnobex.tote.ui.welcome;

import com.selnobex.tote.ExternalDriveManager;
import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<WelcomeViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsAndPrefsUtilsProvider;

  private final Provider<ExternalDriveManager> externalDriveManagerProvider;

  public WelcomeActivity_MembersInjector(
      Provider<WelcomeViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsAndPrefsUtilsProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsAndPrefsUtilsProvider = prefsAndPrefsUtilsProvider;
    this.externalDriveManagerProvider = externalDriveManagerProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<WelcomeViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsAndPrefsUtilsProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider) {
    return new WelcomeActivity_MembersInjector(
        viewModelProvider,
        analyticsManagerProvider,
        eventBusProvider,
        prefsAndPrefsUtilsProvider,
        externalDriveManagerProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // A null target fails at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // The base activity's helper receives the provider itself rather than a fetched value, and it
    // sets the eventBus field.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsAndPrefsUtilsProvider.get();
    // get() is called a second time here, so prefs and prefsUtils hold one shared object only when
    // this provider returns the same instance on each call.
    instance.prefs = prefsAndPrefsUtilsProvider.get();
    instance.externalDriveManager = externalDriveManagerProvider.get();
  }
}
