/*
 * Factory that builds a new PrefsUtils on each get() call around the SharedPreferences its
 * provider returns at that moment; create simply wraps the constructor.
 */
package com.selnobex.tote.utils;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefsUtils_Factory implements Factory<PrefsUtils> {
  private final Provider<SharedPreferences> prefsProvider;

  public PrefsUtils_Factory(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PrefsUtils get() {
    return new PrefsUtils(prefsProvider.get());
  }

  public static Factory<PrefsUtils> create(Provider<SharedPreferences> prefsProvider) {
    return new PrefsUtils_Factory(prefsProvider);
  }
}
