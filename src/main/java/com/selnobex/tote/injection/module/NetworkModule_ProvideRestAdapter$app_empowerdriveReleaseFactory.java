/*
 * Builds a Retrofit in get() in two steps. First it asks the held OkHttpClient provider for a
 * client, and only then passes that client to the NetworkModule method of the matching name. The
 * provider is kept unresolved until get() runs, so each call may draw the client afresh. A null
 * Retrofit from the module throws a NullPointerException with the given message. create() just
 * calls the constructor.
 */
package com.selnobex.tote.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRestAdapter$app_empowerdriveReleaseFactory
    implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRestAdapter$app_empowerdriveReleaseFactory(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideRestAdapter$app_empowerdriveRelease(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRestAdapter$app_empowerdriveReleaseFactory(
        module, okHttpClientProvider);
  }
}
