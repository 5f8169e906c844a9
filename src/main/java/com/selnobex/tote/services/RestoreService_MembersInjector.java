/*
 * Fills three fields of an existing RestoreService from stored providers when injectMembers is
 * called; constructing the injector resolves nothing.
 */
package com.selnobex.tote.services;

import com.selnobex.tote.ExternalDriveManager;
import com.selnobex.tote.utils.file.FileOperationManager;
import com.selnobex.tote.utils.file.PartialFileHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RestoreService_MembersInjector implements MembersInjector<RestoreService> {
    /**
     * Supplies a FileOperationManager that injectMembers stores in the service's
     * restoreOperationCallback field, so that field's declared type must accept a
     * FileOperationManager.
     */
    private final Provider<FileOperationManager> restoreOperationCallbackProvider;
    private final Provider<PartialFileHandler> partialFileHandlerProvider;
    private final Provider<ExternalDriveManager> externalDriveManagerProvider;

    /**
     * Providers are kept unchecked; a null one fails with a NullPointerException only when its
     * get() is reached during injection.
     */
    public RestoreService_MembersInjector(Provider<FileOperationManager> restoreOperationCallbackProvider, Provider<PartialFileHandler> partialFileHandlerProvider, Provider<ExternalDriveManager> externalDriveManagerProvider) {
        this.restoreOperationCallbackProvider = restoreOperationCallbackProvider;
        this.partialFileHandlerProvider = partialFileHandlerProvider;
        this.externalDriveManagerProvider = externalDriveManagerProvider;
    }

    public static MembersInjector<RestoreService> create(Provider<FileOperationManager> restoreOperationCallbackProvider, Provider<PartialFileHandler> partialFileHandlerProvider, Provider<ExternalDriveManager> externalDriveManagerProvider) {
        return new RestoreService_MembersInjector(restoreOperationCallbackProvider, partialFileHandlerProvider, externalDriveManagerProvider);
    }

    @Override
    public void injectMembers(RestoreService instance) {
        // A null target fails before any provider is resolved.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assigned in this order; an exception from a later get() leaves the earlier fields
        // already set.
        instance.restoreOperationCallback = this.restoreOperationCallbackProvider.get();
        instance.partialFileHandler = this.partialFileHandlerProvider.get();
        instance.externalDriveManager = this.externalDriveManagerProvider.get();
    }
}
