/*
 * Supplies an AppCompatActivity to Dagger by calling the argument-free FragmentModule method on
 * every get(). A null activity from the module ends in a NullPointerException rather than being
 * injected.
 */
package com.selnobex.tote.injection.module;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModule_ProvideAppCompatActivityFactory
    implements Factory<AppCompatActivity> {
  private final FragmentModule module;

  public FragmentModule_ProvideAppCompatActivityFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    // No caching, so each injection site asks the module again.
    return Preconditions.checkNotNull(
        module.provideAppCompatActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppCompatActivity> create(FragmentModule module) {
    return new FragmentModule_ProvideAppCompatActivityFactory(module);
  }
}
