/*
 * Builds PreviewIndexRepository purely through its constructor, with no member-injection step. On
 * each get() it resolves a Context, PrefsUtils, a StorageSDKVolumeRepository and an
 * ExternalDriveManager from stored providers.
 */
package com.selnobex.tote.repository;

import android.content.Context;

import com.selnobex.tote.ExternalDriveManager;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewIndexRepository_Factory implements Factory<PreviewIndexRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<StorageSDKVolumeRepository> storageSDKVolumeRepositoryProvider;

  private final Provider<ExternalDriveManager> externalDriveManagerProvider;

  public PreviewIndexRepository_Factory(
      Provider<Context> contextProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<StorageSDKVolumeRepository> storageSDKVolumeRepositoryProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider) {
    this.contextProvider = contextProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.storageSDKVolumeRepositoryProvider = storageSDKVolumeRepositoryProvider;
    this.externalDriveManagerProvider = externalDriveManagerProvider;
  }

  @Override
  public PreviewIndexRepository get() {
    // The providers are queried in argument order. A provider that throws stops construction
    // before later providers are asked.
    return new PreviewIndexRepository(
        contextProvider.get(),
        prefsUtilsProvider.get(),
        storageSDKVolumeRepositoryProvider.get(),
        externalDriveManagerProvider.get());
  }

  /**
   * Static shortcut that captures the four providers. Nothing is resolved until get() is called.
   */
  public static Factory<PreviewIndexRepository> create(
      Provider<Context> contextProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<StorageSDKVolumeRepository> storageSDKVolumeRepositoryProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider) {
    return new PreviewIndexRepository_Factory(
        contextProvider,
        prefsUtilsProvider,
        storageSDKVolumeRepositoryProvider,
        externalDriveManagerProvider);
  }
}
