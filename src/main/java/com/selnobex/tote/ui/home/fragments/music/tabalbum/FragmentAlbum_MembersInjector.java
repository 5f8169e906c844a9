/*
 * Populates seven fields of a FragmentAlbum from six providers stored at construction. Unlike the
 * other two fragment injectors here, it also supplies Android Resources and a FolderNavigator, and
 * it supplies no AudioQueueHelper. Callers must pass the providers in the constructor's parameter
 * order. injectMembers then assigns the fragment's fields directly, which requires those fields to
 * be visible from this package.
 */
package com.selnobex.tote.ui.home.fragments.music.tabalbum;

import android.content.res.Resources;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FragmentAlbum_MembersInjector implements MembersInjector<FragmentAlbum> {
  private final Provider<FragmentAlbumViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Feeds both prefsUtils and prefs, so this provider is asked twice per injection.
   */
  private final Provider<PrefsUtils> prefsAndPrefsUtilsProvider;

  private final Provider<Resources> resourceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  public FragmentAlbum_MembersInjector(Provider<FragmentAlbumViewModel> viewModelProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<PrefsUtils> prefsAndPrefsUtilsProvider, Provider<Resources> resourceProvider, Provider<EventBus> eventBusProvider, Provider<FolderNavigator> folderNavigatorProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.prefsAndPrefsUtilsProvider = prefsAndPrefsUtilsProvider;
    this.resourceProvider = resourceProvider;
    this.eventBusProvider = eventBusProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
  }

  public static MembersInjector<FragmentAlbum> create(Provider<FragmentAlbumViewModel> viewModelProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<PrefsUtils> prefsAndPrefsUtilsProvider, Provider<Resources> resourceProvider, Provider<EventBus> eventBusProvider, Provider<FolderNavigator> folderNavigatorProvider) {
    return new FragmentAlbum_MembersInjector(viewModelProvider, analyticsManagerProvider, prefsAndPrefsUtilsProvider, resourceProvider, eventBusProvider, folderNavigatorProvider);
  }

  @Override
  public void injectMembers(FragmentAlbum instance) {
    // Checked first, so a null fragment fails before any provider's get() runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.prefsUtils = prefsAndPrefsUtilsProvider.get();
    instance.resource = resourceProvider.get();
    // prefs gets its own get() call, separate from the one for prefsUtils above. The two fields
    // share one object only if that binding returns the same instance each time.
    instance.prefs = prefsAndPrefsUtilsProvider.get();
    instance.eventBus = eventBusProvider.get();
    // This is the last assignment. If any provider throws, the fields assigned above stay set and
    // the rest stay unassigned.
    instance.folderNavigator = folderNavigatorProvider.get();
  }
}
