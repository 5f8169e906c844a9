/*
 * Produces AudioQueueHelper objects by calling its no-argument constructor and then running the
 * stored members injector, so every dependency reaches the helper through injected members rather
 * than the constructor.
 */
package com.selnobex.tote.utils.musicutil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AudioQueueHelper_Factory implements Factory<AudioQueueHelper> {
  private final MembersInjector<AudioQueueHelper> audioQueueHelperMembersInjector;

  public AudioQueueHelper_Factory(MembersInjector<AudioQueueHelper> audioQueueHelperMembersInjector) {
    this.audioQueueHelperMembersInjector = audioQueueHelperMembersInjector;
  }

  @Override
  public AudioQueueHelper get() {
    // A new helper is created on every call, then injected and returned as the same instance.
    return MembersInjectors.injectMembers(
        audioQueueHelperMembersInjector, new AudioQueueHelper());
  }

  public static Factory<AudioQueueHelper> create(
      MembersInjector<AudioQueueHelper> audioQueueHelperMembersInjector) {
    return new AudioQueueHelper_Factory(audioQueueHelperMembersInjector);
  }
}
