/*
 * Supplies an Activity to Dagger by calling the argument-free ViewHolderModule method on every
 * get(), throwing a NullPointerException if it returns null.
 */
package com.selnobex.tote.injection.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewHolderModule_ProvidesActivityFactory implements Factory<Activity> {
  private final ViewHolderModule module;

  public ViewHolderModule_ProvidesActivityFactory(ViewHolderModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    // Nothing is stored between calls, so each get() asks the module again.
    return Preconditions.checkNotNull(
        module.providesActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(ViewHolderModule module) {
    return new ViewHolderModule_ProvidesActivityFactory(module);
  }
}
