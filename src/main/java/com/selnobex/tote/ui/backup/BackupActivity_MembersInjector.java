/*
 * Fills the injectable fields of a BackupActivity from seven providers captured at construction.
 * injectMembers rejects a null activity, sets the view model and analytics manager, and passes the
 * event bus provider to BaseActivity_MembersInjector. It then assigns preferences, the permissions
 * helper, the external drive manager and the SD card mount observer. One PrefsUtils provider feeds
 * two separate fields.
 */
package com.selnobex.tote.ui.backup;

import com.selnobex.tote.ExternalDriveManager;
import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.SdCardMountStatusObserver;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BackupActivity_MembersInjector implements MembersInjector<BackupActivity> {
  private final Provider<BackupViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Serves both the prefsUtils and prefUtils fields of the activity.
   */
  private final Provider<PrefsUtils> prefUtilsAndPrefsUtilsProvider;

  private final Provider<RxPermissions> rxPerMissionsProvider;

  private final Provider<ExternalDriveManager> externalDriveManagerProvider;

  private final Provider<SdCardMountStatusObserver> sdCardMountStatusObserverProvider;

  public BackupActivity_MembersInjector(Provider<BackupViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefUtilsAndPrefsUtilsProvider,
      Provider<RxPermissions> rxPerMissionsProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider,
      Provider<SdCardMountStatusObserver> sdCardMountStatusObserverProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefUtilsAndPrefsUtilsProvider = prefUtilsAndPrefsUtilsProvider;
    this.rxPerMissionsProvider = rxPerMissionsProvider;
    this.externalDriveManagerProvider = externalDriveManagerProvider;
    this.sdCardMountStatusObserverProvider = sdCardMountStatusObserverProvider;
  }

  public static MembersInjector<BackupActivity> create(
      Provider<BackupViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefUtilsAndPrefsUtilsProvider,
      Provider<RxPermissions> rxPerMissionsProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider,
      Provider<SdCardMountStatusObserver> sdCardMountStatusObserverProvider) {
    return new BackupActivity_MembersInjector(viewModelProvider, analyticsManagerProvider, eventBusProvider, prefUtilsAndPrefsUtilsProvider, rxPerMissionsProvider, externalDriveManagerProvider, sdCardMountStatusObserverProvider);
  }

  @Override
  public void injectMembers(BackupActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
     // get() is called once for each field, so prefsUtils and prefUtils hold the same object only
     // if this provider returns a shared instance; an unscoped provider would give them two
     // distinct objects.
     instance.prefsUtils = prefUtilsAndPrefsUtilsProvider.get();
     instance.prefUtils = prefUtilsAndPrefsUtilsProvider.get();
     // These three fields are assigned last, so none are available before injectMembers has run on
     // the activity.
     instance.rxPerMissions = rxPerMissionsProvider.get();
     instance.externalDriveManager = externalDriveManagerProvider.get();
     instance.sdCardMountStatusObserver = sdCardMountStatusObserverProvider.get();
  }
}
