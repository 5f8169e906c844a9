/*
 * Supplies SaveToPhoneUseCase instances through Dagger's Factory interface. Five Providers and one
 * MembersInjector are captured at construction, either directly or through the static create
 * method. On every get() the factory pulls the file operation queue, clipboard, folder navigator,
 * preferences helper and Context from their providers, constructs a new use case with them, then
 * applies member injection before returning it. Each call therefore produces a separate use case
 * object.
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

public final class SaveToPhoneUseCase_Factory implements Factory<SaveToPhoneUseCase> {
  /**
   * Runs after construction to fill any injected fields or methods of SaveToPhoneUseCase, so
   * members are set only once the constructor arguments are in place.
   */
  private final MembersInjector<SaveToPhoneUseCase> saveToPhoneUseCaseMembersInjector;

  private final Provider<FileOperationQueue> fileOperationQueueProvider;

  private final Provider<FileClipBoard> fileClipBoardProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<Context> contextProvider;

  public SaveToPhoneUseCase_Factory(
      MembersInjector<SaveToPhoneUseCase> saveToPhoneUseCaseMembersInjector,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<Context> contextProvider) {
    this.saveToPhoneUseCaseMembersInjector = saveToPhoneUseCaseMembersInjector;
    this.fileOperationQueueProvider = fileOperationQueueProvider;
    this.fileClipBoardProvider = fileClipBoardProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SaveToPhoneUseCase get() {
    // Constructor first, injection second: the object must exist before its members can be
    // injected, and injectMembers returns the same instance it was given.
    return MembersInjectors.injectMembers(
        saveToPhoneUseCaseMembersInjector,
        new SaveToPhoneUseCase(
            fileOperationQueueProvider.get(),
            fileClipBoardProvider.get(),
            folderNavigatorProvider.get(),
            prefsUtilsProvider.get(),
            contextProvider.get()));
  }

  /**
   * Same as calling the constructor; returns a new factory per call.
   */
  public static Factory<SaveToPhoneUseCase> create(
      MembersInjector<SaveToPhoneUseCase> saveToPhoneUseCaseMembersInjector,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<Context> contextProvider) {
    return new SaveToPhoneUseCase_Factory(
        saveToPhoneUseCaseMembersInjector,
        fileOperationQueueProvider,
        fileClipBoardProvider,
        folderNavigatorProvider,
        prefsUtilsProvider,
        contextProvider);
  }
}
