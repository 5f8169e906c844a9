/*
 * Completes a MetadataService that already exists by setting six of its fields from stored
 * providers. Construction and create only keep the providers. injectMembers resolves each provider
 * in the order of the assignments and writes the result straight into the service. Those fields
 * must therefore be reachable from this package.
 */
package com.selnobex.tote.services;

import com.selnobex.tote.ExternalDriveManager;
import com.selnobex.tote.metadataprocess.MetaDataRetriverManager;
import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MetadataService_MembersInjector implements MembersInjector<MetadataService> {
    private final Provider<MetaDataRetriverManager> metaDataRetrieverManagerProvider;
    private final Provider<ExternalDriveManager> externalDriveManagerProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<PrefsUtils> prefsUtilsProvider;
    private final Provider<NotificationProvider> notificationProvider;
    private final Provider<DatabaseStatus> databaseStatusProvider;

    /**
     * No argument is checked; a null provider fails with a NullPointerException only when
     * injectMembers reaches its get() call, after the earlier fields have been assigned.
     */
    public MetadataService_MembersInjector(Provider<MetaDataRetriverManager> metaDataRetrieverManagerProvider, Provider<ExternalDriveManager> externalDriveManagerProvider, Provider<EventBus> eventBusProvider, Provider<PrefsUtils> prefsUtilsProvider, Provider<NotificationProvider> notificationProvider, Provider<DatabaseStatus> databaseStatusProvider) {
        this.metaDataRetrieverManagerProvider = metaDataRetrieverManagerProvider;
        this.externalDriveManagerProvider = externalDriveManagerProvider;
        this.eventBusProvider = eventBusProvider;
        this.prefsUtilsProvider = prefsUtilsProvider;
        this.notificationProvider = notificationProvider;
        this.databaseStatusProvider = databaseStatusProvider;
    }

    /**
     * Forwards its six arguments unchanged to the constructor and exposes the result only through
     * the MembersInjector interface.
     */
    public static MembersInjector<MetadataService> create(Provider<MetaDataRetriverManager> metaDataRetrieverManagerProvider, Provider<ExternalDriveManager> externalDriveManagerProvider, Provider<EventBus> eventBusProvider, Provider<PrefsUtils> prefsUtilsProvider, Provider<NotificationProvider> notificationProvider, Provider<DatabaseStatus> databaseStatusProvider) {
        return new MetadataService_MembersInjector(metaDataRetrieverManagerProvider, externalDriveManagerProvider, eventBusProvider, prefsUtilsProvider, notificationProvider, databaseStatusProvider);
    }

    @Override
    public void injectMembers(MetadataService instance) {
        // Checked first so a null target fails before any of the six providers is resolved.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Resolution follows the order of these lines: if one get() throws, the fields set above
        // it stay set and the rest are left untouched.
        instance.metaDataRetrieverManager = this.metaDataRetrieverManagerProvider.get();
        instance.externalDriveManager = this.externalDriveManagerProvider.get();
        instance.eventBus = this.eventBusProvider.get();
        instance.prefsUtils = this.prefsUtilsProvider.get();
        instance.notificationProvider = this.notificationProvider.get();
        instance.databaseStatus = this.databaseStatusProvider.get();
    }
}
