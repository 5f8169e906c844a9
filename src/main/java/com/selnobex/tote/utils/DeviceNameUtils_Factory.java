/*
 * Factory that builds a new DeviceNameUtils on each get() call, passing in whatever PrefsUtils its
 * provider returns at that moment; create is a static shorthand for the constructor.
 */
package com.selnobex.tote.utils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceNameUtils_Factory implements Factory<DeviceNameUtils> {
  private final Provider<PrefsUtils> prefsUtilsProvider;

  public DeviceNameUtils_Factory(Provider<PrefsUtils> prefsUtilsProvider) {
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  @Override
  public DeviceNameUtils get() {
    return new DeviceNameUtils(prefsUtilsProvider.get());
  }

  public static Factory<DeviceNameUtils> create(Provider<PrefsUtils> prefsUtilsProvider) {
    return new DeviceNameUtils_Factory(prefsUtilsProvider);
  }
}
