/*
 * Builds DeleteUseCase objects with constructor injection followed by member injection. Its
 * collaborators are a FileOperationQueue, a Context, a FileClipBoard, a FolderNavigator and a
 * PrefsUtils. Here the Context comes second, whereas the copy and move factories pass it last, so
 * this file's argument order should not be copied from those. Every get() call pulls fresh values
 * from the providers and returns a new use case.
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

public final class DeleteUseCase_Factory implements Factory<DeleteUseCase> {
  /**
   * Applied to each new DeleteUseCase before it is returned. The constructor therefore runs
   * without the members this injector provides.
   */
  private final MembersInjector<DeleteUseCase> deleteUseCaseMembersInjector;

  private final Provider<FileOperationQueue> fileOperationQueueProvider;

  /**
   * Kept in the second position because DeleteUseCase's constructor takes the Context right after
   * the queue.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FileClipBoard> fileClipBoardProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public DeleteUseCase_Factory(
      MembersInjector<DeleteUseCase> deleteUseCaseMembersInjector,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<Context> contextProvider,
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.deleteUseCaseMembersInjector = deleteUseCaseMembersInjector;
    this.fileOperationQueueProvider = fileOperationQueueProvider;
    this.contextProvider = contextProvider;
    this.fileClipBoardProvider = fileClipBoardProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  @Override
  public DeleteUseCase get() {
    // Providers are called left to right in the constructor's order: queue, context, clipboard,
    // navigator, prefs.
    return MembersInjectors.injectMembers(
        deleteUseCaseMembersInjector,
        new DeleteUseCase(
            fileOperationQueueProvider.get(),
            contextProvider.get(),
            fileClipBoardProvider.get(),
            folderNavigatorProvider.get(),
            prefsUtilsProvider.get()));
  }

  /**
   * Same arguments in the same order as the constructor, exposed as a static method returning a
   * Factory.
   */
  public static Factory<DeleteUseCase> create(
      MembersInjector<DeleteUseCase> deleteUseCaseMembersInjector,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<Context> contextProvider,
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new DeleteUseCase_Factory(
        deleteUseCaseMembersInjector,
        fileOperationQueueProvider,
        contextProvider,
        fileClipBoardProvider,
        folderNavigatorProvider,
        prefsUtilsProvider);
  }
}
