/*
 * Supplies Resources from the AppModule method of the matching name, calling it again on every
 * get(). A null result throws a NullPointerException with the given message instead of reaching
 * the caller, and create() only wraps the constructor.
 */
package com.selnobex.tote.injection.module;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideResources$app_empowerdriveReleaseFactory implements Factory<Resources> {
  private final AppModule module;

  public AppModule_ProvideResources$app_empowerdriveReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return Preconditions.checkNotNull(
        module.provideResources$app_empowerdriveRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Resources> create(AppModule module) {
    return new AppModule_ProvideResources$app_empowerdriveReleaseFactory(module);
  }
}
