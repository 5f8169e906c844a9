/*
 * Supplies an OthersRepo to Dagger by resolving an AppDatabase, handing it to the AppModule method
 * and rejecting a null result. Nothing is cached in the factory, so each get() repeats both the
 * provider lookup and the module call.
 */
package com.selnobex.tote.injection.module;

import com.selnobex.tote.dbinterface.AppDatabase;
import com.selnobex.tote.dbinterface.others.OthersRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideOthersHelper$app_empowerdriveReleaseFactory
    implements Factory<OthersRepo> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProvideOthersHelper$app_empowerdriveReleaseFactory(
      AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public OthersRepo get() {
    // The database is resolved first, as an argument, before the module method runs; a null return
    // ends in a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideOthersHelper$app_empowerdriveRelease(appDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OthersRepo> create(
      AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProvideOthersHelper$app_empowerdriveReleaseFactory(
        module, appDatabaseProvider);
  }
}
