/*
 * Fills a FileOperationProgressView's EventBus and FileOperationQueue fields from two stored
 * providers, either both at once through injectMembers or one at a time through the static inject
 * methods. Values come from get() at call time, so neither field holds a provider value until one
 * of these methods has run for that view.
 */
package com.selnobex.tote.ui.customView;

import com.selnobex.tote.utils.file.FileOperationQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FileOperationProgressView_MembersInjector implements MembersInjector<FileOperationProgressView> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<FileOperationQueue> fileOperationQueueProvider;

  public FileOperationProgressView_MembersInjector(Provider<EventBus> eventBusProvider,
      Provider<FileOperationQueue> fileOperationQueueProvider) {
    this.eventBusProvider = eventBusProvider;
    this.fileOperationQueueProvider = fileOperationQueueProvider;
  }

  @Override
  public void injectMembers(FileOperationProgressView instance) {
    // Null is refused up front; otherwise eventBus is set before fileOperationQueue, so a failing
    // queue provider leaves only the bus assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.eventBus = eventBusProvider.get();
      instance.fileOperationQueue = fileOperationQueueProvider.get();
    }
  }

  public static MembersInjector<FileOperationProgressView> create(
      Provider<EventBus> eventBusProvider,
      Provider<FileOperationQueue> fileOperationQueueProvider) {
    return new FileOperationProgressView_MembersInjector(eventBusProvider, fileOperationQueueProvider);
  }

  /**
   * Neither static setter checks instance. With null, Java still evaluates the provider's get()
   * and only then throws NullPointerException at the field write.
   */
  public static void injectEventBus(FileOperationProgressView instance,
      Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }

  public static void injectFileOperationQueue(FileOperationProgressView instance,
      Provider<FileOperationQueue> fileOperationQueueProvider) {
    instance.fileOperationQueue = fileOperationQueueProvider.get();
  }
}
