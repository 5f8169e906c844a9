/*
 * Fills the dependency fields of an existing NavigationView from six providers, following Dagger's
 * MembersInjector contract. The constructor, or the static create method with the same parameter
 * order, captures the providers once and keeps them for the injector's lifetime. Each later
 * injectMembers call asks every provider for a value and writes it straight into the matching
 * field of the view it is given. The view must already exist, because the injector only assigns
 * fields and never constructs a NavigationView.
 */
package com.selnobex.tote.ui.customView.drawer;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.firmware.ToolkitScsiManager;
import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.file.FileOperationQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class NavigationView_MembersInjector implements MembersInjector<NavigationView> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<FileOperationQueue> fileOperationQueueProvider;

  private final Provider<PrefsUtils> prefUtilsProvider;

  private final Provider<ToolkitScsiManager> toolkitScsiManagerProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  public NavigationView_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<PrefsUtils> prefUtilsProvider,
      Provider<ToolkitScsiManager> toolkitScsiManagerProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<DatabaseStatus> databaseStatusProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.fileOperationQueueProvider = fileOperationQueueProvider;
    this.prefUtilsProvider = prefUtilsProvider;
    this.toolkitScsiManagerProvider = toolkitScsiManagerProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.databaseStatusProvider = databaseStatusProvider;
  }

  public static MembersInjector<NavigationView> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<FileOperationQueue> fileOperationQueueProvider,
      Provider<PrefsUtils> prefUtilsProvider,
      Provider<ToolkitScsiManager> toolkitScsiManagerProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<DatabaseStatus> databaseStatusProvider) {
    return new NavigationView_MembersInjector(
        analyticsManagerProvider,
        fileOperationQueueProvider,
        prefUtilsProvider,
        toolkitScsiManagerProvider,
        folderNavigatorProvider,
        databaseStatusProvider);
  }

  /**
   * A null target is rejected before any provider is asked for a value, so a failed call leaves
   * every provider untouched. Otherwise get() is called once per provider on each call, in the
   * order shown. Whether two views share an object therefore depends only on how that provider was
   * built.
   */
  @Override
  public void injectMembers(NavigationView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment works only because these NavigationView fields are not private and this
    // class is in the same package.
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.fileOperationQueue = fileOperationQueueProvider.get();
    instance.prefUtils = prefUtilsProvider.get();
    instance.toolkitScsiManager = toolkitScsiManagerProvider.get();
    instance.folderNavigator = folderNavigatorProvider.get();
    instance.databaseStatus = databaseStatusProvider.get();
  }
}
