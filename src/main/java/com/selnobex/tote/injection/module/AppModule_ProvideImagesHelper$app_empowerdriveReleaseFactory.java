/*
 * Supplies an ImagesRepo to Dagger through the Factory interface. Each get() pulls an AppDatabase
 * from the stored provider, passes it to the AppModule method and refuses a null result. The
 * factory keeps no instance of its own, so whether callers share one repo depends on how the
 * module method and component scope it.
 */
package com.selnobex.tote.injection.module;

import com.selnobex.tote.dbinterface.AppDatabase;
import com.selnobex.tote.dbinterface.images.ImagesRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideImagesHelper$app_empowerdriveReleaseFactory
    implements Factory<ImagesRepo> {
  private final AppModule module;

  /**
   * Asked again on every get(), so the database instance used follows that provider's own scoping.
   */
  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProvideImagesHelper$app_empowerdriveReleaseFactory(
      AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ImagesRepo get() {
    // checkNotNull throws a NullPointerException with the message below when the module method
    // returns null, so no consumer ever receives a null repo.
    return Preconditions.checkNotNull(
        module.provideImagesHelper$app_empowerdriveRelease(appDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImagesRepo> create(
      AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProvideImagesHelper$app_empowerdriveReleaseFactory(
        module, appDatabaseProvider);
  }
}
