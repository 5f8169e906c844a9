/*
 * Supplies the ConnectivityManager returned by AppModule.provideNetworkInfo on every get() call. A
 * null return is not passed on but throws a NullPointerException with the given message, and
 * create() only wraps the constructor.
 */
package com.selnobex.tote.injection.module;

import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNetworkInfoFactory implements Factory<ConnectivityManager> {
  private final AppModule module;

  public AppModule_ProvideNetworkInfoFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ConnectivityManager get() {
    return Preconditions.checkNotNull(
        module.provideNetworkInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectivityManager> create(AppModule module) {
    return new AppModule_ProvideNetworkInfoFactory(module);
  }
}
