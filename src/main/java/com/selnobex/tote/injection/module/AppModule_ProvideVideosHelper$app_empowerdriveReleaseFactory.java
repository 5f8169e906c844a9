package com.selnobex.tote.injection.module;

import com.selnobex.tote.dbinterface.AppDatabase;
import com.selnobex.tote.dbinterface.videos.VideosRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies VideosRepo by passing the AppDatabase from its provider to the module. Nothing is
 * cached, so each get() repeats both calls.
 */
public final class AppModule_ProvideVideosHelper$app_empowerdriveReleaseFactory
    implements Factory<VideosRepo> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProvideVideosHelper$app_empowerdriveReleaseFactory(
      AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public VideosRepo get() {
    // If the module returns null, NullPointerException is thrown with the message below.
    return Preconditions.checkNotNull(
        module.provideVideosHelper$app_empowerdriveRelease(appDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideosRepo> create(
      AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProvideVideosHelper$app_empowerdriveReleaseFactory(
        module, appDatabaseProvider);
  }
}
