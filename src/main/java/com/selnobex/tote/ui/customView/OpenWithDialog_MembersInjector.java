/*
 * Injects an OpenWithDialog with an AnalyticsManager and a PrefsUtils taken from two providers
 * kept since construction. The static create builds the same injector as the constructor, and
 * injectMembers works on an already built dialog.
 */
package com.selnobex.tote.ui.customView;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OpenWithDialog_MembersInjector implements MembersInjector<OpenWithDialog> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PrefsUtils> prefUtilsProvider;

  public OpenWithDialog_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefUtilsProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.prefUtilsProvider = prefUtilsProvider;
  }

  @Override
  public void injectMembers(OpenWithDialog instance) {
    // Null stops injection before either provider runs; otherwise analyticsManager is written
    // first, so a failing prefs provider leaves prefUtils unset.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.analyticsManager = analyticsManagerProvider.get();
      instance.prefUtils = prefUtilsProvider.get();
    }
  }

  public static MembersInjector<OpenWithDialog> create(
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<PrefsUtils> prefUtilsProvider) {
    return new OpenWithDialog_MembersInjector(analyticsManagerProvider, prefUtilsProvider);
  }
}
