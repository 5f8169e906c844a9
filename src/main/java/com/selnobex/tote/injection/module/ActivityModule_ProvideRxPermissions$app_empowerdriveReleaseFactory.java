/*
 * Hands Dagger the RxPermissions object produced by the module's
 * provideRxPermissions$app_empowerdriveRelease method. The method is called once per get, and a
 * null result is refused.
 */
package com.selnobex.tote.injection.module;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideRxPermissions$app_empowerdriveReleaseFactory
    implements Factory<RxPermissions> {
  private final ActivityModule module;

  public ActivityModule_ProvideRxPermissions$app_empowerdriveReleaseFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public RxPermissions get() {
    // A null from the module makes checkNotNull throw a NullPointerException with the message
    // below, so the failure shows up where injection happens.
    return Preconditions.checkNotNull(
        module.provideRxPermissions$app_empowerdriveRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxPermissions> create(ActivityModule module) {
    return new ActivityModule_ProvideRxPermissions$app_empowerdriveReleaseFactory(module);
  }
}
