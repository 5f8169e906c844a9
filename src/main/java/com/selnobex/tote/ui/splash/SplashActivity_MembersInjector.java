/*
 * Fills the five injectable fields of a SplashActivity: API service, prefs helper, network helper,
 * external drive manager and analytics manager. Each provider is kept from construction, through
 * the constructor or create. Each is resolved once per injectMembers call, so injecting the same
 * activity twice calls every get() again. No base-class injector is used, so every field this
 * injector sets is assigned in this class.
 */
package com.selnobex.tote.ui.splash;

import com.selnobex.tote.ExternalDriveManager;
import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.network.ApiService;
import com.selnobex.tote.utils.NetworkUtils;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<ExternalDriveManager> externalDriveManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public SplashActivity_MembersInjector(Provider<ApiService> apiServiceProvider,
      Provider<PrefsUtils> prefsUtilsProvider, Provider<NetworkUtils> networkUtilsProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.externalDriveManagerProvider = externalDriveManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Static factory that forwards to the constructor with the same parameter order.
   */
  public static MembersInjector<SplashActivity> create(Provider<ApiService> apiServiceProvider,
      Provider<PrefsUtils> prefsUtilsProvider, Provider<NetworkUtils> networkUtilsProvider,
      Provider<ExternalDriveManager> externalDriveManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SplashActivity_MembersInjector(apiServiceProvider, prefsUtilsProvider, networkUtilsProvider, externalDriveManagerProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Rejects null before touching any provider, so no dependency is resolved for a missing
    // target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in parameter order, so if one provider's get() throws, the fields after it
    // stay unset.
    instance.apiService = apiServiceProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
    instance.externalDriveManager = externalDriveManagerProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
