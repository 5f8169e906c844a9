/*
 * Injects three dependencies into an existing RemoteControlReceiver: the audio/video remote
 * control helper, the audio queue helper and the EventBus. The three providers are stored at
 * construction and queried again on every injectMembers call. Injecting the same receiver twice
 * can therefore replace its fields with new objects when a provider is unscoped.
 */
package com.selnobex.tote.receivers;

import com.selnobex.tote.utils.musicutil.AudioQueueHelper;
import com.selnobex.tote.utils.musicutil.AudioVideoRemoteControlHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class RemoteControlReceiver_MembersInjector
    implements MembersInjector<RemoteControlReceiver> {
  private final Provider<AudioVideoRemoteControlHelper> audioVideoRemoteControlHelperProvider;

  private final Provider<AudioQueueHelper> audioQueueHelperProvider;

  private final Provider<EventBus> eventBusProvider;

  public RemoteControlReceiver_MembersInjector(
      Provider<AudioVideoRemoteControlHelper> audioVideoRemoteControlHelperProvider,
      Provider<AudioQueueHelper> audioQueueHelperProvider,
      Provider<EventBus> eventBusProvider) {
    this.audioVideoRemoteControlHelperProvider = audioVideoRemoteControlHelperProvider;
    this.audioQueueHelperProvider = audioQueueHelperProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<RemoteControlReceiver> create(
      Provider<AudioVideoRemoteControlHelper> audioVideoRemoteControlHelperProvider,
      Provider<AudioQueueHelper> audioQueueHelperProvider,
      Provider<EventBus> eventBusProvider) {
    return new RemoteControlReceiver_MembersInjector(audioVideoRemoteControlHelperProvider,
        audioQueueHelperProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(RemoteControlReceiver instance) {
    // A null receiver is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this fixed order. If one provider throws, earlier fields are already
    // set and later ones keep their previous values.
    instance.audioVideoRemoteControlHelper = audioVideoRemoteControlHelperProvider.get();
    instance.audioQueueHelper = audioQueueHelperProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
