/*
 * Fills the three injected fields of an already built NoUsageWorkRequest from providers given at
 * creation. The constructor and create only store the providers and call none of them.
 * injectMembers then calls each provider's get once per call, so whether the worker shares
 * instances with other code depends on how those providers are scoped.
 */
package com.selnobex.tote.services.schedulers;

import android.app.NotificationManager;

import com.selnobex.tote.services.NotificationProvider;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoUsageWorkRequest_MembersInjector implements MembersInjector<NoUsageWorkRequest> {
  private final Provider<NotificationManager> notificationManagerProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<NotificationProvider> notificationProvider;

  public NoUsageWorkRequest_MembersInjector(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<NotificationProvider> notificationProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.notificationProvider = notificationProvider;
  }

  public static MembersInjector<NoUsageWorkRequest> create(
      Provider<NotificationManager> notificationManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<NotificationProvider> notificationProvider) {
    return new NoUsageWorkRequest_MembersInjector(
        notificationManagerProvider, prefsUtilsProvider, notificationProvider);
  }

  @Override
  public void injectMembers(NoUsageWorkRequest instance) {
    // A null target is rejected before any provider is called, so no dependency is created for a
    // call that cannot finish.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.notificationManager = notificationManagerProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.notificationProvider = notificationProvider.get();
  }
}
