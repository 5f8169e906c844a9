/*
 * Assembles a FileOperationManager from six collaborators: a Context, Resources, an EventBus, a
 * HistoryManager, a DbUpdateOperationQueue and a FileOperationManagerHelper. Each is drawn from
 * its own provider on every get() call. Unlike several sibling factories, no members injector is
 * involved, so the manager is complete once its constructor returns. Whether the manager shares a
 * queue, helper or bus with other objects depends entirely on the scoping of the supplied
 * providers.
 */
package com.selnobex.tote.utils.file;

import android.content.Context;
import android.content.res.Resources;

import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue;
import com.selnobex.tote.utils.history.HistoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FileOperationManager_Factory implements Factory<FileOperationManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<HistoryManager> historyManagerProvider;

  /**
   * Asked for a queue each time a manager is built. If this provider is unscoped, every manager
   * gets its own DbUpdateOperationQueue.
   */
  private final Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider;

  /**
   * The helper returned here has already passed through its own factory's member injection when it
   * comes from FileOperationManager_Factory's sibling factory.
   */
  private final Provider<FileOperationManagerHelper> fileOperationManagerHelperProvider;

  public FileOperationManager_Factory(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<EventBus> eventBusProvider,
      Provider<HistoryManager> historyManagerProvider,
      Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider,
      Provider<FileOperationManagerHelper> fileOperationManagerHelperProvider) {
    this.contextProvider = contextProvider;
    this.resourcesProvider = resourcesProvider;
    this.eventBusProvider = eventBusProvider;
    this.historyManagerProvider = historyManagerProvider;
    this.dbUpdateOperationQueueProvider = dbUpdateOperationQueueProvider;
    this.fileOperationManagerHelperProvider = fileOperationManagerHelperProvider;
  }

  @Override
  public FileOperationManager get() {
    // Arguments are resolved left to right, context first and the helper last, so a failure in a
    // later provider leaves earlier objects created but unused.
    return new FileOperationManager(
        contextProvider.get(),
        resourcesProvider.get(),
        eventBusProvider.get(),
        historyManagerProvider.get(),
        dbUpdateOperationQueueProvider.get(),
        fileOperationManagerHelperProvider.get());
  }

  /**
   * Takes the same six providers in constructor order and returns them wrapped as a Factory.
   */
  public static Factory<FileOperationManager> create(
      Provider<Context> contextProvider,
      Provider<Resources> resourcesProvider,
      Provider<EventBus> eventBusProvider,
      Provider<HistoryManager> historyManagerProvider,
      Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider,
      Provider<FileOperationManagerHelper> fileOperationManagerHelperProvider) {
    return new FileOperationManager_Factory(
        contextProvider,
        resourcesProvider,
        eventBusProvider,
        historyManagerProvider,
        dbUpdateOperationQueueProvider,
        fileOperationManagerHelperProvider);
  }
}
