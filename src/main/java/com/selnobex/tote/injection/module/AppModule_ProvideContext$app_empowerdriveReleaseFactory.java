/*
 * Dagger factory that calls AppModule.provideContext$app_empowerdriveRelease on each get without
 * caching; checkNotNull throws NullPointerException with the message below if that call returns
 * null.
 */
package com.selnobex.tote.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideContext$app_empowerdriveReleaseFactory implements Factory<Context> {
  private final AppModule module;

  public AppModule_ProvideContext$app_empowerdriveReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext$app_empowerdriveRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModule_ProvideContext$app_empowerdriveReleaseFactory(module);
  }
}
