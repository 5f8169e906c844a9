/*
 * Fills five fields of an existing DocumentRepository. The crawler, PrefsUtils, DatabaseStatus and
 * FolderNavigator come from other packages. The PreviewIndexRepository is from this package. Each
 * provider is stored at construction, and each injectMembers call queries all five again.
 */
package com.selnobex.tote.repository;

import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.ui.backup.BackupDataCrawler;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentRepository_MembersInjector
    implements MembersInjector<DocumentRepository> {
  private final Provider<BackupDataCrawler> crawlerProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  /**
   * PreviewIndexRepository is itself built by PreviewIndexRepository_Factory. Supplying it here
   * can therefore pull in its four constructor dependencies when the provider is unscoped.
   */
  private final Provider<PreviewIndexRepository> previewIndexRepositoryProvider;

  public DocumentRepository_MembersInjector(
      Provider<BackupDataCrawler> crawlerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<PreviewIndexRepository> previewIndexRepositoryProvider) {
    this.crawlerProvider = crawlerProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.databaseStatusProvider = databaseStatusProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.previewIndexRepositoryProvider = previewIndexRepositoryProvider;
  }

  public static MembersInjector<DocumentRepository> create(
      Provider<BackupDataCrawler> crawlerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<PreviewIndexRepository> previewIndexRepositoryProvider) {
    return new DocumentRepository_MembersInjector(
        crawlerProvider,
        prefsUtilsProvider,
        databaseStatusProvider,
        folderNavigatorProvider,
        previewIndexRepositoryProvider);
  }

  @Override
  public void injectMembers(DocumentRepository instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A null instance has already been rejected. From here the five fields are set one by one in
    // declaration order, and a provider that throws leaves the later fields unchanged.
    instance.crawler = crawlerProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.databaseStatus = databaseStatusProvider.get();
    instance.folderNavigator = folderNavigatorProvider.get();
    instance.previewIndexRepository = previewIndexRepositoryProvider.get();
  }
}
