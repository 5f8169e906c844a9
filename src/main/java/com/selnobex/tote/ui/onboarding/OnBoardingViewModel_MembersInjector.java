/*
 * Fills an OnBoardingViewModel's event bus and resources fields from two providers captured at
 * construction. Its injectMembers fits the MembersInjector<OnBoardingViewModel> that
 * OnBoardingViewModel_Factory applies after creating each view model.
 */
package com.selnobex.tote.ui.onboarding;

import android.content.res.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class OnBoardingViewModel_MembersInjector implements MembersInjector<OnBoardingViewModel> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<Resources> resourcesProvider;

  public OnBoardingViewModel_MembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<Resources> resourcesProvider) {
    this.eventBusProvider = eventBusProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<OnBoardingViewModel> create(Provider<EventBus> eventBusProvider, Provider<Resources> resourcesProvider) {
    return new OnBoardingViewModel_MembersInjector(eventBusProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(OnBoardingViewModel instance) {
    // Throws before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes fresh values from both providers, so injecting the same view model twice
    // reassigns both fields.
    instance.eventBus = eventBusProvider.get();
    instance.resources = resourcesProvider.get();
  }
}
