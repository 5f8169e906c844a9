/*
 * Produces MagicFeatureViewModel objects in two steps: constructor injection with a PrefsUtils
 * value, then field injection through the stored members injector. Each get call fetches a
 * PrefsUtils from its provider and creates a fresh view model.
 */
package com.selnobex.tote.ui.magicfeature;

import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MagicFeatureViewModel_Factory implements Factory<MagicFeatureViewModel> {
  private final MembersInjector<MagicFeatureViewModel> magicFeatureViewModelMembersInjector;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public MagicFeatureViewModel_Factory(
      MembersInjector<MagicFeatureViewModel> magicFeatureViewModelMembersInjector,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.magicFeatureViewModelMembersInjector = magicFeatureViewModelMembersInjector;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  @Override
  public MagicFeatureViewModel get() {
    // The constructor runs before the members injector, so any field that injector sets is still
    // unset inside the constructor.
    return MembersInjectors.injectMembers(magicFeatureViewModelMembersInjector, new MagicFeatureViewModel(prefsUtilsProvider.get()));
  }

  public static Factory<MagicFeatureViewModel> create(
      MembersInjector<MagicFeatureViewModel> magicFeatureViewModelMembersInjector,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new MagicFeatureViewModel_Factory(magicFeatureViewModelMembersInjector, prefsUtilsProvider);
  }
}
