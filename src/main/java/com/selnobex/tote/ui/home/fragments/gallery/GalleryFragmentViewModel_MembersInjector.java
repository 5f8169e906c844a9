/*
 * Sets five fields of an existing GalleryFragmentViewModel, from the image repository to the
 * preview index repository, each from its own provider. These cover the dependencies that
 * GalleryFragmentViewModel_Factory does not pass to the constructor, so when that factory holds
 * this injector, its get runs it right after construction.
 */
package com.selnobex.tote.ui.home.fragments.gallery;

import com.selnobex.tote.repository.ImageRepository;
import com.selnobex.tote.repository.PreviewIndexRepository;
import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.file.FileHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryFragmentViewModel_MembersInjector
    implements MembersInjector<GalleryFragmentViewModel> {
  private final Provider<ImageRepository> imageRepositoryProvider;

  private final Provider<FileHandler> fileHandlerProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  private final Provider<PreviewIndexRepository> previewIndexRepositoryProvider;

  /**
   * Only stores the providers; none is called until injectMembers runs, so creating the injector
   * builds no dependencies.
   */
  public GalleryFragmentViewModel_MembersInjector(
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<FileHandler> fileHandlerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<PreviewIndexRepository> previewIndexRepositoryProvider) {
    this.imageRepositoryProvider = imageRepositoryProvider;
    this.fileHandlerProvider = fileHandlerProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.databaseStatusProvider = databaseStatusProvider;
    this.previewIndexRepositoryProvider = previewIndexRepositoryProvider;
  }

  public static MembersInjector<GalleryFragmentViewModel> create(
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<FileHandler> fileHandlerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<PreviewIndexRepository> previewIndexRepositoryProvider) {
    return new GalleryFragmentViewModel_MembersInjector(imageRepositoryProvider, fileHandlerProvider, prefsUtilsProvider, databaseStatusProvider, previewIndexRepositoryProvider);
  }

  @Override
  public void injectMembers(GalleryFragmentViewModel instance) {
    // A null instance is rejected before any provider is asked, matching the check in the fragment
    // injectors.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned in this order, one get per field; a provider that throws leaves the earlier fields
    // set and the later ones untouched, and these fields must stay writable from this package.
    instance.imageRepository = imageRepositoryProvider.get();
    instance.fileHandler = fileHandlerProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.databaseStatus = databaseStatusProvider.get();
    instance.previewIndexRepository = previewIndexRepositoryProvider.get();
  }
}
