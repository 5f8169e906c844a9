/*
 * Supplies an IRxSchedulers to Dagger by calling the argument-free AppModule method on every
 * get(), failing with a NullPointerException when it returns null.
 */
package com.selnobex.tote.injection.module;

import com.selnobex.tote.utils.IRxSchedulers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideRxSchedulers$app_empowerdriveReleaseFactory
    implements Factory<IRxSchedulers> {
  private final AppModule module;

  public AppModule_ProvideRxSchedulers$app_empowerdriveReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IRxSchedulers get() {
    return Preconditions.checkNotNull(
        module.provideRxSchedulers$app_empowerdriveRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor; the module reference is stored as given.
   */
  public static Factory<IRxSchedulers> create(AppModule module) {
    return new AppModule_ProvideRxSchedulers$app_empowerdriveReleaseFactory(module);
  }
}
