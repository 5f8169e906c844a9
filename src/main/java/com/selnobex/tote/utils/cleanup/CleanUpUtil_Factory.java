/*
 * Supplies CleanUpUtil objects through constructor injection alone, passing in the FileClipBoard
 * that the provider returns, with no member-injection step.
 */
package com.selnobex.tote.utils.cleanup;

import com.selnobex.tote.utils.file.FileClipBoard;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CleanUpUtil_Factory implements Factory<CleanUpUtil> {
  private final Provider<FileClipBoard> fileClipBoardProvider;

  public CleanUpUtil_Factory(Provider<FileClipBoard> fileClipBoardProvider) {
    this.fileClipBoardProvider = fileClipBoardProvider;
  }

  @Override
  public CleanUpUtil get() {
    // The provider is asked again on every call, so CleanUpUtil instances share one clipboard only
    // if that provider returns the same object each time.
    return new CleanUpUtil(fileClipBoardProvider.get());
  }

  public static Factory<CleanUpUtil> create(Provider<FileClipBoard> fileClipBoardProvider) {
    return new CleanUpUtil_Factory(fileClipBoardProvider);
  }
}
