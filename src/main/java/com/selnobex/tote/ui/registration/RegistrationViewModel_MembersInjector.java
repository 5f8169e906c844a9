/*
 * Sets the five injectable fields of a RegistrationViewModel from providers stored at construction
 * or via create. injectMembers throws NullPointerException on a null target before touching any
 * provider, then calls get() on each provider in turn and assigns the result. All of these fields
 * are still unset while the RegistrationViewModel constructor runs, because injection can act only
 * on an object that has already been built.
 */
package com.selnobex.tote.ui.registration;

import android.content.res.Resources;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.network.ApiService;
import com.selnobex.tote.utils.NetworkUtils;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationViewModel_MembersInjector
    implements MembersInjector<RegistrationViewModel> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public RegistrationViewModel_MembersInjector(
      Provider<ApiService> apiServiceProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<Resources> resourcesProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.resourcesProvider = resourcesProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<RegistrationViewModel> create(
      Provider<ApiService> apiServiceProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<Resources> resourcesProvider,
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new RegistrationViewModel_MembersInjector(
        apiServiceProvider,
        prefsUtilsProvider,
        resourcesProvider,
        networkUtilsProvider,
        analyticsManagerProvider);
  }

  @Override
  public void injectMembers(RegistrationViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order of these assignments matters only on failure: if a provider's get() throws, the
    // fields assigned before it keep their new values and the rest stay as they were.
    instance.apiService = apiServiceProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.resources = resourcesProvider.get();
    instance.networkUtils = networkUtilsProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
