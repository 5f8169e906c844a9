/*
 * Fills the injectable fields of an ImageViewerActivity from four providers kept since
 * construction. A caller builds the injector through create or the constructor, then calls
 * injectMembers once per activity instance. Each call asks every provider again, so whether the
 * activity gets a shared or a fresh object depends on how each provider is bound.
 */
package com.selnobex.tote.ui.imageviewer;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ImageViewerActivity_MembersInjector implements MembersInjector<ImageViewerActivity> {
  private final Provider<ImageViewerViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public ImageViewerActivity_MembersInjector(
      Provider<ImageViewerViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  public static MembersInjector<ImageViewerActivity> create(
      Provider<ImageViewerViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new ImageViewerActivity_MembersInjector(viewModelProvider, analyticsManagerProvider, eventBusProvider, prefsUtilsProvider);
  }

  @Override
  public void injectMembers(ImageViewerActivity instance) {
    // A null activity fails fast here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // The event bus goes through the base-activity injector's static helper, which receives the
    // provider itself rather than a fetched value.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsUtilsProvider.get();
  }
}
