/*
 * Builds each OtgViewModel with its no-argument constructor and runs the stored members injector
 * over it before returning it, so get never hands out an instance with unset injected fields;
 * create is a static equivalent of the constructor.
 */
package com.selnobex.tote.ui.otg;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class OtgViewModel_Factory implements Factory<OtgViewModel> {
  private final MembersInjector<OtgViewModel> otgViewModelMembersInjector;

  public OtgViewModel_Factory(MembersInjector<OtgViewModel> otgViewModelMembersInjector) {
    this.otgViewModelMembersInjector = otgViewModelMembersInjector;
  }

  @Override
  public OtgViewModel get() {
    return MembersInjectors.injectMembers(otgViewModelMembersInjector, new OtgViewModel());
  }

  public static Factory<OtgViewModel> create(
      MembersInjector<OtgViewModel> otgViewModelMembersInjector) {
    return new OtgViewModel_Factory(otgViewModelMembersInjector);
  }
}
