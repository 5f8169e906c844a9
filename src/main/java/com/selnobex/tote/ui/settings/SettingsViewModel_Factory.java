/*
 * Creates SettingsViewModel instances in two stages. The constructor receives values from the
 * repository and context providers, and then the members injector fills the remaining fields on
 * the new object. Each get() builds a separate view model and calls each of the two providers
 * once. create only wraps the three arguments in a new factory.
 */
package com.selnobex.tote.ui.settings;

import android.content.Context;

import com.selnobex.tote.repository.AppUpdateRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final MembersInjector<SettingsViewModel> settingsViewModelMembersInjector;

  private final Provider<AppUpdateRepository> appUpdateRepositoryProvider;

  private final Provider<Context> contextProvider;

  public SettingsViewModel_Factory(
      MembersInjector<SettingsViewModel> settingsViewModelMembersInjector,
      Provider<AppUpdateRepository> appUpdateRepositoryProvider,
      Provider<Context> contextProvider) {
    this.settingsViewModelMembersInjector = settingsViewModelMembersInjector;
    this.appUpdateRepositoryProvider = appUpdateRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Construction has to come first because injectMembers needs an existing instance. The object
    // returned is the same one passed to the injector, now with its fields set.
    return MembersInjectors.injectMembers(
        settingsViewModelMembersInjector,
        new SettingsViewModel(appUpdateRepositoryProvider.get(), contextProvider.get()));
  }

  public static Factory<SettingsViewModel> create(
      MembersInjector<SettingsViewModel> settingsViewModelMembersInjector,
      Provider<AppUpdateRepository> appUpdateRepositoryProvider,
      Provider<Context> contextProvider) {
    return new SettingsViewModel_Factory(settingsViewModelMembersInjector, appUpdateRepositoryProvider, contextProvider);
  }
}
