/*
 * Creates StorageExtentionDownloadUseCase objects for Dagger from four Providers and one
 * MembersInjector stored when the factory is built. Each get() reads the file operation queue,
 * folder navigator, Context and preferences helper from their providers in constructor order,
 * builds a new use case, and passes it through the members injector before handing it back. The
 * factory holds no other state, so repeated get() calls give distinct use case instances.
 */
package com.selnobex.tote.utils.fileOperationUseCase;

import android.content.Context;

import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.file.FileOperationQueue;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StorageExtentionDownloadUseCase_Factory implements Factory<StorageExtentionDownloadUseCase> {
    /**
     * Performs field and method injection on each new use case after the constructor has run.
     */
    private final MembersInjector<StorageExtentionDownloadUseCase> storageExtentionDownloadUseCaseMembersInjector;
    private final Provider<FileOperationQueue> fileOperationQueueProvider;
    private final Provider<FolderNavigator> folderNavigatorProvider;
    private final Provider<Context> contextProvider;
    private final Provider<PrefsUtils> prefsUtilsProvider;
    public StorageExtentionDownloadUseCase_Factory(MembersInjector<StorageExtentionDownloadUseCase> storageExtentionDownloadUseCaseMembersInjector, Provider<FileOperationQueue> fileOperationQueueProvider, Provider<FolderNavigator> folderNavigatorProvider, Provider<Context> contextProvider, Provider<PrefsUtils> prefsUtilsProvider){
        this.storageExtentionDownloadUseCaseMembersInjector = storageExtentionDownloadUseCaseMembersInjector;
        this.fileOperationQueueProvider = fileOperationQueueProvider;
        this.folderNavigatorProvider = folderNavigatorProvider;
        this.contextProvider = contextProvider;
        this.prefsUtilsProvider = prefsUtilsProvider;
    }
    @Override
    public StorageExtentionDownloadUseCase get() {
        // The four provider reads happen on every call, so the use case gets whatever each
        // provider currently supplies; injectMembers returns the instance it injected.
        return MembersInjectors.injectMembers(this.storageExtentionDownloadUseCaseMembersInjector, new StorageExtentionDownloadUseCase(this.fileOperationQueueProvider.get(), this.folderNavigatorProvider.get(), this.contextProvider.get(), this.prefsUtilsProvider.get()));
    }
    /**
     * Static equivalent of the constructor; returns a new factory on each call.
     */
    public static Factory<StorageExtentionDownloadUseCase> create(MembersInjector<StorageExtentionDownloadUseCase> storageExtentionDownloadUseCaseMembersInjector, Provider<FileOperationQueue> fileOperationQueueProvider, Provider<FolderNavigator> folderNavigatorProvider, Provider<Context> contextProvider, Provider<PrefsUtils> prefsUtilsProvider){
        return new StorageExtentionDownloadUseCase_Factory(storageExtentionDownloadUseCaseMembersInjector, fileOperationQueueProvider, folderNavigatorProvider, contextProvider, prefsUtilsProvider);
    }
}
