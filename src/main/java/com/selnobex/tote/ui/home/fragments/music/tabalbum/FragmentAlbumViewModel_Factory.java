/*
 * Supplies a fresh FragmentAlbumViewModel per get() call. The object is built with no constructor
 * arguments and then passed through the stored members injector, which sets its injected fields
 * before it is handed back.
 */
package com.selnobex.tote.ui.home.fragments.music.tabalbum;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FragmentAlbumViewModel_Factory implements Factory<FragmentAlbumViewModel> {
  private final MembersInjector<FragmentAlbumViewModel> fragmentAlbumViewModelMembersInjector;

  public FragmentAlbumViewModel_Factory(
      MembersInjector<FragmentAlbumViewModel> fragmentAlbumViewModelMembersInjector) {
    this.fragmentAlbumViewModelMembersInjector = fragmentAlbumViewModelMembersInjector;
  }

  @Override
  public FragmentAlbumViewModel get() {
    // MembersInjectors.injectMembers returns the same instance it injected, so construction and
    // injection happen in one expression.
    return MembersInjectors.injectMembers(
        fragmentAlbumViewModelMembersInjector, new FragmentAlbumViewModel());
  }

  public static Factory<FragmentAlbumViewModel> create(
      MembersInjector<FragmentAlbumViewModel> fragmentAlbumViewModelMembersInjector) {
    return new FragmentAlbumViewModel_Factory(fragmentAlbumViewModelMembersInjector);
  }
}
