/*
 * On each get call, creates an AudioGridHolder by passing a View from viewProvider to its
 * constructor, then runs the stored members injector on the new holder. Because injection comes
 * after construction, the injected fields are still unset while the constructor runs. The holder
 * returned to the caller has both the view and the injected fields.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter;

import android.view.View;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AudioGridHolder_Factory implements Factory<AudioGridHolder> {
  private final MembersInjector<AudioGridHolder> audioGridHolderMembersInjector;

  private final Provider<View> viewProvider;

  public AudioGridHolder_Factory(
      MembersInjector<AudioGridHolder> audioGridHolderMembersInjector, Provider<View> viewProvider) {
    this.audioGridHolderMembersInjector = audioGridHolderMembersInjector;
    this.viewProvider = viewProvider;
  }

  @Override
  public AudioGridHolder get() {
    return MembersInjectors.injectMembers(
        audioGridHolderMembersInjector, new AudioGridHolder(viewProvider.get()));
  }

  public static Factory<AudioGridHolder> create(
      MembersInjector<AudioGridHolder> audioGridHolderMembersInjector,
      Provider<View> viewProvider) {
    return new AudioGridHolder_Factory(audioGridHolderMembersInjector, viewProvider);
  }
}
