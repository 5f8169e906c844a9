/*
 * Supplies SharedPreferences from the AppModule method of the matching name, calling it once per
 * get() call. Whether each call yields the same instance is up to that method. A null result
 * throws a NullPointerException with the given message, and create() only wraps the constructor.
 */
package com.selnobex.tote.injection.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSharedPreferences$app_empowerdriveReleaseFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  public AppModule_ProvideSharedPreferences$app_empowerdriveReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        module.provideSharedPreferences$app_empowerdriveRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(AppModule module) {
    return new AppModule_ProvideSharedPreferences$app_empowerdriveReleaseFactory(module);
  }
}
