/*
 * Builds MagicCodeFeatureUnlocker objects for dependency injection, taking the PrefsUtils from the
 * held provider at each get().
 */
package com.selnobex.tote;

import com.selnobex.tote.utils.PrefsUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MagicCodeFeatureUnlocker_Factory implements Factory<MagicCodeFeatureUnlocker> {
  private final Provider<PrefsUtils> prefsUtilsProvider;

  public MagicCodeFeatureUnlocker_Factory(Provider<PrefsUtils> prefsUtilsProvider) {
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  @Override
  public MagicCodeFeatureUnlocker get() {
    // Each call makes a new unlocker with whatever PrefsUtils the provider returns at that moment;
    // no instance is cached here.
    return new MagicCodeFeatureUnlocker(prefsUtilsProvider.get());
  }

  public static Factory<MagicCodeFeatureUnlocker> create(Provider<PrefsUtils> prefsUtilsProvider) {
    return new MagicCodeFeatureUnlocker_Factory(prefsUtilsProvider);
  }
}
