/*
 * Builds MoveUseCase objects with the same five collaborators, in the same order, as the copy use
 * case: a FileOperationQueue, a FileClipBoard, a FolderNavigator, a PrefsUtils and a Context. Each
 * is requested from its provider, and the constructed object then goes through member injection
 * before it is returned. A new MoveUseCase comes back from every get() call, and it shares a queue
 * or clipboard with other use cases only when those providers hand out the same instance.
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

public final class MoveUseCase_Factory implements Factory<MoveUseCase> {
  /**
   * Applied after construction, so the MoveUseCase constructor cannot rely on members this
   * injector sets.
   */
  private final MembersInjector<MoveUseCase> moveUseCaseMembersInjector;

  private final Provider<FileOperationQueue> fileOperationQueueProvider;

  private final Provider<FileClipBoard> fileClipBoardProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<Context> contextProvider;

  public MoveUseCase_Factory(
      MembersInjector<MoveUseCase> moveUseCaseMembersInjector,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<Context> contextProvider) {
    this.moveUseCaseMembersInjector = moveUseCaseMembersInjector;
    this.fileOperationQueueProvider = fileOperationQueueProvider;
    this.fileClipBoardProvider = fileClipBoardProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MoveUseCase get() {
    // Provider calls follow the constructor's parameter order: queue, clipboard, navigator, prefs,
    // context. Changing one requires changing the other.
    return MembersInjectors.injectMembers(
        moveUseCaseMembersInjector,
        new MoveUseCase(
            fileOperationQueueProvider.get(),
            fileClipBoardProvider.get(),
            folderNavigatorProvider.get(),
            prefsUtilsProvider.get(),
            contextProvider.get()));
  }

  /**
   * Static equivalent of the constructor. It keeps the identical parameter order so each provider
   * reaches the matching field.
   */
  public static Factory<MoveUseCase> create(
      MembersInjector<MoveUseCase> moveUseCaseMembersInjector,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<Context> contextProvider) {
    return new MoveUseCase_Factory(
        moveUseCaseMembersInjector,
        fileOperationQueueProvider,
        fileClipBoardProvider,
        folderNavigatorProvider,
        prefsUtilsProvider,
        contextProvider);
  }
}
