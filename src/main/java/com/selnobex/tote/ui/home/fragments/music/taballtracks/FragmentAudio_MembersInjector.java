/*
 * Assigns a FragmentAudio's injected fields from six stored providers once the fragment already
 * exists, with one get call per field. The constructor and create only keep the providers, so no
 * dependency is fetched until injectMembers runs, and the fields stay unset until then.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.home.FolderNavigator;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.musicutil.PopMenuLoaderLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FragmentAudio_MembersInjector implements MembersInjector<FragmentAudio> {
  private final Provider<FragmentAudioViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PopMenuLoaderLoader> popMenuLoaderLoaderProvider;

  private final Provider<FolderNavigator> folderNavigatorProvider;

  public FragmentAudio_MembersInjector(
      Provider<FragmentAudioViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PopMenuLoaderLoader> popMenuLoaderLoaderProvider,
      Provider<FolderNavigator> folderNavigatorProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.eventBusProvider = eventBusProvider;
    this.popMenuLoaderLoaderProvider = popMenuLoaderLoaderProvider;
    this.folderNavigatorProvider = folderNavigatorProvider;
  }

  public static MembersInjector<FragmentAudio> create(
      Provider<FragmentAudioViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PopMenuLoaderLoader> popMenuLoaderLoaderProvider,
      Provider<FolderNavigator> folderNavigatorProvider) {
    return new FragmentAudio_MembersInjector(
        viewModelProvider,
        analyticsManagerProvider,
        prefsUtilsProvider,
        eventBusProvider,
        popMenuLoaderLoaderProvider,
        folderNavigatorProvider);
  }

  @Override
  public void injectMembers(FragmentAudio instance) {
    // A null fragment fails here, before any provider is asked for a value, so no field of
    // anything is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned top to bottom. If a provider's get throws, the exception leaves the
    // method, and every field below that line keeps its earlier value.
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
    // Both prefs and prefsUtils come from prefsUtilsProvider through two separate get calls.
    // Whether they hold one object or two depends on how that provider hands out values, not on
    // this method.
    instance.prefs = prefsUtilsProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.popMenuLoaderLoader = popMenuLoaderLoaderProvider.get();
    instance.folderNavigator = folderNavigatorProvider.get();
  }
}
