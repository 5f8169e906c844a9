/*
 * Fills the notification fields of an existing MemoryAnalyzerService. The two providers given at
 * construction are read on each injectMembers call, and their values are assigned straight to the
 * service's fields.
 */
package com.selnobex.tote;

import android.app.NotificationManager;

import com.selnobex.tote.services.NotificationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemoryAnalyzerService_MembersInjector implements MembersInjector<MemoryAnalyzerService> {
  private final Provider<NotificationProvider> notificationProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public MemoryAnalyzerService_MembersInjector(
      Provider<NotificationProvider> notificationProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.notificationProvider = notificationProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector<MemoryAnalyzerService> create(
      Provider<NotificationProvider> notificationProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new MemoryAnalyzerService_MembersInjector(
        notificationProvider, notificationManagerProvider);
  }

  @Override
  public void injectMembers(MemoryAnalyzerService instance) {
    // A null service is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned in this order, so a provider that throws leaves the later field
    // unset.
    instance.notificationProvider = notificationProvider.get();
    instance.notificationManager = notificationManagerProvider.get();
  }
}
