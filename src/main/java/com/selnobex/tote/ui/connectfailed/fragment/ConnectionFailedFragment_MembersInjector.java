/*
 * Sets a ConnectionFailedFragment's view model, analytics manager and prefs helper from three
 * providers kept since construction, typed to ConnectionFailedFragmentViewModel. Callers build it
 * with create and call injectMembers with the fragment; each call asks all three providers once.
 */
package com.selnobex.tote.ui.connectfailed.fragment;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectionFailedFragment_MembersInjector implements MembersInjector<ConnectionFailedFragment> {
  private final Provider<ConnectionFailedFragmentViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public ConnectionFailedFragment_MembersInjector(
      Provider<ConnectionFailedFragmentViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  public static MembersInjector<ConnectionFailedFragment> create(
      Provider<ConnectionFailedFragmentViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new ConnectionFailedFragment_MembersInjector(viewModelProvider, analyticsManagerProvider, prefsUtilsProvider);
  }

  @Override
  public void injectMembers(ConnectionFailedFragment instance) {
    // A null fragment throws NullPointerException and no provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order is view model, analytics, prefs; a provider that throws leaves the later fields as
    // they were.
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
  }
}
