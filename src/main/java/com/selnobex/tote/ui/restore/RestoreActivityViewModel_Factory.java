/*
 * Creates RestoreActivityViewModel objects by passing a volume repository and a preferences helper
 * to the constructor. It then runs the stored field injector on the result. No instance is kept,
 * so each get yields a separate view model.
 */
package com.selnobex.tote.ui.restore;

import com.selnobex.tote.repository.StorageSDKVolumeRepository;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RestoreActivityViewModel_Factory implements Factory<RestoreActivityViewModel> {
  private final MembersInjector<RestoreActivityViewModel> restoreActivityViewModelMembersInjector;

  private final Provider<StorageSDKVolumeRepository> volumeRepositoryProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public RestoreActivityViewModel_Factory(
      MembersInjector<RestoreActivityViewModel> restoreActivityViewModelMembersInjector,
      Provider<StorageSDKVolumeRepository> volumeRepositoryProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.restoreActivityViewModelMembersInjector = restoreActivityViewModelMembersInjector;
    this.volumeRepositoryProvider = volumeRepositoryProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  @Override
  public RestoreActivityViewModel get() {
    // The repository is fetched before prefs because Java evaluates arguments left to right. The
    // field injector runs only after the constructor returns, so constructor code can rely on
    // these two values but not on injected fields.
    return MembersInjectors.injectMembers(restoreActivityViewModelMembersInjector, new RestoreActivityViewModel(volumeRepositoryProvider.get(), prefsUtilsProvider.get()));
  }

  public static Factory<RestoreActivityViewModel> create(
      MembersInjector<RestoreActivityViewModel> restoreActivityViewModelMembersInjector,
      Provider<StorageSDKVolumeRepository> volumeRepositoryProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new RestoreActivityViewModel_Factory(restoreActivityViewModelMembersInjector, volumeRepositoryProvider, prefsUtilsProvider);
  }
}
