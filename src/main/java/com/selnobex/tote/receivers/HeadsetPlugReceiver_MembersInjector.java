/*
 * Fills the two injectable fields of a HeadsetPlugReceiver it is handed: the audio/video remote
 * control helper and the EventBus. The providers are captured once, through create() or the
 * constructor. This class never constructs the receiver; it only sets fields on an existing
 * instance.
 */
package com.selnobex.tote.receivers;

import com.selnobex.tote.utils.musicutil.AudioVideoRemoteControlHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class HeadsetPlugReceiver_MembersInjector
    implements MembersInjector<HeadsetPlugReceiver> {
  private final Provider<AudioVideoRemoteControlHelper> audioVideoRemoteControlHelperProvider;

  private final Provider<EventBus> eventBusProvider;

  public HeadsetPlugReceiver_MembersInjector(
      Provider<AudioVideoRemoteControlHelper> audioVideoRemoteControlHelperProvider,
      Provider<EventBus> eventBusProvider) {
    this.audioVideoRemoteControlHelperProvider = audioVideoRemoteControlHelperProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<HeadsetPlugReceiver> create(
      Provider<AudioVideoRemoteControlHelper> audioVideoRemoteControlHelperProvider,
      Provider<EventBus> eventBusProvider) {
    return new HeadsetPlugReceiver_MembersInjector(
        audioVideoRemoteControlHelperProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(HeadsetPlugReceiver instance) {
    // A null target fails at once, before any provider is queried, so no dependency is created for
    // a call that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() runs once per injection, so whether receivers share a helper or bus
    // depends on how that provider is scoped.
    instance.audioVideoRemoteControlHelper = audioVideoRemoteControlHelperProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
