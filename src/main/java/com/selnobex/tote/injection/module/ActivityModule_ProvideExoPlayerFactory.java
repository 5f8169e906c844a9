/*
 * Hands Dagger the SimpleExoPlayer made by ActivityModule.provideExoPlayer, calling that method
 * anew on each get and rejecting a null result.
 */
package com.selnobex.tote.injection.module;

import com.google.android.exoplayer2.SimpleExoPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideExoPlayerFactory implements Factory<SimpleExoPlayer> {
  private final ActivityModule module;

  public ActivityModule_ProvideExoPlayerFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public SimpleExoPlayer get() {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // the failure surfaces at the injection site instead of later.
    return Preconditions.checkNotNull(
        module.provideExoPlayer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SimpleExoPlayer> create(ActivityModule module) {
    return new ActivityModule_ProvideExoPlayerFactory(module);
  }
}
