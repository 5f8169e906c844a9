/*
 * Fills the notification dependency of an AppUpdateDownloadService that already exists, pulling a
 * NotificationProvider from the stored provider only when injectMembers runs, not when this
 * injector is built.
 */
package com.selnobex.tote.services;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppUpdateDownloadService_MembersInjector implements MembersInjector<AppUpdateDownloadService> {
    /**
     * Kept as a provider rather than a value, so each injectMembers call asks it again for a
     * NotificationProvider.
     */
    private final Provider<NotificationProvider> notificationProvider;

    public AppUpdateDownloadService_MembersInjector(Provider<NotificationProvider> notificationProvider) {
        this.notificationProvider = notificationProvider;
    }

    public static MembersInjector<AppUpdateDownloadService> create(Provider<NotificationProvider> notificationProvider) {
        return new AppUpdateDownloadService_MembersInjector(notificationProvider);
    }

    @Override
    public void injectMembers(AppUpdateDownloadService instance) {
        // Rejects a null target before the provider is touched, so nothing is requested for a
        // missing service.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.notificationProvider = this.notificationProvider.get();
    }
}
