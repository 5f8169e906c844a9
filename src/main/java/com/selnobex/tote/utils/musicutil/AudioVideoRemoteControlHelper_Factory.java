/*
 * Creates AudioVideoRemoteControlHelper objects with no dependencies and no member injection.
 */
package com.selnobex.tote.utils.musicutil;

import dagger.internal.Factory;

public final class AudioVideoRemoteControlHelper_Factory implements Factory<AudioVideoRemoteControlHelper> {
  /**
   * The factory holds no state, so one shared instance serves every create() call.
   */
  private static final AudioVideoRemoteControlHelper_Factory INSTANCE = new AudioVideoRemoteControlHelper_Factory();

  @Override
  public AudioVideoRemoteControlHelper get() {
    return new AudioVideoRemoteControlHelper();
  }

  public static Factory<AudioVideoRemoteControlHelper> create() {
    return INSTANCE;
  }
}
