/*
 * Fills the injectable fields of a SettingsActivity from ten Providers that a Dagger component
 * passes to create or the constructor. Building the injector resolves nothing. Each call to
 * injectMembers asks every provider again through get(), so the providers' scoping decides whether
 * activities share instances. The event bus goes through BaseActivity_MembersInjector, and the
 * other fields are assigned directly on the instance. The activity object must already exist, and
 * its fields stay unset until injectMembers has run.
 */
package com.selnobex.tote.ui.settings;

import com.selnobex.tote.ExternalDriveManager;
import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.NetworkUtils;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue;
import com.selnobex.tote.utils.file.FileOperationQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<SettingsViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * This one PrefsUtils provider feeds two activity fields, prefsUtils and prefs, so the injector
   * holds ten providers for eleven injected values.
   */
  private final Provider<PrefsUtils> prefsAndPrefsUtilsProvider;

  private final Provider<SettingsAdapter> settingsAdapterProvider;

  private final Provider<ExternalDriveManager> externalDriveManagerProvider;

  private final Provider<FileOperationQueue> fileOperationsQueueProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  private final Provider<DbUpdateOperationQueue> dbOperationQueueProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  public SettingsActivity_MembersInjector(
      Provider<SettingsViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsAndPrefsUtilsProvider,
      Provider<SettingsAdapter> settingsAdapterProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider,
      Provider<FileOperationQueue> fileOperationsQueueProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<DbUpdateOperationQueue> dbOperationQueueProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsAndPrefsUtilsProvider = prefsAndPrefsUtilsProvider;
    this.settingsAdapterProvider = settingsAdapterProvider;
    this.externalDriveManagerProvider = externalDriveManagerProvider;
    this.fileOperationsQueueProvider = fileOperationsQueueProvider;
    this.databaseStatusProvider = databaseStatusProvider;
    this.dbOperationQueueProvider = dbOperationQueueProvider;
    this.networkUtilsProvider = networkUtilsProvider;
  }

  /**
   * Static entry point that only forwards the ten providers to the constructor and returns the
   * result as a MembersInjector. It calls no provider and adds no checks.
   */
  public static MembersInjector<SettingsActivity> create(
      Provider<SettingsViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsAndPrefsUtilsProvider,
      Provider<SettingsAdapter> settingsAdapterProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider,
      Provider<FileOperationQueue> fileOperationsQueueProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<DbUpdateOperationQueue> dbOperationQueueProvider,
      Provider<NetworkUtils> networkUtilsProvider) {
    return new SettingsActivity_MembersInjector(viewModelProvider, analyticsManagerProvider, eventBusProvider, prefsAndPrefsUtilsProvider, settingsAdapterProvider, externalDriveManagerProvider, fileOperationsQueueProvider, databaseStatusProvider, dbOperationQueueProvider, networkUtilsProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // A null target fails here with a NullPointerException, before any provider's get() runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in this fixed order. If one provider's get() throws, the fields before it
    // are already filled and the ones after it stay unset.
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // The event bus field belongs to the base activity, so setting it is handed to the base
    // injector together with the provider itself, not a resolved bus.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsAndPrefsUtilsProvider.get();
    instance.settingsAdapter = settingsAdapterProvider.get();
    instance.externalDriveManager = externalDriveManagerProvider.get();
    // This is a second get() on the same provider. prefs and prefsUtils refer to one object only
    // when that provider returns the same instance on repeated calls.
    instance.prefs = prefsAndPrefsUtilsProvider.get();
    instance.fileOperationsQueue = fileOperationsQueueProvider.get();
    instance.databaseStatus = databaseStatusProvider.get();
    instance.dbOperationQueue = dbOperationQueueProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
  }
}
