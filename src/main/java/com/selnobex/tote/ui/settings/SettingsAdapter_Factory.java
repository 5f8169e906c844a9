/*
 * Builds SettingsAdapter instances. Each get() creates a new adapter with its no-argument
 * constructor and runs the held members injector on it, so the injected fields are filled before
 * the adapter is returned. Nothing is cached between calls.
 */
package com.selnobex.tote.ui.settings;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SettingsAdapter_Factory implements Factory<SettingsAdapter> {
  private final MembersInjector<SettingsAdapter> settingsAdapterMembersInjector;

  public SettingsAdapter_Factory(MembersInjector<SettingsAdapter> settingsAdapterMembersInjector) {
    this.settingsAdapterMembersInjector = settingsAdapterMembersInjector;
  }

  @Override
  public SettingsAdapter get() {
    return MembersInjectors.injectMembers(
        settingsAdapterMembersInjector, new SettingsAdapter());
  }

  public static Factory<SettingsAdapter> create(
      MembersInjector<SettingsAdapter> settingsAdapterMembersInjector) {
    return new SettingsAdapter_Factory(settingsAdapterMembersInjector);
  }
}
