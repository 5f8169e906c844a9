/*
 * Builds NotificationProvider objects on demand: each get() resolves a Context and a PrefsUtils
 * from the stored providers and passes them to a new NotificationProvider.
 */
package com.selnobex.tote.services;

import android.content.Context;

import com.selnobex.tote.utils.PrefsUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationProvider_Factory implements Factory<NotificationProvider> {
    private final Provider<Context> contextProvider;
    private final Provider<PrefsUtils> prefsUtilsProvider;

    public NotificationProvider_Factory(Provider<Context> contextProvider, Provider<PrefsUtils> prefsUtilsProvider) {
        this.contextProvider = contextProvider;
        this.prefsUtilsProvider = prefsUtilsProvider;
    }

    @Override
    public NotificationProvider get() {
        // Nothing is cached here, so two get() calls yield two distinct instances; the Context
        // provider is asked first, then the PrefsUtils one.
        return new NotificationProvider(this.contextProvider.get(), this.prefsUtilsProvider.get());
    }

    public static Factory<NotificationProvider> create(Provider<Context> contextProvider, Provider<PrefsUtils> prefsUtilsProvider) {
        return new NotificationProvider_Factory(contextProvider, prefsUtilsProvider);
    }
}
