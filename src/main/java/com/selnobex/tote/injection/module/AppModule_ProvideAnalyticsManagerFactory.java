/*
 * Builds AnalyticsManager through AppModule. Get first resolves PrefsUtils from the stored
 * provider, passes it to provideAnalyticsManager, and checks that the result is not null.
 */
package com.selnobex.tote.injection.module;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final AppModule module;

  /**
   * Read on every get; whether each manager receives a shared or a fresh PrefsUtils depends on
   * what this provider returns.
   */
  private final Provider<PrefsUtils> prefsUtilsProvider;

  public AppModule_ProvideAnalyticsManagerFactory(
      AppModule module, Provider<PrefsUtils> prefsUtilsProvider) {
    this.module = module;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  @Override
  public AnalyticsManager get() {
    // The provider is evaluated before the module method runs. A null manager throws
    // NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideAnalyticsManager(prefsUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsManager> create(
      AppModule module, Provider<PrefsUtils> prefsUtilsProvider) {
    return new AppModule_ProvideAnalyticsManagerFactory(module, prefsUtilsProvider);
  }
}
