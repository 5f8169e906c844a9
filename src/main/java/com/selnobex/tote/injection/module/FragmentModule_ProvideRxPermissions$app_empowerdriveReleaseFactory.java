/*
 * Supplies an RxPermissions instance to Dagger by calling the argument-free FragmentModule method
 * on every get(). A null return is rejected with a NullPointerException carrying the message
 * below.
 */
package com.selnobex.tote.injection.module;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideRxPermissions$app_empowerdriveReleaseFactory
    implements Factory<RxPermissions> {
  private final FragmentModule module;

  public FragmentModule_ProvideRxPermissions$app_empowerdriveReleaseFactory(
      FragmentModule module) {
    this.module = module;
  }

  @Override
  public RxPermissions get() {
    // Whether callers share one RxPermissions object depends on the module method, since this
    // factory stores nothing.
    return Preconditions.checkNotNull(
        module.provideRxPermissions$app_empowerdriveRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxPermissions> create(FragmentModule module) {
    return new FragmentModule_ProvideRxPermissions$app_empowerdriveReleaseFactory(module);
  }
}
