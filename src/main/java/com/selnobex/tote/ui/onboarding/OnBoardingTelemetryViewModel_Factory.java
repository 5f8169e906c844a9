/*
 * Makes OnBoardingTelemetryViewModel objects. Each get() pulls an RxPermissions from its provider,
 * passes it to the view model's constructor, then runs the stored members injector over the new
 * object before returning it. Nothing is cached, so every call yields a new view model.
 */
package com.selnobex.tote.ui.onboarding;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OnBoardingTelemetryViewModel_Factory
    implements Factory<OnBoardingTelemetryViewModel> {
  private final MembersInjector<OnBoardingTelemetryViewModel>
      onBoardingTelemetryViewModelMembersInjector;

  private final Provider<RxPermissions> rxPermissionsProvider;

  public OnBoardingTelemetryViewModel_Factory(
      MembersInjector<OnBoardingTelemetryViewModel> onBoardingTelemetryViewModelMembersInjector,
      Provider<RxPermissions> rxPermissionsProvider) {
    this.onBoardingTelemetryViewModelMembersInjector =
        onBoardingTelemetryViewModelMembersInjector;
    this.rxPermissionsProvider = rxPermissionsProvider;
  }

  @Override
  public OnBoardingTelemetryViewModel get() {
    // Constructor injection happens first, then field injection, so any fields filled by the
    // members injector are unset while the constructor runs.
    return MembersInjectors.injectMembers(
        onBoardingTelemetryViewModelMembersInjector,
        new OnBoardingTelemetryViewModel(rxPermissionsProvider.get()));
  }

  public static Factory<OnBoardingTelemetryViewModel> create(
      MembersInjector<OnBoardingTelemetryViewModel> onBoardingTelemetryViewModelMembersInjector,
      Provider<RxPermissions> rxPermissionsProvider) {
    return new OnBoardingTelemetryViewModel_Factory(
        onBoardingTelemetryViewModelMembersInjector, rxPermissionsProvider);
  }
}
