/*
 * Supplies a LogService with its ExternalDriveManager by assigning the field directly when
 * injectMembers is called on an existing instance.
 */
package com.selnobex.tote.services;

import com.selnobex.tote.ExternalDriveManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogService_MembersInjector implements MembersInjector<LogService> {
    private final Provider<ExternalDriveManager> externalDriveManagerProvider;

    /**
     * Only stores the provider; a null argument surfaces as a NullPointerException at injection,
     * not here.
     */
    public LogService_MembersInjector(Provider<ExternalDriveManager> externalDriveManagerProvider) {
        this.externalDriveManagerProvider = externalDriveManagerProvider;
    }

    public static MembersInjector<LogService> create(Provider<ExternalDriveManager> externalDriveManagerProvider) {
        return new LogService_MembersInjector(externalDriveManagerProvider);
    }

    @Override
    public void injectMembers(LogService instance) {
        // A null target is rejected before the provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.externalDriveManager = this.externalDriveManagerProvider.get();
    }
}
