/*
 * Each get call asks viewProvider for a View, builds an AudioListHolder around it, and then lets
 * the stored members injector fill the holder's injected fields before returning it. That order
 * means the constructor sees only the view, never the injected fields. A fresh holder results from
 * every call.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter;

import android.view.View;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AudioListHolder_Factory implements Factory<AudioListHolder> {
  private final MembersInjector<AudioListHolder> audioListHolderMembersInjector;

  private final Provider<View> viewProvider;

  public AudioListHolder_Factory(
      MembersInjector<AudioListHolder> audioListHolderMembersInjector, Provider<View> viewProvider) {
    this.audioListHolderMembersInjector = audioListHolderMembersInjector;
    this.viewProvider = viewProvider;
  }

  @Override
  public AudioListHolder get() {
    return MembersInjectors.injectMembers(
        audioListHolderMembersInjector, new AudioListHolder(viewProvider.get()));
  }

  public static Factory<AudioListHolder> create(
      MembersInjector<AudioListHolder> audioListHolderMembersInjector,
      Provider<View> viewProvider) {
    return new AudioListHolder_Factory(audioListHolderMembersInjector, viewProvider);
  }
}
