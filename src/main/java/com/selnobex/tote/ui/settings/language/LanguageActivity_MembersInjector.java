/*
 * Injects LanguageActivity with its view model, analytics manager, event bus, PrefsUtils and file
 * operation queue. The event bus is set by BaseActivity_MembersInjector because it is a base
 * activity field. The remaining fields are assigned here in a fixed order. One PrefsUtils provider
 * backs two fields, prefsUtils and prefs, and each gets its value from its own get() call.
 */
package com.selnobex.tote.ui.settings.language;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.file.FileOperationQueue;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LanguageActivity_MembersInjector implements MembersInjector<LanguageActivity> {
  private final Provider<LanguageViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Named for the two fields it fills. Both receive whatever this provider returns on two
   * consecutive calls.
   */
  private final Provider<PrefsUtils> prefsAndPrefsUtilsProvider;

  private final Provider<FileOperationQueue> fileOperationQueueProvider;

  public LanguageActivity_MembersInjector(
      Provider<LanguageViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsAndPrefsUtilsProvider,
      Provider<FileOperationQueue> fileOperationQueueProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsAndPrefsUtilsProvider = prefsAndPrefsUtilsProvider;
    this.fileOperationQueueProvider = fileOperationQueueProvider;
  }

  public static MembersInjector<LanguageActivity> create(
      Provider<LanguageViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsAndPrefsUtilsProvider,
      Provider<FileOperationQueue> fileOperationQueueProvider) {
    return new LanguageActivity_MembersInjector(viewModelProvider, analyticsManagerProvider, eventBusProvider, prefsAndPrefsUtilsProvider, fileOperationQueueProvider);
  }

  @Override
  public void injectMembers(LanguageActivity instance) {
    // Null targets are rejected before any provider is resolved, so a failing call leaves no field
    // half set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsAndPrefsUtilsProvider.get();
    // This is a second get() on the same provider. The two fields share one object only when that
    // provider returns the same instance each time, for example when it is scoped.
    instance.prefs = prefsAndPrefsUtilsProvider.get();
    instance.fileOperationQueue = fileOperationQueueProvider.get();
  }
}
