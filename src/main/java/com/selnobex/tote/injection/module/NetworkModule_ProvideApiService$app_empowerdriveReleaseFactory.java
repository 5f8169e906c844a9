/*
 * Supplies an ApiService to Dagger by resolving a Retrofit instance and passing it to the
 * NetworkModule method, which builds the service from it. Each get() repeats the Retrofit lookup
 * and module call, so sharing depends on that provider's and the module's scoping.
 */
package com.selnobex.tote.injection.module;

import com.selnobex.tote.network.ApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiService$app_empowerdriveReleaseFactory
    implements Factory<ApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> restAdapterProvider;

  public NetworkModule_ProvideApiService$app_empowerdriveReleaseFactory(
      NetworkModule module, Provider<Retrofit> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public ApiService get() {
    // The Retrofit instance is resolved before the module runs; a null service from the module
    // raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideApiService$app_empowerdriveRelease(restAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiService> create(
      NetworkModule module, Provider<Retrofit> restAdapterProvider) {
    return new NetworkModule_ProvideApiService$app_empowerdriveReleaseFactory(
        module, restAdapterProvider);
  }
}
