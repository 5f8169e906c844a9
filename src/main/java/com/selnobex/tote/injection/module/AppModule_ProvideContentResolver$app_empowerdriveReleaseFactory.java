/*
 * Gives Dagger the ContentResolver from the module's
 * provideContentResolver$app_empowerdriveRelease method, which takes no other inputs.
 */
package com.selnobex.tote.injection.module;

import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideContentResolver$app_empowerdriveReleaseFactory
    implements Factory<ContentResolver> {
  private final AppModule module;

  public AppModule_ProvideContentResolver$app_empowerdriveReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ContentResolver get() {
    // The module is asked on each get. If it returns null, checkNotNull throws
    // NullPointerException with this message instead of injecting null.
    return Preconditions.checkNotNull(
        module.provideContentResolver$app_empowerdriveRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContentResolver> create(AppModule module) {
    return new AppModule_ProvideContentResolver$app_empowerdriveReleaseFactory(module);
  }
}
