/*
 * Populates the fields of an existing DocumentPickActivity from seven providers, which the
 * constructor or create captures. injectMembers reads the providers one by one and assigns the
 * results into the activity. The event bus is handed to BaseActivity_MembersInjector, so the
 * inherited field is set by the base class's injector logic. One PrefsUtils provider feeds two
 * separate fields. The view model provider is typed to DocumentPickerViewModel, which
 * DocumentPickerViewModel_Factory in this package can supply, since a Factory is a Provider.
 */
package com.selnobex.tote.ui.documentpicker;

import com.selnobex.tote.ExternalDriveManager;
import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.repository.StorageSDKVolumeRepository;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unchecked")
public final class DocumentPickActivity_MembersInjector
    implements MembersInjector<DocumentPickActivity> {
  private final Provider<DocumentPickerViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Serves both the prefsUtils and the prefs fields of the activity; see injectMembers.
   */
  private final Provider<PrefsUtils> prefsAndPrefsUtilsProvider;

  private final Provider<ExternalDriveManager> externalDriveManagerProvider;

  private final Provider<StorageSDKVolumeRepository> storageSdkVolumeRepositoryProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  public DocumentPickActivity_MembersInjector(
      Provider<DocumentPickerViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsAndPrefsUtilsProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider,
      Provider<StorageSDKVolumeRepository> storageSdkVolumeRepositoryProvider,
      Provider<FolderNavigator> folderNavigatorProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsAndPrefsUtilsProvider = prefsAndPrefsUtilsProvider;
    this.externalDriveManagerProvider = externalDriveManagerProvider;
    this.storageSdkVolumeRepositoryProvider = storageSdkVolumeRepositoryProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
  }

  public static MembersInjector<DocumentPickActivity> create(
      Provider<DocumentPickerViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsAndPrefsUtilsProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider,
      Provider<StorageSDKVolumeRepository> storageSdkVolumeRepositoryProvider,
      Provider<FolderNavigator> folderNavigatorProvider) {
    return new DocumentPickActivity_MembersInjector(
        viewModelProvider,
        analyticsManagerProvider,
        eventBusProvider,
        prefsAndPrefsUtilsProvider,
        externalDriveManagerProvider,
        storageSdkVolumeRepositoryProvider,
        folderNavigatorProvider);
  }

  /**
   * Throws on null before any provider is touched. Fields are then filled in a fixed order: the
   * view model first, then analytics, the inherited event bus, and the remaining activity fields.
   */
  @Override
  public void injectMembers(DocumentPickActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // The event bus provider itself is passed on, not a resolved value, so the base injector
    // decides when its get() is called.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsAndPrefsUtilsProvider.get();
    instance.externalDriveManager = externalDriveManagerProvider.get();
    // This is a second get() on the same provider. If that provider does not return a shared
    // instance, prefs and prefsUtils end up holding two different PrefsUtils objects.
    instance.prefs = prefsAndPrefsUtilsProvider.get();
    instance.storageSdkVolumeRepository = storageSdkVolumeRepositoryProvider.get();
    instance.folderNavigator = folderNavigatorProvider.get();
  }
}
