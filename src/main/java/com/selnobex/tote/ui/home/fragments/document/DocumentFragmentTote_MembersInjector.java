/*
 * Sets four fields of an existing DocumentFragmentTote from providers, including its
 * DocumentViewModel. Each injectMembers call fetches one value per provider and assigns it
 * directly to the field, so the fields must stay non-private and in reach of this package.
 */
package com.selnobex.tote.ui.home.fragments.document;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DocumentFragmentTote_MembersInjector implements MembersInjector<DocumentFragmentTote> {
  /**
   * Supplies the fragment's view model. Whether two fragments share an instance depends only on
   * what this Provider returns.
   */
  private final Provider<DocumentViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  public DocumentFragmentTote_MembersInjector(
      Provider<DocumentViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<FolderNavigator> folderNavigatorProvider) {  
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
  }

  /**
   * Returns a new injector typed as the interface; it behaves exactly like the constructor.
   */
  public static MembersInjector<DocumentFragmentTote> create(
      Provider<DocumentViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<FolderNavigator> folderNavigatorProvider) {  
    return new DocumentFragmentTote_MembersInjector(
        viewModelProvider, analyticsManagerProvider, prefsUtilsProvider, folderNavigatorProvider);
  }

  @Override
  public void injectMembers(DocumentFragmentTote instance) {  
    // A null fragment is rejected with NullPointerException before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The view model is fetched first, so if its provider throws, the other three fields are left
    // untouched. Repeating the injection replaces all four values.
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.folderNavigator = folderNavigatorProvider.get();
  }
}
