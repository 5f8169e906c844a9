/*
 * Fills the four injected fields of a BaseApplication that already exists. The injector is built
 * from one Provider per field, and injectMembers asks each provider for a value and assigns it
 * directly. Because the fields are set by plain assignment from this package, they can't be
 * private.
 */
package com.selnobex.tote;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.file.PartialFileHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseApplication_MembersInjector implements MembersInjector<BaseApplication> {
  private final Provider<PrefsUtils> prefsProvider;

  private final Provider<ExternalDriveManager> externalDriveManagerProvider;

  private final Provider<PartialFileHandler> partialFileHandlerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public BaseApplication_MembersInjector(
      Provider<PrefsUtils> prefsProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider,
      Provider<PartialFileHandler> partialFileHandlerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.prefsProvider = prefsProvider;
    this.externalDriveManagerProvider = externalDriveManagerProvider;
    this.partialFileHandlerProvider = partialFileHandlerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Static factory equal to the constructor; the providers are kept, not called, until
   * injectMembers runs.
   */
  public static MembersInjector<BaseApplication> create(
      Provider<PrefsUtils> prefsProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider,
      Provider<PartialFileHandler> partialFileHandlerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new BaseApplication_MembersInjector(
        prefsProvider, externalDriveManagerProvider, partialFileHandlerProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(BaseApplication instance) {
    // Rejects null before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is called once per injection, in field order; whether it returns a shared or a
    // fresh object is up to the provider.
    instance.prefs = prefsProvider.get();
    instance.externalDriveManager = externalDriveManagerProvider.get();
    instance.partialFileHandler = partialFileHandlerProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
