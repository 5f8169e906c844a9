/*
 * Fills a BaseFragment's view model, analytics manager and prefs helper from providers stored at
 * construction; unlike the activity injector it sets no event bus. Call create to get the
 * injector, then injectMembers with a non-null fragment.
 */
package com.selnobex.tote.ui.base;

import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.analytics.AnalyticsManager;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * VM must extend BaseViewModel parameterised by the same view type V that the fragment uses.
 */
public final class BaseFragment_MembersInjector<B extends ViewDataBinding, V extends MvvmView, VM extends BaseViewModel<V>> implements MembersInjector<BaseFragment<B, V, VM>> {
  private final Provider<VM> viewModelProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public BaseFragment_MembersInjector(Provider<VM> viewModelProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  public static <B extends ViewDataBinding, V extends MvvmView, VM extends BaseViewModel<V>> MembersInjector<BaseFragment<B, V, VM>> create(
      Provider<VM> viewModelProvider, Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new BaseFragment_MembersInjector<B, V, VM>(viewModelProvider, analyticsManagerProvider, prefsUtilsProvider);
  }

  @Override
  public void injectMembers(BaseFragment<B, V, VM> instance) {
    // A null fragment throws NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call performs one get() per provider, in this order; a provider that throws leaves the
    // later fields unassigned.
    instance.viewModel = viewModelProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
  }
}
