/*
 * Fills the injectable fields of a VideoViewerActivity. On top of the view model, analytics, event
 * bus and prefs set used by the other activity injectors, it supplies the ExoPlayer instance and
 * the audio/video remote control helper. Six providers are stored at construction and resolved
 * inside injectMembers, and only the event bus is passed as a provider to the base activity's
 * injector. Because the player comes from a provider, the activity receives whatever instance that
 * binding yields rather than building one itself.
 */
package com.selnobex.tote.ui.videoviewer;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.musicutil.AudioVideoRemoteControlHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class VideoViewerActivity_MembersInjector implements MembersInjector<VideoViewerActivity> {
  private final Provider<VideoViewerViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<SimpleExoPlayer> playerProvider;

  private final Provider<AudioVideoRemoteControlHelper> audioVideoRemoteControlHelperProvider;

  public VideoViewerActivity_MembersInjector(Provider<VideoViewerViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider, Provider<SimpleExoPlayer> playerProvider,
      Provider<AudioVideoRemoteControlHelper> audioVideoRemoteControlHelperProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.playerProvider = playerProvider;
    this.audioVideoRemoteControlHelperProvider = audioVideoRemoteControlHelperProvider;
  }

  public static MembersInjector<VideoViewerActivity> create(
      Provider<VideoViewerViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider, Provider<SimpleExoPlayer> playerProvider,
      Provider<AudioVideoRemoteControlHelper> audioVideoRemoteControlHelperProvider) {
    return new VideoViewerActivity_MembersInjector(viewModelProvider, analyticsManagerProvider, eventBusProvider, prefsUtilsProvider, playerProvider, audioVideoRemoteControlHelperProvider);
  }

  @Override
  public void injectMembers(VideoViewerActivity instance) {
    // Null is rejected before any provider is resolved, so no player is obtained for a missing
    // activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // Hands over the provider unresolved, leaving resolution to the base activity's injector.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsUtilsProvider.get();
    // Fields are set one by one, so if obtaining the player throws, the remote control helper
    // stays unset.
    instance.player = playerProvider.get();
    instance.audioVideoRemoteControlHelper = audioVideoRemoteControlHelperProvider.get();
  }
}
