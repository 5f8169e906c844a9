/*
 * Sets three fields on an existing ImageRepository: the backup data crawler, the files repository
 * and PrefsUtils. It is the member-injection step that runs after constructor injection. Unlike
 * AudioRepository_MembersInjector, it injects no DatabaseStatus.
 */
package com.selnobex.tote.repository;

import com.selnobex.tote.totecontentprovider.ToteFilesRepository;
import com.selnobex.tote.ui.backup.BackupDataCrawler;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageRepository_MembersInjector implements MembersInjector<ImageRepository> {
  private final Provider<BackupDataCrawler> crawlerProvider;

  private final Provider<ToteFilesRepository> toteFilesManagerProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public ImageRepository_MembersInjector(
      Provider<BackupDataCrawler> crawlerProvider,
      Provider<ToteFilesRepository> toteFilesManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.crawlerProvider = crawlerProvider;
    this.toteFilesManagerProvider = toteFilesManagerProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  public static MembersInjector<ImageRepository> create(
      Provider<BackupDataCrawler> crawlerProvider,
      Provider<ToteFilesRepository> toteFilesManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new ImageRepository_MembersInjector(
        crawlerProvider, toteFilesManagerProvider, prefsUtilsProvider);
  }

  @Override
  public void injectMembers(ImageRepository instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order, one provider call each. A failure part-way leaves
    // the earlier fields already set.
    instance.crawler = crawlerProvider.get();
    instance.toteFilesManager = toteFilesManagerProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
  }
}
