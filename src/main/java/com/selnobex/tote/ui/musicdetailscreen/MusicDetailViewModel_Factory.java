/*
 * Creates MusicDetailViewModel instances: get calls the no-argument constructor and then passes
 * the new object through the stored members injector before returning it.
 */
package com.selnobex.tote.ui.musicdetailscreen;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MusicDetailViewModel_Factory implements Factory<MusicDetailViewModel> {
  private final MembersInjector<MusicDetailViewModel> musicDetailViewModelMembersInjector;

  public MusicDetailViewModel_Factory(
      MembersInjector<MusicDetailViewModel> musicDetailViewModelMembersInjector) {
    this.musicDetailViewModelMembersInjector = musicDetailViewModelMembersInjector;
  }

  @Override
  public MusicDetailViewModel get() {
    // A new view model is made per call, and its injected fields are filled only after the
    // constructor returns.
    return MembersInjectors.injectMembers(musicDetailViewModelMembersInjector, new MusicDetailViewModel());
  }

  public static Factory<MusicDetailViewModel> create(
      MembersInjector<MusicDetailViewModel> musicDetailViewModelMembersInjector) {
    return new MusicDetailViewModel_Factory(musicDetailViewModelMembersInjector);
  }
}
