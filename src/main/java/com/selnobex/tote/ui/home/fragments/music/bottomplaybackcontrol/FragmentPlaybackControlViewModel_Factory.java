/*
 * Builds a new FragmentPlaybackControlViewModel on every get() call with its no-argument
 * constructor. It then passes the object to the stored members injector, so its injected fields
 * are set before it is returned. The class holds no other state, and create() is a static shortcut
 * for the public constructor. Two calls to get() yield two distinct view models.
 */
package com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FragmentPlaybackControlViewModel_Factory implements Factory<FragmentPlaybackControlViewModel> {
  private final MembersInjector<FragmentPlaybackControlViewModel> fragmentPlaybackControlViewModelMembersInjector;

  public FragmentPlaybackControlViewModel_Factory(
      MembersInjector<FragmentPlaybackControlViewModel> fragmentPlaybackControlViewModelMembersInjector) {
    this.fragmentPlaybackControlViewModelMembersInjector = fragmentPlaybackControlViewModelMembersInjector;
  }

  @Override
  public FragmentPlaybackControlViewModel get() {
    return MembersInjectors.injectMembers(
        fragmentPlaybackControlViewModelMembersInjector, new FragmentPlaybackControlViewModel());
  }

  public static Factory<FragmentPlaybackControlViewModel> create(
      MembersInjector<FragmentPlaybackControlViewModel> fragmentPlaybackControlViewModelMembersInjector) {
    return new FragmentPlaybackControlViewModel_Factory(fragmentPlaybackControlViewModelMembersInjector);
  }
}
