/*
 * Assigns the event bus and resources fields of an AudioListHolder that has already been built,
 * with one get call on each stored provider. The constructor and create only hold on to the
 * providers, and values are pulled only inside injectMembers, which the list holder's factory
 * invokes after construction.
 */
package com.selnobex.tote.ui.home.fragments.music.taballtracks.adapter;

import android.content.res.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AudioListHolder_MembersInjector implements MembersInjector<AudioListHolder> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<Resources> resourcesProvider;

  public AudioListHolder_MembersInjector(
      Provider<EventBus> eventBusProvider, Provider<Resources> resourcesProvider) {
    this.eventBusProvider = eventBusProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<AudioListHolder> create(
      Provider<EventBus> eventBusProvider, Provider<Resources> resourcesProvider) {
    return new AudioListHolder_MembersInjector(eventBusProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(AudioListHolder instance) {
    // A null reference fails here, before either provider is asked for anything, so no value is
    // fetched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
    instance.resources = resourcesProvider.get();
  }
}
