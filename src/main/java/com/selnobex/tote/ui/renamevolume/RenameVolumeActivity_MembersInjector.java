/*
 * Fills the injectable fields of a RenameVolumeActivity from seven Dagger providers. The
 * constructor and create only store the providers; none is consulted until an activity is passed
 * to injectMembers. Each injectMembers call asks each provider for a value once, in declaration
 * order, and writes it into the matching activity field. The exception is the EventBus provider,
 * which is handed whole to BaseActivity_MembersInjector.injectEventBus, so the base-class helper
 * decides how the bus reaches the instance.
 */
package com.selnobex.tote.ui.renamevolume;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class RenameVolumeActivity_MembersInjector implements MembersInjector<RenameVolumeActivity> {
  private final Provider<RenameVolumeViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  public RenameVolumeActivity_MembersInjector(Provider<RenameVolumeViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<FolderNavigator> folderNavigatorProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.dbUpdateOperationQueueProvider = dbUpdateOperationQueueProvider;
    this.databaseStatusProvider = databaseStatusProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
  }

  /**
   * Static entry point that returns what the constructor would build. The arguments are stored in
   * order with no checks, so a null among the six providers read directly only fails when
   * injectMembers calls get on it.
   */
  public static MembersInjector<RenameVolumeActivity> create(
      Provider<RenameVolumeViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<FolderNavigator> folderNavigatorProvider) {
    return new RenameVolumeActivity_MembersInjector(viewModelProvider, analyticsManagerProvider, eventBusProvider, prefsUtilsProvider, dbUpdateOperationQueueProvider, databaseStatusProvider, folderNavigatorProvider);
  }

  @Override
  public void injectMembers(RenameVolumeActivity instance) {
    // Rejects null before any provider is consulted. A failed call therefore leaves every provider
    // untouched and writes no field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // The EventBus provider is passed along rather than resolved here, so whether and when its get
    // runs is up to the base helper. It sits between analyticsManager and prefsUtils in the call
    // order.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.dbUpdateOperationQueue = dbUpdateOperationQueueProvider.get();
    instance.databaseStatus = databaseStatusProvider.get();
    instance.folderNavigator = folderNavigatorProvider.get();
  }
}
