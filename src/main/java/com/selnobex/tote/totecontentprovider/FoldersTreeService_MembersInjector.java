/*
 * Assigns five dependencies to an existing FoldersTreeService by writing its fields directly, so
 * those fields must stay non-private and reachable from this package. The constructor and create
 * only keep the providers. injectMembers calls each provider's get once, in field order. If one
 * provider throws, the fields after it are left unset.
 */
package com.selnobex.tote.totecontentprovider;

import com.selnobex.tote.ExternalDriveManager;
import com.selnobex.tote.services.NotificationProvider;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FoldersTreeService_MembersInjector implements MembersInjector<FoldersTreeService> {
  private final Provider<NotificationProvider> notificationProvider;

  private final Provider<ExternalDriveManager> externalDriveManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  public FoldersTreeService_MembersInjector(
      Provider<NotificationProvider> notificationProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<DatabaseStatus> databaseStatusProvider) {
    this.notificationProvider = notificationProvider;
    this.externalDriveManagerProvider = externalDriveManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.databaseStatusProvider = databaseStatusProvider;
  }

  public static MembersInjector<FoldersTreeService> create(
      Provider<NotificationProvider> notificationProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<DatabaseStatus> databaseStatusProvider) {
    return new FoldersTreeService_MembersInjector(
        notificationProvider, externalDriveManagerProvider, eventBusProvider, prefsUtilsProvider, databaseStatusProvider);
  }

  @Override
  public void injectMembers(FoldersTreeService instance) {
    // A null instance fails with an exception before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calling injectMembers again replaces every field with whatever the providers return at that
    // moment; unscoped providers hand back new objects.
    instance.notificationProvider = notificationProvider.get();
    instance.externalDriveManager = externalDriveManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.databaseStatus = databaseStatusProvider.get();
  }
}
