/*
 * Gives a BottomNavigationView its database status, folder navigator and prefs helper, each read
 * from a provider stored when the injector is built with create. injectMembers needs a non-null
 * view and assigns the three fields in that order, one get() per provider per call; whether the
 * view shares those objects with other injected classes depends on how each provider is bound.
 */
package com.selnobex.tote.ui.customView;

import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BottomNavigationView_MembersInjector implements MembersInjector<BottomNavigationView> {
  private final Provider<DatabaseStatus> databaseStatusProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public BottomNavigationView_MembersInjector(Provider<DatabaseStatus> databaseStatusProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.databaseStatusProvider = databaseStatusProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  public static MembersInjector<BottomNavigationView> create(
      Provider<DatabaseStatus> databaseStatusProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new BottomNavigationView_MembersInjector(databaseStatusProvider, folderNavigatorProvider, prefsUtilsProvider);
  }

  @Override
  public void injectMembers(BottomNavigationView instance) {
    if (instance == null) {
      // Null targets fail here before any provider lookup.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A provider that throws stops injection, leaving the later fields unchanged.
    instance.databaseStatus = databaseStatusProvider.get();
    instance.folderNavigator = folderNavigatorProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
  }
}
