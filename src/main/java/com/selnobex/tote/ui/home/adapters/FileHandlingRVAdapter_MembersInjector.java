/*
 * Fills four fields of an already constructed FileHandlingRVAdapter with values taken from its
 * providers. The fields are assigned directly rather than through setters, so they must stay
 * non-private and reachable from this package.
 */
package com.selnobex.tote.ui.home.adapters;

import com.selnobex.tote.totecontentprovider.ToteFilesRepository;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.file.BusyFilesSet;
import com.selnobex.tote.utils.file.FileClipBoard;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileHandlingRVAdapter_MembersInjector
    implements MembersInjector<FileHandlingRVAdapter> {
  private final Provider<FileClipBoard> fileClipBoardProvider;

  private final Provider<BusyFilesSet> busyFileSetProvider;

  private final Provider<ToteFilesRepository> toteFilesRepositoryProvider;

  private final Provider<PrefsUtils> prefsProvider;

  public FileHandlingRVAdapter_MembersInjector(
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<BusyFilesSet> busyFileSetProvider,
      Provider<ToteFilesRepository> toteFilesRepositoryProvider,
      Provider<PrefsUtils> prefsProvider) {  
    this.fileClipBoardProvider = fileClipBoardProvider;
    this.busyFileSetProvider = busyFileSetProvider;
    this.toteFilesRepositoryProvider = toteFilesRepositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Wraps the constructor and returns the result typed as the MembersInjector interface.
   */
  public static MembersInjector<FileHandlingRVAdapter> create(
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<BusyFilesSet> busyFileSetProvider,
      Provider<ToteFilesRepository> toteFilesRepositoryProvider,
      Provider<PrefsUtils> prefsProvider) {  
    return new FileHandlingRVAdapter_MembersInjector(
        fileClipBoardProvider, busyFileSetProvider, toteFilesRepositoryProvider, prefsProvider);
  }

  @Override
  public void injectMembers(FileHandlingRVAdapter instance) {  
    // Rejects a null adapter before any provider is called, so no dependency is fetched for a
    // target that cannot receive it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes one value from each provider in this order and overwrites whatever the field
    // held before, so injecting the same adapter twice replaces all four values.
    instance.fileClipBoard = fileClipBoardProvider.get();
    instance.busyFileSet = busyFileSetProvider.get();
    instance.toteFilesRepository = toteFilesRepositoryProvider.get();
    instance.prefs = prefsProvider.get();
  }
}
