/*
 * Sets the analyticsManager and prefsUtils fields of a BackupViewModel after its constructor has
 * run; BackupViewModel_Factory applies it to every view model it builds.
 */
package com.selnobex.tote.ui.backup;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackupViewModel_MembersInjector implements MembersInjector<BackupViewModel> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public BackupViewModel_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  public static MembersInjector<BackupViewModel> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new BackupViewModel_MembersInjector(analyticsManagerProvider, prefsUtilsProvider);
  }

  @Override
  public void injectMembers(BackupViewModel instance) {
    // Null is rejected first, so neither provider is asked for a value when the target is missing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks both providers again; whether repeated injections share an AnalyticsManager
    // or a PrefsUtils depends on how those providers are scoped.
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
  }
}
