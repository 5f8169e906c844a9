/*
 * Supplies a ToteFilesRepository to Dagger by fetching a DatabaseStatus from its provider and
 * passing it to AppModule.provideRealmToteFilesManager. Every get() asks the provider again, so
 * whether repositories see one shared status object depends on that provider's scoping, not on
 * this class.
 */
package com.selnobex.tote.injection.module;

import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.totecontentprovider.ToteFilesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRealmToteFilesManagerFactory
    implements Factory<ToteFilesRepository> {
  private final AppModule module;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  public AppModule_ProvideRealmToteFilesManagerFactory(
      AppModule module, Provider<DatabaseStatus> databaseStatusProvider) {
    this.module = module;
    this.databaseStatusProvider = databaseStatusProvider;
  }

  @Override
  public ToteFilesRepository get() {
    // A null from the module method is turned into a NullPointerException with the message below
    // rather than returned.
    return Preconditions.checkNotNull(
        module.provideRealmToteFilesManager(databaseStatusProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ToteFilesRepository> create(
      AppModule module, Provider<DatabaseStatus> databaseStatusProvider) {
    return new AppModule_ProvideRealmToteFilesManagerFactory(module, databaseStatusProvider);
  }
}
