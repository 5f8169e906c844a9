/*
 * Builds a ToteStorageTreeManager through its constructor. Every get call reads both providers and
 * passes their values to a new instance, so the factory itself caches nothing and each get returns
 * a separate manager unless a scope wraps it.
 */
package com.selnobex.tote.totecontentprovider;

import com.selnobex.tote.utils.PrefsUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToteStorageTreeManager_Factory implements Factory<ToteStorageTreeManager> {
  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  public ToteStorageTreeManager_Factory(
      Provider<PrefsUtils> prefsUtilsProvider, Provider<DatabaseStatus> databaseStatusProvider) {
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.databaseStatusProvider = databaseStatusProvider;
  }

  @Override
  public ToteStorageTreeManager get() {
    return new ToteStorageTreeManager(prefsUtilsProvider.get(), databaseStatusProvider.get());
  }

  public static Factory<ToteStorageTreeManager> create(
      Provider<PrefsUtils> prefsUtilsProvider, Provider<DatabaseStatus> databaseStatusProvider) {
    return new ToteStorageTreeManager_Factory(prefsUtilsProvider, databaseStatusProvider);
  }
}
