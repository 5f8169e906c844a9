/*
 * Fills four fields of an existing AudioRepository from stored providers: the backup data crawler,
 * the files repository, PrefsUtils and DatabaseStatus. It serves as the member-injection step that
 * follows constructor injection in a factory such as AudioRepository_Factory. Every injectMembers
 * call queries all four providers again.
 */
package com.selnobex.tote.repository;

import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.totecontentprovider.ToteFilesRepository;
import com.selnobex.tote.ui.backup.BackupDataCrawler;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AudioRepository_MembersInjector implements MembersInjector<AudioRepository> {
  private final Provider<BackupDataCrawler> crawlerProvider;

  /**
   * Feeds the field named toteFilesManager, whose declared type is ToteFilesRepository.
   */
  private final Provider<ToteFilesRepository> toteFilesManagerProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  public AudioRepository_MembersInjector(
      Provider<BackupDataCrawler> crawlerProvider,
      Provider<ToteFilesRepository> toteFilesManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<DatabaseStatus> databaseStatusProvider) {
    this.crawlerProvider = crawlerProvider;
    this.toteFilesManagerProvider = toteFilesManagerProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.databaseStatusProvider = databaseStatusProvider;
  }

  public static MembersInjector<AudioRepository> create(
      Provider<BackupDataCrawler> crawlerProvider,
      Provider<ToteFilesRepository> toteFilesManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<DatabaseStatus> databaseStatusProvider) {
    return new AudioRepository_MembersInjector(
        crawlerProvider, toteFilesManagerProvider, prefsUtilsProvider, databaseStatusProvider);
  }

  @Override
  public void injectMembers(AudioRepository instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned in declaration order. A provider that throws leaves the earlier
    // fields set and the later ones unchanged.
    instance.crawler = crawlerProvider.get();
    instance.toteFilesManager = toteFilesManagerProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.databaseStatus = databaseStatusProvider.get();
  }
}
