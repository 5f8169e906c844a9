/*
 * Assigns only a BaseDialogFragment's view model, taken from one provider given at construction;
 * create builds the injector, and each injectMembers call asks the provider once.
 */
package com.selnobex.tote.ui.base;

import androidx.databinding.ViewDataBinding;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * VM must extend BaseViewModel of the same view type V, a narrower bound than the activity
 * injector's MvvmViewModel.
 */
public final class BaseDialogFragment_MembersInjector<B extends ViewDataBinding, V extends MvvmView, VM extends BaseViewModel<V>> implements MembersInjector<BaseDialogFragment<B, V, VM>> {
  private final Provider<VM> viewModelProvider;

  public BaseDialogFragment_MembersInjector(Provider<VM> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static <B extends ViewDataBinding, V extends MvvmView, VM extends BaseViewModel<V>> MembersInjector<BaseDialogFragment<B, V, VM>> create(
      Provider<VM> viewModelProvider) {
    return new BaseDialogFragment_MembersInjector<B, V, VM>(viewModelProvider);
  }

  @Override
  public void injectMembers(BaseDialogFragment<B, V, VM> instance) {
    // Null targets are rejected before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
  }
}
