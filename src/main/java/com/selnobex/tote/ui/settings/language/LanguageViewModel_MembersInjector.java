/*
 * Sets the two field-injected dependencies of a LanguageViewModel, Android Resources and
 * PrefsUtils, after the object has been constructed. Because these values arrive only through
 * injectMembers, the view model's constructor cannot use them. A null instance is rejected before
 * either provider is called.
 */
package com.selnobex.tote.ui.settings.language;

import android.content.res.Resources;

import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageViewModel_MembersInjector implements MembersInjector<LanguageViewModel> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public LanguageViewModel_MembersInjector(
      Provider<Resources> resourcesProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.resourcesProvider = resourcesProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  public static MembersInjector<LanguageViewModel> create(
      Provider<Resources> resourcesProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new LanguageViewModel_MembersInjector(resourcesProvider, prefsUtilsProvider);
  }

  @Override
  public void injectMembers(LanguageViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.resources = resourcesProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
  }
}
