/*
 * Fills a ShareDialog's clipboard, prefs and analytics fields from three Dagger providers. Unlike
 * the activity injectors, no base-class injector is involved: every field is assigned here, after
 * a null check, in the order clipboard, prefs, analytics.
 */
package com.selnobex.tote.ui.sharedialog;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.file.FileClipBoard;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareDialog_MembersInjector implements MembersInjector<ShareDialog> {
  private final Provider<FileClipBoard> fileClipBoardProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Providers are only stored here; nothing is resolved until injectMembers runs.
   */
  public ShareDialog_MembersInjector(Provider<FileClipBoard> fileClipBoardProvider,
      Provider<PrefsUtils> prefsUtilsProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    this.fileClipBoardProvider = fileClipBoardProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<ShareDialog> create(
      Provider<FileClipBoard> fileClipBoardProvider, Provider<PrefsUtils> prefsUtilsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ShareDialog_MembersInjector(fileClipBoardProvider, prefsUtilsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(ShareDialog instance) {
    // A null dialog raises NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fileClipBoard = fileClipBoardProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
