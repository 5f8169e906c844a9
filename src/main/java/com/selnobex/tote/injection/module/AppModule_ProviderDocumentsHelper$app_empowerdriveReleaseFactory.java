package com.selnobex.tote.injection.module;

import com.selnobex.tote.dbinterface.AppDatabase;
import com.selnobex.tote.dbinterface.documents.DocumentRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DocumentRepo through providerDocumentsHelper, spelled with "provider" unlike its
 * siblings. It takes the AppDatabase from its provider on each get().
 */
public final class AppModule_ProviderDocumentsHelper$app_empowerdriveReleaseFactory
    implements Factory<DocumentRepo> {
  private final AppModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProviderDocumentsHelper$app_empowerdriveReleaseFactory(
      AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public DocumentRepo get() {
    // A null from the module throws NullPointerException before it reaches the injection site.
    return Preconditions.checkNotNull(
        module.providerDocumentsHelper$app_empowerdriveRelease(appDatabaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DocumentRepo> create(
      AppModule module, Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProviderDocumentsHelper$app_empowerdriveReleaseFactory(
        module, appDatabaseProvider);
  }
}
