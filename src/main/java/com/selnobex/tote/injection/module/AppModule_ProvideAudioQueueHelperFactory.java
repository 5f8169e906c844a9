/*
 * Hands Dagger the AudioQueueHelper returned by AppModule.provideAudioQueueHelper, which takes no
 * inputs. Each get calls the module method again.
 */
package com.selnobex.tote.injection.module;

import com.selnobex.tote.utils.musicutil.AudioQueueHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAudioQueueHelperFactory implements Factory<AudioQueueHelper> {
  private final AppModule module;

  public AppModule_ProvideAudioQueueHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AudioQueueHelper get() {
    // A null result throws NullPointerException with the given message rather than injecting null.
    // Nothing is cached, so calls share an instance only if the module returns one.
    return Preconditions.checkNotNull(
        module.provideAudioQueueHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioQueueHelper> create(AppModule module) {
    return new AppModule_ProvideAudioQueueHelperFactory(module);
  }
}
