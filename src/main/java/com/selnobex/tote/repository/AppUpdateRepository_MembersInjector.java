/*
 * Supplies the field-injected dependencies of AppUpdateRepository: NetworkUtils, Android Resources
 * and an OkHttpClient. AppUpdateRepository_Factory takes a MembersInjector of this type and
 * applies it after calling the constructor. These three fields are therefore set only once the
 * constructor has returned.
 */
package com.selnobex.tote.repository;

import android.content.res.Resources;

import com.selnobex.tote.utils.NetworkUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppUpdateRepository_MembersInjector
    implements MembersInjector<AppUpdateRepository> {
  private final Provider<NetworkUtils> networkUtilsProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public AppUpdateRepository_MembersInjector(
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Resources> resourcesProvider,
      Provider<OkHttpClient> httpClientProvider) {
    this.networkUtilsProvider = networkUtilsProvider;
    this.resourcesProvider = resourcesProvider;
    this.httpClientProvider = httpClientProvider;
  }

  public static MembersInjector<AppUpdateRepository> create(
      Provider<NetworkUtils> networkUtilsProvider,
      Provider<Resources> resourcesProvider,
      Provider<OkHttpClient> httpClientProvider) {
    return new AppUpdateRepository_MembersInjector(
        networkUtilsProvider, resourcesProvider, httpClientProvider);
  }

  @Override
  public void injectMembers(AppUpdateRepository instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets its own get() from its provider, in the order networkUtils, resources,
    // httpClient.
    instance.networkUtils = networkUtilsProvider.get();
    instance.resources = resourcesProvider.get();
    instance.httpClient = httpClientProvider.get();
  }
}
