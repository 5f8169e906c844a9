/*
 * Sets four fields of an existing GalleryFragment from stored providers when injectMembers is
 * called, starting with its view model. Unlike GalleryFragmentViewModel_Factory it never
 * constructs its target, and the fields it writes must stay accessible from this package.
 */
package com.selnobex.tote.ui.home.fragments.gallery;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryFragment_MembersInjector implements MembersInjector<GalleryFragment> {
  private final Provider<GalleryFragmentViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  public GalleryFragment_MembersInjector(
      Provider<GalleryFragmentViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<FolderNavigator> folderNavigatorProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
  }

  /**
   * Wraps the constructor, keeping its argument order; providers are not called here.
   */
  public static MembersInjector<GalleryFragment> create(
      Provider<GalleryFragmentViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<FolderNavigator> folderNavigatorProvider) {
    return new GalleryFragment_MembersInjector(viewModelProvider, analyticsManagerProvider, prefsUtilsProvider, folderNavigatorProvider);
  }

  @Override
  public void injectMembers(GalleryFragment instance) {
    // Fails before any provider is used, so no dependency is created for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get per field, in this order; whether the fragment's folderNavigator is the same object
    // its view model received depends on how that provider is scoped.
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.folderNavigator = folderNavigatorProvider.get();
  }
}
