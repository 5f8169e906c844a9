/*
 * Sets the prefsUtils field of an AnalyzeViewModel after it is constructed;
 * AnalyzeViewModel_Factory applies it to each view model it creates, so the field is unset while
 * the constructor runs.
 */
package com.selnobex.tote.ui.analyzespace;

import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyzeViewModel_MembersInjector implements MembersInjector<AnalyzeViewModel> {
  private final Provider<PrefsUtils> prefsUtilsProvider;

  public AnalyzeViewModel_MembersInjector(Provider<PrefsUtils> prefsUtilsProvider) {
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  public static MembersInjector<AnalyzeViewModel> create(Provider<PrefsUtils> prefsUtilsProvider) {
    return new AnalyzeViewModel_MembersInjector(prefsUtilsProvider);
  }

  @Override
  public void injectMembers(AnalyzeViewModel instance) {
    // A null instance is rejected before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefsUtils = prefsUtilsProvider.get();
  }
}
