/*
 * Supplies a NotificationManager to Dagger by calling the argument-free AppModule method on every
 * get() and throwing a NullPointerException if that method yields null.
 */
package com.selnobex.tote.injection.module;

import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNotificationManager$app_empowerdriveReleaseFactory
    implements Factory<NotificationManager> {
  private final AppModule module;

  /**
   * The module is stored without a check; a null module shows up only when get() first runs.
   */
  public AppModule_ProvideNotificationManager$app_empowerdriveReleaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NotificationManager get() {
    return Preconditions.checkNotNull(
        module.provideNotificationManager$app_empowerdriveRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationManager> create(AppModule module) {
    return new AppModule_ProvideNotificationManager$app_empowerdriveReleaseFactory(module);
  }
}
