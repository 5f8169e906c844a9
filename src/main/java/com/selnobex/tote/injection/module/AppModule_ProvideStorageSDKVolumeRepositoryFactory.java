/*
 * Supplies a StorageSDKVolumeRepository to Dagger from two dependencies, PrefsUtils and
 * ExternalDriveManager, each resolved from its own provider on every get(). The resolved pair is
 * handed to the AppModule method and a null result is rejected. Nothing is kept between calls, so
 * repeated get() calls repeat the whole chain.
 */
package com.selnobex.tote.injection.module;

import com.selnobex.tote.ExternalDriveManager;
import com.selnobex.tote.repository.StorageSDKVolumeRepository;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideStorageSDKVolumeRepositoryFactory
    implements Factory<StorageSDKVolumeRepository> {
  private final AppModule module;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  /**
   * Resolving this provider may itself run the eight-dependency ExternalDriveManager chain
   * elsewhere in this package, so it can be the costliest step of get().
   */
  private final Provider<ExternalDriveManager> externalDriveManagerProvider;

  public AppModule_ProvideStorageSDKVolumeRepositoryFactory(
      AppModule module,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider) {
    this.module = module;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.externalDriveManagerProvider = externalDriveManagerProvider;
  }

  @Override
  public StorageSDKVolumeRepository get() {
    // Java evaluates arguments left to right, so PrefsUtils is resolved before
    // ExternalDriveManager; an exception from either provider ends get() before the module method
    // is called.
    return Preconditions.checkNotNull(
        module.provideStorageSDKVolumeRepository(
            prefsUtilsProvider.get(), externalDriveManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StorageSDKVolumeRepository> create(
      AppModule module,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider) {
    return new AppModule_ProvideStorageSDKVolumeRepositoryFactory(
        module, prefsUtilsProvider, externalDriveManagerProvider);
  }
}
