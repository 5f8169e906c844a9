/*
 * Builds CopyUseCase objects for Dagger. The constructor receives a FileOperationQueue, a
 * FileClipBoard, a FolderNavigator, a PrefsUtils and a Context, each requested from its provider.
 * The new object is then passed to the members injector, which sets any further injected members
 * before return. Every get() call repeats the provider lookups and creates a distinct use case, so
 * shared state between use cases exists only through objects the providers return repeatedly.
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

public final class CopyUseCase_Factory implements Factory<CopyUseCase> {
  /**
   * Runs after construction, so members it sets are unavailable while the CopyUseCase constructor
   * executes.
   */
  private final MembersInjector<CopyUseCase> copyUseCaseMembersInjector;

  private final Provider<FileOperationQueue> fileOperationQueueProvider;

  private final Provider<FileClipBoard> fileClipBoardProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<Context> contextProvider;

  public CopyUseCase_Factory(
      MembersInjector<CopyUseCase> copyUseCaseMembersInjector,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<Context> contextProvider) {
    this.copyUseCaseMembersInjector = copyUseCaseMembersInjector;
    this.fileOperationQueueProvider = fileOperationQueueProvider;
    this.fileClipBoardProvider = fileClipBoardProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CopyUseCase get() {
    // The provider calls follow the constructor's parameter order: queue, clipboard, navigator,
    // prefs, context. Reordering them here means changing the constructor too.
    return MembersInjectors.injectMembers(
        copyUseCaseMembersInjector,
        new CopyUseCase(
            fileOperationQueueProvider.get(),
            fileClipBoardProvider.get(),
            folderNavigatorProvider.get(),
            prefsUtilsProvider.get(),
            contextProvider.get()));
  }

  /**
   * Static entry point equal to the constructor. Its parameters must stay in the same order as the
   * constructor's so each provider lands in the matching field.
   */
  public static Factory<CopyUseCase> create(
      MembersInjector<CopyUseCase> copyUseCaseMembersInjector,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<Context> contextProvider) {
    return new CopyUseCase_Factory(
        copyUseCaseMembersInjector,
        fileOperationQueueProvider,
        fileClipBoardProvider,
        folderNavigatorProvider,
        prefsUtilsProvider,
        contextProvider);
  }
}
