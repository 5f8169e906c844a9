/*
 * Fills the injectable fields of an AnalyzeSpaceActivity from five providers that are fixed when
 * the injector is built, usually through create. Each injectMembers call first rejects a null
 * activity. It then asks four providers for values directly and hands the event bus provider to
 * BaseActivity_MembersInjector. Whether two activities receive the same instances depends on how
 * each provider is scoped, not on this class.
 */
package com.selnobex.tote.ui.analyzespace;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.firmware.ToolkitScsiManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AnalyzeSpaceActivity_MembersInjector implements MembersInjector<AnalyzeSpaceActivity> {
  private final Provider<AnalyzeViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<ToolkitScsiManager> toolkitScsiManagerProvider;

  public AnalyzeSpaceActivity_MembersInjector(Provider<AnalyzeViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<ToolkitScsiManager> toolkitScsiManagerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.toolkitScsiManagerProvider = toolkitScsiManagerProvider;
  }

  public static MembersInjector<AnalyzeSpaceActivity> create(
      Provider<AnalyzeViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<ToolkitScsiManager> toolkitScsiManagerProvider) {
    return new AnalyzeSpaceActivity_MembersInjector(viewModelProvider, analyticsManagerProvider, eventBusProvider, prefsUtilsProvider, toolkitScsiManagerProvider);
  }

  @Override
  public void injectMembers(AnalyzeSpaceActivity instance) {
    // A null target fails with NullPointerException before any provider is asked, so a bad call
    // resolves no dependencies.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // This call receives the provider itself rather than a resolved bus, so how the base-class
    // field gets its value is decided by the base injector.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
     instance.prefsUtils = prefsUtilsProvider.get();
     instance.toolkitScsiManager = toolkitScsiManagerProvider.get();
  }
}
