/*
 * Creates CreateNewFolderUseCase objects. Each is constructed from a DbUpdateOperationQueue, a
 * FolderNavigator, a PrefsUtils and a Context, then passed through member injection. Unlike the
 * copy, move, delete and duplicate use cases, it receives a database update queue instead of a
 * file operation queue or a clipboard. Each get() call builds a new object and asks every provider
 * again.
 */
package com.selnobex.tote.utils.fileOperationUseCase;

import android.content.Context;

import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CreateNewFolderUseCase_Factory implements Factory<CreateNewFolderUseCase> {
  /**
   * Completes each CreateNewFolderUseCase after its constructor finishes, so injected members are
   * set before get() returns.
   */
  private final MembersInjector<CreateNewFolderUseCase> createNewFolderUseCaseMembersInjector;

  private final Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<Context> contextProvider;

  public CreateNewFolderUseCase_Factory(
      MembersInjector<CreateNewFolderUseCase> createNewFolderUseCaseMembersInjector,
      Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<Context> contextProvider) {
    this.createNewFolderUseCaseMembersInjector = createNewFolderUseCaseMembersInjector;
    this.dbUpdateOperationQueueProvider = dbUpdateOperationQueueProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CreateNewFolderUseCase get() {
    // Arguments are evaluated in order (queue, navigator, prefs, context), and an exception from
    // any provider stops creation before member injection.
    return MembersInjectors.injectMembers(
        createNewFolderUseCaseMembersInjector,
        new CreateNewFolderUseCase(
            dbUpdateOperationQueueProvider.get(),
            folderNavigatorProvider.get(),
            prefsUtilsProvider.get(),
            contextProvider.get()));
  }

  /**
   * Mirrors the constructor's parameter list exactly and returns the result as a Factory.
   */
  public static Factory<CreateNewFolderUseCase> create(
      MembersInjector<CreateNewFolderUseCase> createNewFolderUseCaseMembersInjector,
      Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<Context> contextProvider) {
    return new CreateNewFolderUseCase_Factory(
        createNewFolderUseCaseMembersInjector,
        dbUpdateOperationQueueProvider,
        folderNavigatorProvider,
        prefsUtilsProvider,
        contextProvider);
  }
}
