/*
 * Populates an AboutActivity with its view model, analytics manager, event bus, PrefsUtils and a
 * SettingsAdapter, each taken from a Provider held since construction. The event bus is set
 * through BaseActivity_MembersInjector because that field belongs to the base activity. The other
 * four fields are assigned here directly. PrefsUtils goes into a single field, and create only
 * forwards the five providers to the constructor.
 */
package com.selnobex.tote.ui.settings.about;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.ui.settings.SettingsAdapter;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<AboutViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<SettingsAdapter> settingsAdapterProvider;

  public AboutActivity_MembersInjector(
      Provider<AboutViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<SettingsAdapter> settingsAdapterProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.settingsAdapterProvider = settingsAdapterProvider;
  }

  public static MembersInjector<AboutActivity> create(
      Provider<AboutViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<SettingsAdapter> settingsAdapterProvider) {
    return new AboutActivity_MembersInjector(viewModelProvider, analyticsManagerProvider, eventBusProvider, prefsUtilsProvider, settingsAdapterProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    // Rejecting null before any get() means a failed call neither resolves nor assigns anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The view model is obtained first. If its provider throws, no other field is set, the event
    // bus included.
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // Hands over the provider itself rather than a resolved bus, and the base injector decides how
    // the field is set.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.settingsAdapter = settingsAdapterProvider.get();
  }
}
