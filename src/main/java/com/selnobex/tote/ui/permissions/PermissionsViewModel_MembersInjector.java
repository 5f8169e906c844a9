/*
 * Sets the single injectable field of a PermissionsViewModel, its preferences helper, from a
 * provider stored at construction or via create. The value is fetched with get() only when
 * injectMembers runs, and a null target throws NullPointerException before the provider is called.
 */
package com.selnobex.tote.ui.permissions;

import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermissionsViewModel_MembersInjector
    implements MembersInjector<PermissionsViewModel> {
  private final Provider<PrefsUtils> prefUtilsProvider;

  public PermissionsViewModel_MembersInjector(Provider<PrefsUtils> prefUtilsProvider) {
    this.prefUtilsProvider = prefUtilsProvider;
  }

  public static MembersInjector<PermissionsViewModel> create(
      Provider<PrefsUtils> prefUtilsProvider) {
    return new PermissionsViewModel_MembersInjector(prefUtilsProvider);
  }

  @Override
  public void injectMembers(PermissionsViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefUtils = prefUtilsProvider.get();
  }
}
