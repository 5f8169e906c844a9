/*
 * Supplies an ExternalDriveManager to Dagger from eight dependencies: preferences, notifications,
 * a file clipboard, an EventBus, the ToolkitDatabase, the ToolkitScsiManager, network utilities
 * and the ApiService. Each get() resolves all eight from their providers in that order, passes
 * them to AppModule.providesExternalDriveManager and rejects a null result. When the providers
 * passed in are the ToolkitDatabase and ToolkitScsiManager factories of this package, one get()
 * here also runs their get() calls and the dependencies those pull in. No result is cached, so
 * each call repeats the full chain.
 */
package com.selnobex.tote.injection.module;

import com.selnobex.tote.ExternalDriveManager;
import com.selnobex.tote.database.ToolkitDatabase;
import com.selnobex.tote.firmware.ToolkitScsiManager;
import com.selnobex.tote.network.ApiService;
import com.selnobex.tote.services.NotificationProvider;
import com.selnobex.tote.utils.NetworkUtils;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.file.FileClipBoard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AppModule_ProvidesExternalDriveManagerFactory
    implements Factory<ExternalDriveManager> {
  private final AppModule module;

  private final Provider<PrefsUtils> prefsUtilProvider;

  private final Provider<NotificationProvider> notificationProvider;

  private final Provider<FileClipBoard> fileClipBoardProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Possibly backed by the ToolkitDatabase factory, which in turn resolves a DatabaseStatus, an
   * update queue and PrefsUtils.
   */
  private final Provider<ToolkitDatabase> toolkitDatabaseProvider;

  /**
   * Possibly backed by the ToolkitScsiManager factory, which resolves five more dependencies,
   * including a FirmwareUpdateHelper.
   */
  private final Provider<ToolkitScsiManager> toolkitScsiManagerProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Every provider is stored without a null check; a null one fails only when get() reaches it.
   */
  public AppModule_ProvidesExternalDriveManagerFactory(
      AppModule module,
      Provider<PrefsUtils> prefsUtilProvider,
      Provider<NotificationProvider> notificationProvider,
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ToolkitDatabase> toolkitDatabaseProvider,
      Provider<ToolkitScsiManager> toolkitScsiManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ApiService> apiServiceProvider) {
    this.module = module;
    this.prefsUtilProvider = prefsUtilProvider;
    this.notificationProvider = notificationProvider;
    this.fileClipBoardProvider = fileClipBoardProvider;
    this.eventBusProvider = eventBusProvider;
    this.toolkitDatabaseProvider = toolkitDatabaseProvider;
    this.toolkitScsiManagerProvider = toolkitScsiManagerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ExternalDriveManager get() {
    // Arguments resolve left to right, so PrefsUtils is fetched first and ApiService last. A
    // failure in, say, the ToolkitScsiManager provider means the network utilities and ApiService
    // are never requested for that call.
    return Preconditions.checkNotNull(
        module.providesExternalDriveManager(
            prefsUtilProvider.get(),
            notificationProvider.get(),
            fileClipBoardProvider.get(),
            eventBusProvider.get(),
            toolkitDatabaseProvider.get(),
            toolkitScsiManagerProvider.get(),
            networkUtilsProvider.get(),
            apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Mirrors the constructor's parameter order exactly; the returned Factory behaves the same as
   * one built with new.
   */
  public static Factory<ExternalDriveManager> create(
      AppModule module,
      Provider<PrefsUtils> prefsUtilProvider,
      Provider<NotificationProvider> notificationProvider,
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ToolkitDatabase> toolkitDatabaseProvider,
      Provider<ToolkitScsiManager> toolkitScsiManagerProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<ApiService> apiServiceProvider) {
    return new AppModule_ProvidesExternalDriveManagerFactory(
        module,
        prefsUtilProvider,
        notificationProvider,
        fileClipBoardProvider,
        eventBusProvider,
        toolkitDatabaseProvider,
        toolkitScsiManagerProvider,
        networkUtilsProvider,
        apiServiceProvider);
  }
}
