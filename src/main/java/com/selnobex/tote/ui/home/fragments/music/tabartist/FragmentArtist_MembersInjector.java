/*
 * Fills a FragmentArtist's injected fields from five stored providers after the fragment already
 * exists, with one get call per field. The constructor and create only keep the providers. No
 * dependency is fetched until injectMembers runs, and the fields stay unset until then.
 */
package com.selnobex.tote.ui.home.fragments.music.tabartist;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FragmentArtist_MembersInjector implements MembersInjector<FragmentArtist> {
  private final Provider<FragmentArtistViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  private final Provider<EventBus> eventBusProvider;

  public FragmentArtist_MembersInjector(
      Provider<FragmentArtistViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<EventBus> eventBusProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * create takes the providers in the same order as the constructor, with the folder navigator
   * before the event bus, and passes them straight through.
   */
  public static MembersInjector<FragmentArtist> create(
      Provider<FragmentArtistViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<FolderNavigator> folderNavigatorProvider,
      Provider<EventBus> eventBusProvider) {
    return new FragmentArtist_MembersInjector(
        viewModelProvider,
        analyticsManagerProvider,
        prefsUtilsProvider,
        folderNavigatorProvider,
        eventBusProvider);
  }

  @Override
  public void injectMembers(FragmentArtist instance) {
    // A null fragment fails here, before any provider is asked for a value, so nothing is fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned top to bottom. If one provider's get throws, the exception leaves the
    // method, and the fields below it keep their earlier values.
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.folderNavigator = folderNavigatorProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
