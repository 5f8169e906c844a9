/*
 * Fills the injectable fields of a FragmentPlaybackControl from five providers captured by the
 * constructor or by create(). Dagger calls injectMembers once the fragment already exists. Each
 * call asks the providers again, so the fragment receives whatever the bindings behind them
 * return, shared or new objects.
 */
package com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.musicutil.AudioQueueHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FragmentPlaybackControl_MembersInjector implements MembersInjector<FragmentPlaybackControl> {
  private final Provider<FragmentPlaybackControlViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * This one provider serves two fields, prefsUtils and prefs, which is why its name joins both.
   */
  private final Provider<PrefsUtils> prefsAndPrefsUtilsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AudioQueueHelper> audioQueueHelperProvider;

  public FragmentPlaybackControl_MembersInjector(Provider<FragmentPlaybackControlViewModel> viewModelProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<PrefsUtils> prefsAndPrefsUtilsProvider, Provider<EventBus> eventBusProvider, Provider<AudioQueueHelper> audioQueueHelperProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.prefsAndPrefsUtilsProvider = prefsAndPrefsUtilsProvider;
    this.eventBusProvider = eventBusProvider;
    this.audioQueueHelperProvider = audioQueueHelperProvider;
  }

  public static MembersInjector<FragmentPlaybackControl> create(Provider<FragmentPlaybackControlViewModel> viewModelProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<PrefsUtils> prefsAndPrefsUtilsProvider, Provider<EventBus> eventBusProvider, Provider<AudioQueueHelper> audioQueueHelperProvider) {
    return new FragmentPlaybackControl_MembersInjector(viewModelProvider, analyticsManagerProvider, prefsAndPrefsUtilsProvider, eventBusProvider, audioQueueHelperProvider);
  }

  @Override
  public void injectMembers(FragmentPlaybackControl instance) {
    // Null is rejected before any provider is touched, so a failed call invokes no provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.prefsUtils = prefsAndPrefsUtilsProvider.get();
    instance.eventBus = eventBusProvider.get();
    // This is a second, separate get() on the same PrefsUtils provider. prefs and prefsUtils are
    // the same object only if that binding returns one shared instance.
    instance.prefs = prefsAndPrefsUtilsProvider.get();
    // Assignments run in this fixed order. If a provider throws, the fields above stay set and
    // those below stay unassigned.
    instance.audioQueueHelper = audioQueueHelperProvider.get();
  }
}
