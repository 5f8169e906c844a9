/*
 * Fills the analyticsManager field of an already constructed FirmwareUpdateActivityViewModel,
 * asking the stored provider for a fresh value on every injectMembers call.
 */
package com.selnobex.tote.ui.firmwareupdate;

import com.selnobex.tote.analytics.AnalyticsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirmwareUpdateActivityViewModel_MembersInjector
    implements MembersInjector<FirmwareUpdateActivityViewModel> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public FirmwareUpdateActivityViewModel_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<FirmwareUpdateActivityViewModel> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new FirmwareUpdateActivityViewModel_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(FirmwareUpdateActivityViewModel instance) {
    // Checked before the provider is called, so a null target requests no AnalyticsManager.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
