/*
 * Fills a BaseActivity's view model, analytics manager, event bus and prefs helper from four
 * providers kept since construction. Build it with create, then call injectMembers once the
 * activity exists; each call asks every provider again, so what a field receives depends on how
 * that provider is bound. The static injectEventBus lets injectors for subclasses assign the event
 * bus field through this class, as the connection-failed activity injector does.
 */
package com.selnobex.tote.ui.base;

import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseActivity_MembersInjector<B extends ViewDataBinding, V extends MvvmView, VM extends MvvmViewModel<V>> implements MembersInjector<BaseActivity<B, V, VM>> {
  private final Provider<VM> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public BaseActivity_MembersInjector(Provider<VM> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  public static <B extends ViewDataBinding, V extends MvvmView, VM extends MvvmViewModel<V>> MembersInjector<BaseActivity<B, V, VM>> create(
      Provider<VM> viewModelProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<EventBus> eventBusProvider, Provider<PrefsUtils> prefsUtilsProvider) {
    return new BaseActivity_MembersInjector<B, V, VM>(viewModelProvider, analyticsManagerProvider, eventBusProvider, prefsUtilsProvider);
  }

  @Override
  public void injectMembers(BaseActivity<B, V, VM> instance) {
    // A null target throws NullPointerException here, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order with one get() per provider; if a provider throws, the fields
    // after it keep their previous values.
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
  }

  public static <B extends ViewDataBinding, V extends MvvmView, VM extends MvvmViewModel<V>> void injectEventBus(
      BaseActivity<B, V, VM> instance, Provider<EventBus> eventBusProvider) {
    instance.eventBus = eventBusProvider.get();
  }
}
