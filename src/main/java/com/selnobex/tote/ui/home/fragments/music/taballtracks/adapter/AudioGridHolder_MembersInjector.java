/*
 * Sets the event bus and resources fields on an existing AudioGridHolder, reading each stored
 * provider once per call. The constructor and create only keep the two providers, so nothing is
 * fetched until injectMembers is called. The grid holder's factory calls this right after
 * construction.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter;

import android.content.res.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AudioGridHolder_MembersInjector implements MembersInjector<AudioGridHolder> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<Resources> resourcesProvider;

  public AudioGridHolder_MembersInjector(
      Provider<EventBus> eventBusProvider, Provider<Resources> resourcesProvider) {
    this.eventBusProvider = eventBusProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<AudioGridHolder> create(
      Provider<EventBus> eventBusProvider, Provider<Resources> resourcesProvider) {
    return new AudioGridHolder_MembersInjector(eventBusProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(AudioGridHolder instance) {
    // A null holder fails here, before either provider's get is called, so nothing is fetched for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
    instance.resources = resourcesProvider.get();
  }
}
