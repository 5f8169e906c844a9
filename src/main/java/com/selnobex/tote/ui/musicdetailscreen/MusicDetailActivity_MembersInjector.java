/*
 * Injects a MusicDetailActivity with six dependencies: its view model, analytics manager, event
 * bus, preferences helper, folder navigator and audio queue helper, each held as a provider from
 * construction. injectMembers assigns them in a fixed order after a null check. The event bus goes
 * through the base-activity injector's static helper, and the remaining fields are assigned
 * directly.
 */
package com.selnobex.tote.ui.musicdetailscreen;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.musicutil.AudioQueueHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MusicDetailActivity_MembersInjector implements MembersInjector<MusicDetailActivity> {
  private final Provider<MusicDetailViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<AudioQueueHelper> audioQueueHelperProvider;

  public MusicDetailActivity_MembersInjector(
      Provider<MusicDetailViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<AudioQueueHelper> audioQueueHelperProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.audioQueueHelperProvider = audioQueueHelperProvider;
  }

  public static MembersInjector<MusicDetailActivity> create(
      Provider<MusicDetailViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<AudioQueueHelper> audioQueueHelperProvider) {
    return new MusicDetailActivity_MembersInjector(viewModelProvider, analyticsManagerProvider, eventBusProvider, prefsUtilsProvider, folderNavigatorProvider, audioQueueHelperProvider);
  }

  @Override
  public void injectMembers(MusicDetailActivity instance) {
    // Null input throws at once, so no provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    // The preferences provider is read twice, once for prefsUtils and once for prefs. Both fields
    // get PrefsUtils values, but whether they hold the same object depends on the provider's
    // binding: a binding that returns one shared instance yields one object, and one that builds a
    // new value per call yields two.
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.prefs = prefsUtilsProvider.get();
    // The navigator and audio queue helper are set last, after the fields reached through the base
    // class, each from one provider call.
    instance.folderNavigator = folderNavigatorProvider.get();
    instance.audioQueueHelper = audioQueueHelperProvider.get();
  }
}
