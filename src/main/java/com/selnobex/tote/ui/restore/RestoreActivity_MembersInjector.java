/*
 * Supplies a RestoreActivity with six dependencies: its view model, analytics, event bus,
 * preferences, a file operation queue and an RxPermissions object. The static create and the
 * constructor only keep references. injectMembers later resolves five providers directly and
 * passes the EventBus provider to BaseActivity_MembersInjector.injectEventBus. Fields are written
 * in a fixed order, with one get per directly read provider per call.
 */
package com.selnobex.tote.ui.restore;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.file.FileOperationQueue;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class RestoreActivity_MembersInjector implements MembersInjector<RestoreActivity> {
  private final Provider<RestoreActivityViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<FileOperationQueue> fileOperationQueueProvider;

  /**
   * RxPermissions comes from a provider instead of being built by the activity, so the binding
   * decides which instance the activity receives.
   */
  private final Provider<RxPermissions> rxPermissionProvider;

  public RestoreActivity_MembersInjector(Provider<RestoreActivityViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<RxPermissions> rxPermissionProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.fileOperationQueueProvider = fileOperationQueueProvider;
    this.rxPermissionProvider = rxPermissionProvider;
  }

  public static MembersInjector<RestoreActivity> create(
      Provider<RestoreActivityViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<RxPermissions> rxPermissionProvider) {
    return new RestoreActivity_MembersInjector(viewModelProvider, analyticsManagerProvider, eventBusProvider, prefsUtilsProvider, fileOperationQueueProvider, rxPermissionProvider);
  }

  @Override
  public void injectMembers(RestoreActivity instance) {
    // Null input fails here with a message, before the view model or any other dependency is
    // requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.fileOperationQueue = fileOperationQueueProvider.get();
    // This is the last assignment. If any earlier get throws, rxPermission and the other later
    // fields stay unset on the activity, while the fields before the failure remain assigned.
    instance.rxPermission = rxPermissionProvider.get();
  }
}
