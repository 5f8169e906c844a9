/*
 * Every get call constructs a FragmentArtistViewModel through its no-argument constructor and then
 * runs the stored members injector on it, getting back that same object with its fields filled.
 * Because injection follows construction, the constructor cannot rely on any injected field.
 */
package com.selnobex.tote.ui.home.fragments.music.tabartist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FragmentArtistViewModel_Factory implements Factory<FragmentArtistViewModel> {
  private final MembersInjector<FragmentArtistViewModel> fragmentArtistViewModelMembersInjector;

  public FragmentArtistViewModel_Factory(
      MembersInjector<FragmentArtistViewModel> fragmentArtistViewModelMembersInjector) {
    this.fragmentArtistViewModelMembersInjector = fragmentArtistViewModelMembersInjector;
  }

  @Override
  public FragmentArtistViewModel get() {
    return MembersInjectors.injectMembers(
        fragmentArtistViewModelMembersInjector, new FragmentArtistViewModel());
  }

  public static Factory<FragmentArtistViewModel> create(
      MembersInjector<FragmentArtistViewModel> fragmentArtistViewModelMembersInjector) {
    return new FragmentArtistViewModel_Factory(fragmentArtistViewModelMembersInjector);
  }
}
