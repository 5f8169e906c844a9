/*
 * Builds RenameUseCase instances for Dagger. The constructor or the static create method stores
 * one MembersInjector and seven Providers. Each get() call asks every provider for a value, passes
 * the seven values to the RenameUseCase constructor, then runs the members injector on the new
 * object before returning it. No state is kept between calls beyond the stored references, so each
 * get() yields a newly constructed use case. Whether the dependencies themselves are shared
 * depends on how each Provider is scoped.
 */
package com.selnobex.tote.utils.fileOperationUseCase;

import android.content.Context;

import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue;
import com.selnobex.tote.utils.file.BusyFilesSet;
import com.selnobex.tote.utils.file.FileClipBoard;
import com.selnobex.tote.utils.file.FileOperationQueue;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RenameUseCase_Factory implements Factory<RenameUseCase> {
  /**
   * Applies field and method injection to a RenameUseCase once it is constructed; get() relies on
   * this running only after the constructor has received its seven dependencies.
   */
  private final MembersInjector<RenameUseCase> renameUseCaseMembersInjector;

  private final Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FileClipBoard> fileClipBoardProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<FileOperationQueue> fileOperationQueueProvider;

  private final Provider<BusyFilesSet> busyFilesSetProvider;

  public RenameUseCase_Factory(
      MembersInjector<RenameUseCase> renameUseCaseMembersInjector,
      Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider,
      Provider<Context> contextProvider,
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<BusyFilesSet> busyFilesSetProvider) {
    this.renameUseCaseMembersInjector = renameUseCaseMembersInjector;
    this.dbUpdateOperationQueueProvider = dbUpdateOperationQueueProvider;
    this.contextProvider = contextProvider;
    this.fileClipBoardProvider = fileClipBoardProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.fileOperationQueueProvider = fileOperationQueueProvider;
    this.busyFilesSetProvider = busyFilesSetProvider;
  }

  @Override
  public RenameUseCase get() {
    // Providers are read in the same order as the RenameUseCase constructor's parameters.
    // injectMembers hands the finished object to the injector and returns that same instance, so
    // callers receive a use case with both constructor and member dependencies filled.
    return MembersInjectors.injectMembers(
        renameUseCaseMembersInjector,
        new RenameUseCase(
            dbUpdateOperationQueueProvider.get(),
            contextProvider.get(),
            fileClipBoardProvider.get(),
            folderNavigatorProvider.get(),
            prefsUtilsProvider.get(),
            fileOperationQueueProvider.get(),
            busyFilesSetProvider.get()));
  }

  /**
   * Static entry point equivalent to the constructor; each call returns a new factory holding the
   * given injector and providers.
   */
  public static Factory<RenameUseCase> create(
      MembersInjector<RenameUseCase> renameUseCaseMembersInjector,
      Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider,
      Provider<Context> contextProvider,
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<BusyFilesSet> busyFilesSetProvider) {
    return new RenameUseCase_Factory(
        renameUseCaseMembersInjector,
        dbUpdateOperationQueueProvider,
        contextProvider,
        fileClipBoardProvider,
        folderNavigatorProvider,
        prefsUtilsProvider,
        fileOperationQueueProvider,
        busyFilesSetProvider);
  }
}
