/*
 * Dagger factory that calls AppModule.provideApplication on each get and returns the
 * BaseApplication unchanged; a null result makes checkNotNull throw NullPointerException.
 */
package com.selnobex.tote.injection.module;

import com.selnobex.tote.BaseApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationFactory implements Factory<BaseApplication> {
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BaseApplication get() {
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseApplication> create(AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }
}
