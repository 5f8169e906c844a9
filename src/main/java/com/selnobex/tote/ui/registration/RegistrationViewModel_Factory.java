/*
 * Produces RegistrationViewModel instances, which unlike the other view models here take a Context
 * in their constructor. Each get call asks the context provider for a Context, constructs the view
 * model with it, and then runs the stored members injector over the new object before returning
 * it. Constructor arguments are therefore in place before field injection begins. create is a
 * static equivalent of the constructor.
 */
package com.selnobex.tote.ui.registration;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RegistrationViewModel_Factory implements Factory<RegistrationViewModel> {
  private final MembersInjector<RegistrationViewModel> registrationViewModelMembersInjector;

  private final Provider<Context> contextProvider;

  public RegistrationViewModel_Factory(
      MembersInjector<RegistrationViewModel> registrationViewModelMembersInjector,
      Provider<Context> contextProvider) {
    this.registrationViewModelMembersInjector = registrationViewModelMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public RegistrationViewModel get() {
    return MembersInjectors.injectMembers(
        registrationViewModelMembersInjector, new RegistrationViewModel(contextProvider.get()));
  }

  public static Factory<RegistrationViewModel> create(
      MembersInjector<RegistrationViewModel> registrationViewModelMembersInjector,
      Provider<Context> contextProvider) {
    return new RegistrationViewModel_Factory(registrationViewModelMembersInjector, contextProvider);
  }
}
