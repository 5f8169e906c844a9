/*
 * Builds DuplicateUseCase objects. The constructor receives a FileOperationQueue, a FileClipBoard,
 * a Context, a FolderNavigator and a PrefsUtils, in that order, and member injection then fills
 * any remaining dependencies. The Context sits third here, a different position from the delete
 * factory (second) and the copy and move factories (last), so each factory's argument list must be
 * kept aligned with its own constructor. Each get() call creates a new use case from freshly
 * requested dependencies.
 */
package com.selnobex.tote.utils.fileOperationUseCase;

import android.content.Context;

import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.file.FileClipBoard;
import com.selnobex.tote.utils.file.FileOperationQueue;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DuplicateUseCase_Factory implements Factory<DuplicateUseCase> {
  /**
   * Runs on the constructed DuplicateUseCase inside get(), so injected members are set only after
   * its constructor has finished.
   */
  private final MembersInjector<DuplicateUseCase> duplicateUseCaseMembersInjector;

  private final Provider<FileOperationQueue> fileOperationQueueProvider;

  private final Provider<FileClipBoard> fileClipBoardProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public DuplicateUseCase_Factory(
      MembersInjector<DuplicateUseCase> duplicateUseCaseMembersInjector,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<Context> contextProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.duplicateUseCaseMembersInjector = duplicateUseCaseMembersInjector;
    this.fileOperationQueueProvider = fileOperationQueueProvider;
    this.fileClipBoardProvider = fileClipBoardProvider;
    this.contextProvider = contextProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  @Override
  public DuplicateUseCase get() {
    // Arguments are resolved in order (queue, clipboard, context, navigator, prefs). A provider
    // failure aborts creation before member injection runs.
    return MembersInjectors.injectMembers(
        duplicateUseCaseMembersInjector,
        new DuplicateUseCase(
            fileOperationQueueProvider.get(),
            fileClipBoardProvider.get(),
            contextProvider.get(),
            folderNavigatorProvider.get(),
            prefsUtilsProvider.get()));
  }

  /**
   * Static counterpart to the constructor with the identical parameter order, returning the
   * factory typed as Factory.
   */
  public static Factory<DuplicateUseCase> create(
      MembersInjector<DuplicateUseCase> duplicateUseCaseMembersInjector,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<Context> contextProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new DuplicateUseCase_Factory(
        duplicateUseCaseMembersInjector,
        fileOperationQueueProvider,
        fileClipBoardProvider,
        contextProvider,
        folderNavigatorProvider,
        prefsUtilsProvider);
  }
}
