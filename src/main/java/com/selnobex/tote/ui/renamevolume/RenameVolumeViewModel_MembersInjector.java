/*
 * Sets five fields of an already constructed RenameVolumeViewModel: the database update queue, the
 * storage volume repository, the files repository, preferences and database status.
 * RenameVolumeViewModel_Factory takes a MembersInjector of this type and applies it right after
 * calling the constructor. These fields are therefore not yet assigned by this injector while the
 * constructor runs, and are usable only afterwards.
 */
package com.selnobex.tote.ui.renamevolume;

import com.selnobex.tote.repository.StorageSDKVolumeRepository;
import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.totecontentprovider.ToteFilesRepository;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RenameVolumeViewModel_MembersInjector implements MembersInjector<RenameVolumeViewModel> {
  private final Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider;

  private final Provider<StorageSDKVolumeRepository> volumeRepositoryProvider;

  private final Provider<ToteFilesRepository> toteFilesRepositoryProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  public RenameVolumeViewModel_MembersInjector(
      Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider,
      Provider<StorageSDKVolumeRepository> volumeRepositoryProvider,
      Provider<ToteFilesRepository> toteFilesRepositoryProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<DatabaseStatus> databaseStatusProvider) {
    this.dbUpdateOperationQueueProvider = dbUpdateOperationQueueProvider;
    this.volumeRepositoryProvider = volumeRepositoryProvider;
    this.toteFilesRepositoryProvider = toteFilesRepositoryProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.databaseStatusProvider = databaseStatusProvider;
  }

  /**
   * Returns a new injector holding the five providers, in a form that matches the MembersInjector
   * parameter RenameVolumeViewModel_Factory expects.
   */
  public static MembersInjector<RenameVolumeViewModel> create(
      Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider,
      Provider<StorageSDKVolumeRepository> volumeRepositoryProvider,
      Provider<ToteFilesRepository> toteFilesRepositoryProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<DatabaseStatus> databaseStatusProvider) {
    return new RenameVolumeViewModel_MembersInjector(dbUpdateOperationQueueProvider, volumeRepositoryProvider, toteFilesRepositoryProvider, prefsUtilsProvider, databaseStatusProvider);
  }

  @Override
  public void injectMembers(RenameVolumeViewModel instance) {
    // The null check comes first, so a missing instance fails with a clear message before any
    // provider's get is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried once per call, in this fixed order. If a provider throws, the
    // fields after it stay unassigned while the earlier ones stay set.
    instance.dbUpdateOperationQueue = dbUpdateOperationQueueProvider.get();
    instance.volumeRepository = volumeRepositoryProvider.get();
    instance.toteFilesRepository = toteFilesRepositoryProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.databaseStatus = databaseStatusProvider.get();
  }
}
