/*
 * Produces an AudioRepo through AppModule's provideAudiosHelper$app_empowerdriveRelease method,
 * feeding it the AppDatabase from the stored provider. Each get resolves the database, calls the
 * module method once, and rejects a null repository.
 */
package com.selnobex.tote.injection.module;

import com.selnobex.tote.dbinterface.AppDatabase;
import com.selnobex.tote.dbinterface.audios.AudioRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAudiosHelper$app_empowerdriveReleaseFactory
    implements Factory<AudioRepo> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProvideAudiosHelper$app_empowerdriveReleaseFactory(
      AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    // The database is not fetched here; resolution waits until get, so building the factory does
    // not build the database.
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public AudioRepo get() {
    // A null AudioRepo from the module throws NullPointerException with this message. Repeated
    // calls yield a shared repository only if the module method returns one.
    return Preconditions.checkNotNull(
        module.provideAudiosHelper$app_empowerdriveRelease(appDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AudioRepo> create(
      AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProvideAudiosHelper$app_empowerdriveReleaseFactory(
        module, appDatabaseProvider);
  }
}
