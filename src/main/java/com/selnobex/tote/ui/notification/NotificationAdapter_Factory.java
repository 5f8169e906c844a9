/*
 * Builds NotificationAdapter instances: each get() call makes a new adapter with its no-argument
 * constructor, runs the stored members injector over it and returns the injected adapter.
 */
package com.selnobex.tote.ui.notification;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NotificationAdapter_Factory implements Factory<NotificationAdapter> {
  private final MembersInjector<NotificationAdapter> notificationAdapterMembersInjector;

  public NotificationAdapter_Factory(
      MembersInjector<NotificationAdapter> notificationAdapterMembersInjector) {
    this.notificationAdapterMembersInjector = notificationAdapterMembersInjector;
  }

  @Override
  public NotificationAdapter get() {
    // The adapter is created first and injected second, so its injected fields are still unset
    // while its constructor runs.
    return MembersInjectors.injectMembers(
        notificationAdapterMembersInjector, new NotificationAdapter());
  }

  public static Factory<NotificationAdapter> create(
      MembersInjector<NotificationAdapter> notificationAdapterMembersInjector) {
    return new NotificationAdapter_Factory(notificationAdapterMembersInjector);
  }
}
