/*
 * Injects a ReportAProblemActivity with its view model, analytics manager, event bus and
 * preferences helper. The constructor and create only keep the four providers, and the work
 * happens in injectMembers. That method reads three providers itself and delegates the EventBus
 * one to the base activity's injector helper. Unlike the rename-volume injector, it has no
 * database or navigation dependencies.
 */
package com.selnobex.tote.ui.reportproblem;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.ui.base.BaseActivity_MembersInjector;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ReportAProblemActivity_MembersInjector implements MembersInjector<ReportAProblemActivity> {
  private final Provider<ReportAProblemViewModel> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public ReportAProblemActivity_MembersInjector(Provider<ReportAProblemViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  public static MembersInjector<ReportAProblemActivity> create(
      Provider<ReportAProblemViewModel> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new ReportAProblemActivity_MembersInjector(viewModelProvider, analyticsManagerProvider, eventBusProvider, prefsUtilsProvider);
  }

  @Override
  public void injectMembers(ReportAProblemActivity instance) {
    // Throws before touching any provider, so a null activity never triggers view model creation
    // through viewModelProvider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    // Placed between analyticsManager and prefsUtils. Reordering would change when the EventBus
    // provider is handed over relative to the other fields.
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider);
    instance.prefsUtils = prefsUtilsProvider.get();
  }
}
