/*
 * Gives a FileOperationView its FileOperationQueue. The provider is held from construction, and
 * each injectMembers call assigns whatever that provider's get() returns at that moment.
 */
package com.selnobex.tote.ui.customView;

import com.selnobex.tote.utils.file.FileOperationQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileOperationView_MembersInjector implements MembersInjector<FileOperationView> {
  private final Provider<FileOperationQueue> fileOperationQueueProvider;

  public FileOperationView_MembersInjector(
      Provider<FileOperationQueue> fileOperationQueueProvider) {
    this.fileOperationQueueProvider = fileOperationQueueProvider;
  }

  @Override
  public void injectMembers(FileOperationView instance) {
    // Null is rejected with an explicit message before the provider is consulted, so a missing
    // view never triggers a get() call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.fileOperationQueue = fileOperationQueueProvider.get();
    }
  }

  public static MembersInjector<FileOperationView> create(
      Provider<FileOperationQueue> fileOperationQueueProvider) {
    return new FileOperationView_MembersInjector(fileOperationQueueProvider);
  }
}
