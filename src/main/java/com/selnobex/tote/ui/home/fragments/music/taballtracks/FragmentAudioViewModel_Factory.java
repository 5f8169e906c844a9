/*
 * On each get call, builds a FragmentAudioViewModel with its no-argument constructor and then
 * passes it through the stored members injector, which fills its fields and returns the same
 * object. Its injected fields are set only after the constructor has returned, so the constructor
 * cannot read them.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FragmentAudioViewModel_Factory implements Factory<FragmentAudioViewModel> {
  private final MembersInjector<FragmentAudioViewModel> fragmentAudioViewModelMembersInjector;

  public FragmentAudioViewModel_Factory(
      MembersInjector<FragmentAudioViewModel> fragmentAudioViewModelMembersInjector) {
    this.fragmentAudioViewModelMembersInjector = fragmentAudioViewModelMembersInjector;
  }

  @Override
  public FragmentAudioViewModel get() {
    return MembersInjectors.injectMembers(
        fragmentAudioViewModelMembersInjector, new FragmentAudioViewModel());
  }

  public static Factory<FragmentAudioViewModel> create(
      MembersInjector<FragmentAudioViewModel> fragmentAudioViewModelMembersInjector) {
    return new FragmentAudioViewModel_Factory(fragmentAudioViewModelMembersInjector);
  }
}
