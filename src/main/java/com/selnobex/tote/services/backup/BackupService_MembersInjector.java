/*
 * Fills the eight injected fields of a BackupService from eight providers, one provider per field.
 * The providers are stored unresolved when the injector is built, and are asked for values only
 * inside injectMembers.
 */
package com.selnobex.tote.services.backup;

import com.selnobex.tote.ExternalDriveManager;
import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.services.NotificationProvider;
import com.selnobex.tote.ui.backup.BackupDataCrawler;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.SdCardMountStatusObserver;
import com.selnobex.tote.utils.file.FileOperationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BackupService_MembersInjector implements MembersInjector<BackupService> {
  private final Provider<ExternalDriveManager> externalDriveManagerProvider;

  private final Provider<BackupDataCrawler> backupDataCrawlerProvider;

  private final Provider<PrefsUtils> prefUtilsProvider;

  private final Provider<NotificationProvider> notificationProvider;

  private final Provider<FileOperationManager> fileOperationManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<SdCardMountStatusObserver> sdCardMountStatusObserverProvider;

  /**
   * Only stores the providers and calls none of them, so building the injector resolves nothing.
   */
  public BackupService_MembersInjector(
      Provider<ExternalDriveManager> externalDriveManagerProvider,
      Provider<BackupDataCrawler> backupDataCrawlerProvider,
      Provider<PrefsUtils> prefUtilsProvider,
      Provider<NotificationProvider> notificationProvider,
      Provider<FileOperationManager> fileOperationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SdCardMountStatusObserver> sdCardMountStatusObserverProvider) {
    this.externalDriveManagerProvider = externalDriveManagerProvider;
    this.backupDataCrawlerProvider = backupDataCrawlerProvider;
    this.prefUtilsProvider = prefUtilsProvider;
    this.notificationProvider = notificationProvider;
    this.fileOperationManagerProvider = fileOperationManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.sdCardMountStatusObserverProvider = sdCardMountStatusObserverProvider;
  }

  /**
   * Same as the constructor; it exists as a static entry point taking the providers in the same
   * order.
   */
  public static MembersInjector<BackupService> create(
      Provider<ExternalDriveManager> externalDriveManagerProvider,
      Provider<BackupDataCrawler> backupDataCrawlerProvider,
      Provider<PrefsUtils> prefUtilsProvider,
      Provider<NotificationProvider> notificationProvider,
      Provider<FileOperationManager> fileOperationManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SdCardMountStatusObserver> sdCardMountStatusObserverProvider) {
    return new BackupService_MembersInjector(
        externalDriveManagerProvider, backupDataCrawlerProvider, prefUtilsProvider, notificationProvider, fileOperationManagerProvider, eventBusProvider, analyticsManagerProvider, sdCardMountStatusObserverProvider);
  }

  @Override
  public void injectMembers(BackupService instance) {
    // Checked before any provider runs, so a null instance fails without asking for any
    // dependency.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injection, in this order. If one throws, the fields before
    // it stay set and the ones after it keep their old values.
    instance.externalDriveManager = externalDriveManagerProvider.get();
    instance.backupDataCrawler = backupDataCrawlerProvider.get();
    instance.prefUtils = prefUtilsProvider.get();
    // The field named notificationProvider receives a NotificationProvider instance, not a
    // Provider.
    instance.notificationProvider = notificationProvider.get();
    instance.fileOperationManager = fileOperationManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.sdCardMountStatusObserver = sdCardMountStatusObserverProvider.get();
  }
}
