/*
 * Sets the fields of an existing FileInfoActivity from six providers captured at construction.
 * injectMembers resolves each provider and assigns the result. The event bus is routed through
 * BaseActivity_MembersInjector, so the inherited field is filled by the base class's injector. The
 * view model provider is typed to FileInforViewModel, which FileInforViewModel_Factory in this
 * package can supply.
 */
package com.selnobex.tote.ui.fileinfo;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.musicutil.AudioQueueHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unchecked")
public final class FileInfoActivity_MembersInjector implements MembersInjector<FileInfoActivity> {
  private final Provider<FileInforViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<AudioQueueHelper> audioQueueHelperProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  public FileInfoActivity_MembersInjector(
      Provider<FileInforViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<AudioQueueHelper> audioQueueHelperProvider,
      Provider<DatabaseStatus> databaseStatusProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.audioQueueHelperProvider = audioQueueHelperProvider;
    this.databaseStatusProvider = databaseStatusProvider;
  }

  public static MembersInjector<FileInfoActivity> create(
      Provider<FileInforViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<AudioQueueHelper> audioQueueHelperProvider,
      Provider<DatabaseStatus> databaseStatusProvider) {
    return new FileInfoActivity_MembersInjector(
        viewModelProvider,
        analyticsManagerProvider,
        eventBusProvider,
        prefsUtilsProvider,
        audioQueueHelperProvider,
        databaseStatusProvider);
  }

  /**
   * A null activity fails before any provider is called. Every provider except the event bus is
   * resolved exactly once per call, in the order the fields are assigned.
   */
  @Override
  public void injectMembers(FileInfoActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // Passes the provider object rather than a value, leaving the call to get() to the base
    // injector.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.audioQueueHelper = audioQueueHelperProvider.get();
    instance.databaseStatus = databaseStatusProvider.get();
  }
}
