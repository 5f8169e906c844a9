/*
 * Injects six dependencies into an existing UpdateToteDbService: preferences, the database status
 * holder, the event bus, the folder navigator, the database update operation queue and the
 * notification provider. The providers are stored at construction and read only inside
 * injectMembers, each with one get per call, in declaration order. Because the target's fields are
 * written directly, they must stay visible from this package.
 */
package com.selnobex.tote.totecontentprovider;

import com.selnobex.tote.services.NotificationProvider;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class UpdateToteDbService_MembersInjector implements MembersInjector<UpdateToteDbService> {
  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider;

  private final Provider<NotificationProvider> notificationProvider;

  public UpdateToteDbService_MembersInjector(
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider,
      Provider<NotificationProvider> notificationProvider) {
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.databaseStatusProvider = databaseStatusProvider;
    this.eventBusProvider = eventBusProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.dbUpdateOperationQueueProvider = dbUpdateOperationQueueProvider;
    this.notificationProvider = notificationProvider;
  }

  /**
   * Static entry point that matches the constructor; it only wraps the providers and calls none of
   * them.
   */
  public static MembersInjector<UpdateToteDbService> create(
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider,
      Provider<NotificationProvider> notificationProvider) {
    return new UpdateToteDbService_MembersInjector(
        prefsUtilsProvider, databaseStatusProvider, eventBusProvider, folderNavigatorProvider, dbUpdateOperationQueueProvider, notificationProvider);
  }

  @Override
  public void injectMembers(UpdateToteDbService instance) {
    // Null is rejected before any provider runs, so a bad call creates no dependencies.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If a provider throws, the fields after it keep their earlier values and the service is left
    // partly injected.
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.databaseStatus = databaseStatusProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.folderNavigator = folderNavigatorProvider.get();
    instance.dbUpdateOperationQueue = dbUpdateOperationQueueProvider.get();
    instance.notificationProvider = notificationProvider.get();
  }
}
