/*
 * Fills the fields of a MusicPlayerActivity from six stored providers: view model, analytics
 * manager, event bus, preferences helper, audio queue helper and database status. After rejecting
 * null, injectMembers sets them in a fixed order, one provider call per field. The event bus is
 * handed to the base-activity injector's static helper together with its provider rather than a
 * resolved value.
 */
package com.selnobex.tote.ui.musicplayerscreen;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.musicutil.AudioQueueHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MusicPlayerActivity_MembersInjector implements MembersInjector<MusicPlayerActivity> {
  private final Provider<MusicPlayerViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<AudioQueueHelper> audioQueueHelperProvider;

  /**
   * Provider for the value placed in the activity's databaseStatus field, read once per
   * injectMembers call.
   */
  private final Provider<DatabaseStatus> databaseStatusProvider;

  public MusicPlayerActivity_MembersInjector(
      Provider<MusicPlayerViewModel> viewModelProvider,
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

  public static MembersInjector<MusicPlayerActivity> create(
      Provider<MusicPlayerViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<AudioQueueHelper> audioQueueHelperProvider,
      Provider<DatabaseStatus> databaseStatusProvider) {
    return new MusicPlayerActivity_MembersInjector(viewModelProvider, analyticsManagerProvider, eventBusProvider, prefsUtilsProvider, audioQueueHelperProvider, databaseStatusProvider);
  }

  @Override
  public void injectMembers(MusicPlayerActivity instance) {
    // Throwing here, ahead of every assignment, means no provider is called for a null activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsUtilsProvider.get();
    // PrefsUtils is fetched a second time for prefsUtil, so prefsUtils and prefsUtil hold one
    // shared object only if the provider returns the same instance on each call.
    instance.prefsUtil = prefsUtilsProvider.get();
    instance.audioQueueHelper = audioQueueHelperProvider.get();
    // Database status is assigned last, so it is the final field set in each injection pass.
    instance.databaseStatus = databaseStatusProvider.get();
  }
}
