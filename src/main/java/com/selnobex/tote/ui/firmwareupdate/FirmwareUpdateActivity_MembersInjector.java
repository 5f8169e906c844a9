/*
 * Completes an existing FirmwareUpdateActivity by assigning its view model, analytics manager,
 * event bus and two preference fields from providers stored at construction. Nothing is requested
 * until injectMembers runs, and each call asks the providers again.
 */
package com.selnobex.tote.ui.firmwareupdate;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FirmwareUpdateActivity_MembersInjector
    implements MembersInjector<FirmwareUpdateActivity> {
  private final Provider<FirmwareUpdateActivityViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * One PrefsUtils provider backs two fields, prefsUtils and prefs, so it is called twice per
   * injection.
   */
  private final Provider<PrefsUtils> prefsAndPrefsUtilsProvider;

  public FirmwareUpdateActivity_MembersInjector(
      Provider<FirmwareUpdateActivityViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsAndPrefsUtilsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsAndPrefsUtilsProvider = prefsAndPrefsUtilsProvider;
  }

  public static MembersInjector<FirmwareUpdateActivity> create(
      Provider<FirmwareUpdateActivityViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsAndPrefsUtilsProvider) {
    return new FirmwareUpdateActivity_MembersInjector(
        viewModelProvider,
        analyticsManagerProvider,
        eventBusProvider,
        prefsAndPrefsUtilsProvider);
  }

  @Override
  public void injectMembers(FirmwareUpdateActivity instance) {
    // Checked before any provider is called, so a null target triggers no dependency lookups.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // The event bus goes through BaseActivity_MembersInjector's static helper, which receives the
    // provider itself rather than a value.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsAndPrefsUtilsProvider.get();
    // A second get() on the same provider; prefs and prefsUtils hold one object only if that
    // provider returns a shared instance on repeated calls.
    instance.prefs = prefsAndPrefsUtilsProvider.get();
  }
}
