/*
 * Supplies MusicPlayerViewModel objects: each get builds one with the no-argument constructor,
 * runs the stored members injector over it, and returns it.
 */
package com.selnobex.tote.ui.musicplayerscreen;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MusicPlayerViewModel_Factory implements Factory<MusicPlayerViewModel> {
  private final MembersInjector<MusicPlayerViewModel> musicPlayerViewModelMembersInjector;

  public MusicPlayerViewModel_Factory(
      MembersInjector<MusicPlayerViewModel> musicPlayerViewModelMembersInjector) {
    this.musicPlayerViewModelMembersInjector = musicPlayerViewModelMembersInjector;
  }

  @Override
  public MusicPlayerViewModel get() {
    // This factory keeps no instance, so every call returns a different view model.
    return MembersInjectors.injectMembers(musicPlayerViewModelMembersInjector, new MusicPlayerViewModel());
  }

  public static Factory<MusicPlayerViewModel> create(
      MembersInjector<MusicPlayerViewModel> musicPlayerViewModelMembersInjector) {
    return new MusicPlayerViewModel_Factory(musicPlayerViewModelMembersInjector);
  }
}
