/*
 * Sets the five injected fields of a FragmentGenre (view model, analytics manager, prefs helper,
 * event bus and folder navigator) from providers held since construction. The fragment itself is
 * created elsewhere and handed in. Its fields stay unset until injectMembers has run on it, so
 * that call has to come before any of them is read.
 */
package com.selnobex.tote.ui.home.fragments.music.tabgenre;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FragmentGenre_MembersInjector implements MembersInjector<FragmentGenre> {
  private final Provider<FragmentGenreViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  public FragmentGenre_MembersInjector(
      Provider<FragmentGenreViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FolderNavigator> folderNavigatorProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.eventBusProvider = eventBusProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
  }

  public static MembersInjector<FragmentGenre> create(
      Provider<FragmentGenreViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FolderNavigator> folderNavigatorProvider) {
    return new FragmentGenre_MembersInjector(
        viewModelProvider,
        analyticsManagerProvider,
        prefsUtilsProvider,
        eventBusProvider,
        folderNavigatorProvider);
  }

  @Override
  public void injectMembers(FragmentGenre instance) {
    // A null target fails at once, before any provider is asked for a value, so a rejected call
    // triggers no provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled top to bottom; if a provider throws, the fields above it are already set
    // and those below keep their previous values. Each get() may return a new or a shared object,
    // depending on how that provider is bound, so two fragments need not see the same view model.
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.folderNavigator = folderNavigatorProvider.get();
  }
}
