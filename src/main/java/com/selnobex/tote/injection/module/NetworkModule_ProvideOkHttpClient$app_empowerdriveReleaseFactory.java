/*
 * Supplies an OkHttpClient from the NetworkModule method of the matching name, calling it anew on
 * every get(). A null result throws a NullPointerException with the given message rather than
 * being returned, and create() is only a static shortcut for the constructor.
 */
package com.selnobex.tote.injection.module;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideOkHttpClient$app_empowerdriveReleaseFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  public NetworkModule_ProvideOkHttpClient$app_empowerdriveReleaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient$app_empowerdriveRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module) {
    return new NetworkModule_ProvideOkHttpClient$app_empowerdriveReleaseFactory(module);
  }
}
