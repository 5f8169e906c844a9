package com.selnobex.tote.ui.settings.about;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Creates an AboutViewModel with its no-argument constructor, then injects its fields. Every get
 * returns a fresh instance.
 */
public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
  private final MembersInjector<AboutViewModel> aboutViewModelMembersInjector;

  public AboutViewModel_Factory(
      MembersInjector<AboutViewModel> aboutViewModelMembersInjector) {
    this.aboutViewModelMembersInjector = aboutViewModelMembersInjector;
  }

  @Override
  public AboutViewModel get() {
    return MembersInjectors.injectMembers(
        aboutViewModelMembersInjector, new AboutViewModel());
  }

  public static Factory<AboutViewModel> create(
      MembersInjector<AboutViewModel> aboutViewModelMembersInjector) {
    return new AboutViewModel_Factory(aboutViewModelMembersInjector);
  }
}
