/*
 * Sets six injectable fields on a RegistrationActivity from five providers kept since construction
 * or create. injectMembers rejects a null target and then assigns the view model, the analytics
 * manager, the event bus, two preferences fields and the external drive manager, in that order.
 * The event bus goes through the base activity helper, which takes the provider itself. Each other
 * value comes from a get() call made at injection time, so a provider that throws leaves the
 * earlier fields set and the later ones as they were.
 */
package com.selnobex.tote.ui.registration;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class RegistrationActivity_MembersInjector
    implements MembersInjector<RegistrationActivity> {
  private final Provider<RegistrationViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsAndPrefsUtilsProvider;

  private final Provider<com.selnobex.tote.ExternalDriveManager> externalDriveManagerProvider;

  public RegistrationActivity_MembersInjector(
      Provider<RegistrationViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsAndPrefsUtilsProvider,
      Provider<com.selnobex.tote.ExternalDriveManager> externalDriveManagerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsAndPrefsUtilsProvider = prefsAndPrefsUtilsProvider;
    this.externalDriveManagerProvider = externalDriveManagerProvider;
  }

  public static MembersInjector<RegistrationActivity> create(
      Provider<RegistrationViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsAndPrefsUtilsProvider,
      Provider<com.selnobex.tote.ExternalDriveManager> externalDriveManagerProvider) {
    return new RegistrationActivity_MembersInjector(
        viewModelProvider,
        analyticsManagerProvider,
        eventBusProvider,
        prefsAndPrefsUtilsProvider,
        externalDriveManagerProvider);
  }

  @Override
  public void injectMembers(RegistrationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsAndPrefsUtilsProvider.get();
    // get() is called a second time here, so prefsUtils and prefs hold the same object only if the
    // provider returns one shared instance, as a scoped binding would. With an unscoped binding,
    // the two fields would hold two separate objects.
    instance.prefs = prefsAndPrefsUtilsProvider.get();
    instance.externalDriveManager = externalDriveManagerProvider.get();
  }
}
