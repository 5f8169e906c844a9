/*
 * Sets the notificationProvider field of a NotificationBroadcastReceiver it is handed, taking one
 * value from the stored Provider on each injectMembers call; create() is a static shortcut to the
 * constructor.
 */
package com.selnobex.tote.receivers;

import com.selnobex.tote.services.NotificationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationBroadcastReceiver_MembersInjector
    implements MembersInjector<NotificationBroadcastReceiver> {
  private final Provider<NotificationProvider> notificationProvider;

  public NotificationBroadcastReceiver_MembersInjector(
      Provider<NotificationProvider> notificationProvider) {
    this.notificationProvider = notificationProvider;
  }

  public static MembersInjector<NotificationBroadcastReceiver> create(
      Provider<NotificationProvider> notificationProvider) {
    return new NotificationBroadcastReceiver_MembersInjector(notificationProvider);
  }

  @Override
  public void injectMembers(NotificationBroadcastReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Until this assignment runs, the receiver's notificationProvider field keeps whatever value
    // it held before.
    instance.notificationProvider = notificationProvider.get();
  }
}
