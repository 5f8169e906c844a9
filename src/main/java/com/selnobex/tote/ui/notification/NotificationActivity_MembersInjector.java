/*
 * Fills the injectable fields of a NotificationActivity from five Dagger providers. The providers
 * are captured once, through the constructor or the static create method, and kept in final
 * fields. Each call to injectMembers asks each provider for a value in a fixed order: view model,
 * analytics manager, event bus, prefs utils, adapter. The event bus is not set here but handed to
 * the base activity's injector, the same helper the onboarding activity injectors call.
 */
package com.selnobex.tote.ui.notification;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class NotificationActivity_MembersInjector
    implements MembersInjector<NotificationActivity> {
  private final Provider<NotificationViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<NotificationAdapter> notificationAdapterProvider;

  public NotificationActivity_MembersInjector(
      Provider<NotificationViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<NotificationAdapter> notificationAdapterProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.notificationAdapterProvider = notificationAdapterProvider;
  }

  public static MembersInjector<NotificationActivity> create(
      Provider<NotificationViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<NotificationAdapter> notificationAdapterProvider) {
    return new NotificationActivity_MembersInjector(
        viewModelProvider,
        analyticsManagerProvider,
        eventBusProvider,
        prefsUtilsProvider,
        notificationAdapterProvider);
  }

  @Override
  public void injectMembers(NotificationActivity instance) {
    // A null target fails fast, before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // Passes the provider itself, not a value, so the base injector decides how and when the event
    // bus field gets its value.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsUtilsProvider.get();
    // The adapter is fetched last, so if an earlier provider throws, the adapter provider is never
    // consulted and the fields set so far stay assigned.
    instance.notificationAdapter = notificationAdapterProvider.get();
  }
}
