/*
 * Wires eight collaborators into an already built FileOperationsService by assigning its fields
 * directly. The constructor and create only store the eight providers, so building this injector
 * creates none of the dependencies. Each injectMembers call then calls get() on every provider in
 * a fixed order and writes each result into the matching field of the service.
 */
package com.selnobex.tote.services;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.totecontentprovider.ToteFilesRepository;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.dbUpdateOperations.DbUpdateOperationQueue;
import com.selnobex.tote.utils.file.FileOperationManager;
import com.selnobex.tote.utils.file.FileOperationManagerHelper;
import com.selnobex.tote.utils.file.PartialFileHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FileOperationsService_MembersInjector implements MembersInjector<FileOperationsService> {
    /**
     * Providers are kept instead of resolved values, so every injectMembers call asks them again;
     * whether that yields a fresh or a shared object is up to each provider.
     */
    private final Provider<PrefsUtils> prefUtilsProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<FileOperationManager> fileOperationManagerProvider;
    private final Provider<ToteFilesRepository> toteFilesRepositoryProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider;
    private final Provider<FileOperationManagerHelper> fileOperationManagerHelperProvider;
    private final Provider<PartialFileHandler> partialFileHandlerProvider;

    /**
     * Stores its arguments without null checks; a null provider is only discovered as a
     * NullPointerException when injectMembers calls get() on it.
     */
    public FileOperationsService_MembersInjector(Provider<PrefsUtils> prefUtilsProvider, Provider<EventBus> eventBusProvider, Provider<FileOperationManager> fileOperationManagerProvider, Provider<ToteFilesRepository> toteFilesRepositoryProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider, Provider<FileOperationManagerHelper> fileOperationManagerHelperProvider, Provider<PartialFileHandler> partialFileHandlerProvider) {
        this.prefUtilsProvider = prefUtilsProvider;
        this.eventBusProvider = eventBusProvider;
        this.fileOperationManagerProvider = fileOperationManagerProvider;
        this.toteFilesRepositoryProvider = toteFilesRepositoryProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.dbUpdateOperationQueueProvider = dbUpdateOperationQueueProvider;
        this.fileOperationManagerHelperProvider = fileOperationManagerHelperProvider;
        this.partialFileHandlerProvider = partialFileHandlerProvider;
    }

    /**
     * Static entry point that builds the same injector as the constructor but exposes it only
     * through the MembersInjector interface.
     */
    public static MembersInjector<FileOperationsService> create(Provider<PrefsUtils> prefUtilsProvider, Provider<EventBus> eventBusProvider, Provider<FileOperationManager> fileOperationManagerProvider, Provider<ToteFilesRepository> toteFilesRepositoryProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<DbUpdateOperationQueue> dbUpdateOperationQueueProvider, Provider<FileOperationManagerHelper> fileOperationManagerHelperProvider, Provider<PartialFileHandler> partialFileHandlerProvider) {
        return new FileOperationsService_MembersInjector(prefUtilsProvider, eventBusProvider, fileOperationManagerProvider, toteFilesRepositoryProvider, analyticsManagerProvider, dbUpdateOperationQueueProvider, fileOperationManagerHelperProvider, partialFileHandlerProvider);
    }

    @Override
    public void injectMembers(FileOperationsService instance) {
        // The null check comes first so a missing target fails with a clear message before any of
        // the eight providers is resolved.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are filled one at a time in this order; if a provider's get() throws, the fields
        // above it are already set and the ones below keep their previous values, leaving the
        // service partly injected.
        instance.prefUtils = this.prefUtilsProvider.get();
        instance.eventBus = this.eventBusProvider.get();
        instance.fileOperationManager = this.fileOperationManagerProvider.get();
        instance.toteFilesRepository = this.toteFilesRepositoryProvider.get();
        instance.analyticsManager = this.analyticsManagerProvider.get();
        instance.dbUpdateOperationQueue = this.dbUpdateOperationQueueProvider.get();
        instance.fileOperationManagerHelper = this.fileOperationManagerHelperProvider.get();
        instance.partialFileHandler = this.partialFileHandlerProvider.get();
    }
}
