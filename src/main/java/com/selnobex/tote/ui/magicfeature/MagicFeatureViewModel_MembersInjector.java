/*
 * Sets the magicCodeFeatureUnlocker field of a MagicFeatureViewModel from a single provider kept
 * from construction. A factory that builds the view model can run this after the constructor.
 */
package com.selnobex.tote.ui.magicfeature;

import com.selnobex.tote.MagicCodeFeatureUnlocker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MagicFeatureViewModel_MembersInjector implements MembersInjector<MagicFeatureViewModel> {
  private final Provider<MagicCodeFeatureUnlocker> magicCodeFeatureUnlockerProvider;

  public MagicFeatureViewModel_MembersInjector(
      Provider<MagicCodeFeatureUnlocker> magicCodeFeatureUnlockerProvider) {
    this.magicCodeFeatureUnlockerProvider = magicCodeFeatureUnlockerProvider;
  }

  public static MembersInjector<MagicFeatureViewModel> create(
      Provider<MagicCodeFeatureUnlocker> magicCodeFeatureUnlockerProvider) {
    return new MagicFeatureViewModel_MembersInjector(magicCodeFeatureUnlockerProvider);
  }

  @Override
  public void injectMembers(MagicFeatureViewModel instance) {
    // A null view model throws before the provider is called; otherwise each call takes one value
    // from the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.magicCodeFeatureUnlocker = magicCodeFeatureUnlockerProvider.get();
  }
}
