/*
 * Makes a new FragmentGenreViewModel on every get() call by running its no-argument constructor
 * and then handing the fresh object to the stored members injector, which fills its injected
 * fields.
 */
package com.selnobex.tote.ui.home.fragments.music.tabgenre;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FragmentGenreViewModel_Factory implements Factory<FragmentGenreViewModel> {
  private final MembersInjector<FragmentGenreViewModel> fragmentGenreViewModelMembersInjector;

  public FragmentGenreViewModel_Factory(
      MembersInjector<FragmentGenreViewModel> fragmentGenreViewModelMembersInjector) {
    this.fragmentGenreViewModelMembersInjector = fragmentGenreViewModelMembersInjector;
  }

  @Override
  public FragmentGenreViewModel get() {
    // MembersInjectors.injectMembers returns the same instance once injection is done, so a caller
    // only ever receives a view model whose injected fields are already set.
    return MembersInjectors.injectMembers(
        fragmentGenreViewModelMembersInjector, new FragmentGenreViewModel());
  }

  public static Factory<FragmentGenreViewModel> create(
      MembersInjector<FragmentGenreViewModel> fragmentGenreViewModelMembersInjector) {
    return new FragmentGenreViewModel_Factory(fragmentGenreViewModelMembersInjector);
  }
}
