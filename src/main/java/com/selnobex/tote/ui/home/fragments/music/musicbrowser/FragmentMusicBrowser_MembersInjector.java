/*
 * Assigns six fields on a FragmentMusicBrowser from five stored providers whenever injectMembers
 * is called, after the fragment instance exists. The providers are captured once, by the
 * constructor or by create(). Each injection calls get() on them again, so injecting the same
 * fragment twice may replace earlier values, depending on how each binding is scoped.
 */
package com.selnobex.tote.ui.home.fragments.music.musicbrowser;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.musicutil.AudioQueueHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FragmentMusicBrowser_MembersInjector implements MembersInjector<FragmentMusicBrowser> {
  private final Provider<FragmentMusicBrowserViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Backs both the prefsUtils and prefs fields of the fragment.
   */
  private final Provider<PrefsUtils> prefsAndPrefsUtilsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AudioQueueHelper> audioQueueHelperProvider;

  public FragmentMusicBrowser_MembersInjector(Provider<FragmentMusicBrowserViewModel> viewModelProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<PrefsUtils> prefsAndPrefsUtilsProvider, Provider<EventBus> eventBusProvider, Provider<AudioQueueHelper> audioQueueHelperProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.prefsAndPrefsUtilsProvider = prefsAndPrefsUtilsProvider;
    this.eventBusProvider = eventBusProvider;
    this.audioQueueHelperProvider = audioQueueHelperProvider;
  }

  public static MembersInjector<FragmentMusicBrowser> create(Provider<FragmentMusicBrowserViewModel> viewModelProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<PrefsUtils> prefsAndPrefsUtilsProvider, Provider<EventBus> eventBusProvider, Provider<AudioQueueHelper> audioQueueHelperProvider) {
    return new FragmentMusicBrowser_MembersInjector(viewModelProvider, analyticsManagerProvider, prefsAndPrefsUtilsProvider, eventBusProvider, audioQueueHelperProvider);
  }

  @Override
  public void injectMembers(FragmentMusicBrowser instance) {
    // Null is refused up front with a NullPointerException, so no provider is queried for a
    // missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.prefsUtils = prefsAndPrefsUtilsProvider.get();
    instance.eventBus = eventBusProvider.get();
    // The PrefsUtils provider is called a second time, now for the prefs field. Both fields hold
    // PrefsUtils, and they are identical only when the binding hands out one shared object.
    instance.prefs = prefsAndPrefsUtilsProvider.get();
    instance.audioQueueHelper = audioQueueHelperProvider.get();
  }
}
