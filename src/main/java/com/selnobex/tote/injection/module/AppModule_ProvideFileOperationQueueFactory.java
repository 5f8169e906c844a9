/*
 * Assembles a FileOperationQueue through AppModule.provideFileOperationQueue from eight providers
 * held in fields. The constructor and create only store those providers, and nothing is resolved
 * until get runs. Get pulls one value from each provider, passes the values positionally to the
 * module method, and rejects a null queue. Nothing is cached, so each get runs the module method
 * again.
 */
package com.selnobex.tote.injection.module;

import com.selnobex.tote.ExternalDriveManager;
import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.totecontentprovider.ToteStorageTreeManager;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.file.BusyFilesSet;
import com.selnobex.tote.utils.file.FileOperationManager;
import com.selnobex.tote.utils.file.FileOperationQueue;
import com.selnobex.tote.utils.history.HistoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AppModule_ProvideFileOperationQueueFactory
    implements Factory<FileOperationQueue> {
  private final AppModule module;

  /**
   * Kept as a provider like the other seven, so nothing is built when the factory is created; each
   * value is read only inside get.
   */
  private final Provider<FileOperationManager> fileOperationManagerProvider;

  private final Provider<HistoryManager> historyManagerProvider;

  private final Provider<BusyFilesSet> busyFilesSetProvider;

  private final Provider<DatabaseStatus> dbStatusProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ToteStorageTreeManager> toteStorageTreeManagerProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<ExternalDriveManager> externalDriveManagerProvider;

  /**
   * Every parameter type is distinct, so an argument placed in the wrong position fails to compile
   * rather than passing the wrong object.
   */
  public AppModule_ProvideFileOperationQueueFactory(
      AppModule module,
      Provider<FileOperationManager> fileOperationManagerProvider,
      Provider<HistoryManager> historyManagerProvider,
      Provider<BusyFilesSet> busyFilesSetProvider,
      Provider<DatabaseStatus> dbStatusProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ToteStorageTreeManager> toteStorageTreeManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider) {
    this.module = module;
    this.fileOperationManagerProvider = fileOperationManagerProvider;
    this.historyManagerProvider = historyManagerProvider;
    this.busyFilesSetProvider = busyFilesSetProvider;
    this.dbStatusProvider = dbStatusProvider;
    this.eventBusProvider = eventBusProvider;
    this.toteStorageTreeManagerProvider = toteStorageTreeManagerProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.externalDriveManagerProvider = externalDriveManagerProvider;
  }

  @Override
  public FileOperationQueue get() {
    // Java evaluates arguments left to right, so fileOperationManagerProvider is queried first and
    // externalDriveManagerProvider last. If any provider throws, the later ones are not called and
    // no queue is built. A null queue from the module throws NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.provideFileOperationQueue(
            fileOperationManagerProvider.get(),
            historyManagerProvider.get(),
            busyFilesSetProvider.get(),
            dbStatusProvider.get(),
            eventBusProvider.get(),
            toteStorageTreeManagerProvider.get(),
            prefsUtilsProvider.get(),
            externalDriveManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor. It wraps the same eight providers without resolving any
   * of them.
   */
  public static Factory<FileOperationQueue> create(
      AppModule module,
      Provider<FileOperationManager> fileOperationManagerProvider,
      Provider<HistoryManager> historyManagerProvider,
      Provider<BusyFilesSet> busyFilesSetProvider,
      Provider<DatabaseStatus> dbStatusProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ToteStorageTreeManager> toteStorageTreeManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider) {
    return new AppModule_ProvideFileOperationQueueFactory(
        module,
        fileOperationManagerProvider,
        historyManagerProvider,
        busyFilesSetProvider,
        dbStatusProvider,
        eventBusProvider,
        toteStorageTreeManagerProvider,
        prefsUtilsProvider,
        externalDriveManagerProvider);
  }
}
