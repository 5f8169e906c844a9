/*
 * Fills three fields of an existing FolderCategoryView from providers: a file clipboard, a folder
 * navigator and an analytics manager. The fields are written directly, so they must stay visible
 * to this package.
 */
package com.selnobex.tote.ui.home.categoryviews;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.file.FileClipBoard;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FolderCategoryView_MembersInjector implements MembersInjector<FolderCategoryView> {
  private final Provider<FileClipBoard> fileClipBoardProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Stores the three providers unchecked; a null one only fails when injectMembers calls it.
   */
  public FolderCategoryView_MembersInjector(
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {  
    this.fileClipBoardProvider = fileClipBoardProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Equivalent to the constructor, but returns the result typed as the MembersInjector interface.
   */
  public static MembersInjector<FolderCategoryView> create(
      Provider<FileClipBoard> fileClipBoardProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {  
    return new FolderCategoryView_MembersInjector(
        fileClipBoardProvider, folderNavigatorProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(FolderCategoryView instance) {  
    // Throws before any provider is touched, so a null view never triggers dependency creation.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are called in this order, and each call overwrites the field; if one provider
    // throws, the fields after it keep their previous values.
    instance.fileClipBoard = fileClipBoardProvider.get();
    instance.folderNavigator = folderNavigatorProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
