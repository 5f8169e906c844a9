/*
 * Sets the file handler, file operation queue, image repository and folder navigator fields of an
 * ImageCarouselViewModel from four providers. Nothing here creates the view model. Callers pass in
 * an existing one, and its four fields stay unset until injectMembers runs on it.
 */
package com.selnobex.tote.ui.imagecarousel;

import com.selnobex.tote.repository.ImageRepository;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.file.FileHandler;
import com.selnobex.tote.utils.file.FileOperationQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageCarouselViewModel_MembersInjector
    implements MembersInjector<ImageCarouselViewModel> {
  /**
   * Providers are kept rather than resolved values, so each injectMembers call obtains its objects
   * when it runs.
   */
  private final Provider<FileHandler> fileHandlerProvider;

  private final Provider<FileOperationQueue> fileOperationQueueProvider;

  private final Provider<ImageRepository> imageRepositoryProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  public ImageCarouselViewModel_MembersInjector(
      Provider<FileHandler> fileHandlerProvider,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<FolderNavigator> folderNavigatorProvider) {
    this.fileHandlerProvider = fileHandlerProvider;
    this.fileOperationQueueProvider = fileOperationQueueProvider;
    this.imageRepositoryProvider = imageRepositoryProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
  }

  public static MembersInjector<ImageCarouselViewModel> create(
      Provider<FileHandler> fileHandlerProvider,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<ImageRepository> imageRepositoryProvider,
      Provider<FolderNavigator> folderNavigatorProvider) {
    return new ImageCarouselViewModel_MembersInjector(
        fileHandlerProvider,
        fileOperationQueueProvider,
        imageRepositoryProvider,
        folderNavigatorProvider);
  }

  @Override
  public void injectMembers(ImageCarouselViewModel instance) {
    // A null view model throws a NullPointerException before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order; if one provider throws, those before it are already assigned
    // and the rest keep their prior values.
    instance.fileHandler = fileHandlerProvider.get();
    instance.fileOperationQueue = fileOperationQueueProvider.get();
    instance.imageRepository = imageRepositoryProvider.get();
    instance.folderNavigator = folderNavigatorProvider.get();
  }
}
