/*
 * Fills the event bus and resources fields of an AlbumHolder that already exists, taking one value
 * from each stored Provider on every call. The constructor and create only keep the providers, so
 * nothing is fetched until injectMembers runs.
 */
package com.selnobex.tote.ui.home.fragments.music.tabalbum.adapter;

import android.content.res.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AlbumHolder_MembersInjector implements MembersInjector<AlbumHolder> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<Resources> resourcesProvider;

  public AlbumHolder_MembersInjector(
      Provider<EventBus> eventBusProvider, Provider<Resources> resourcesProvider) {
    this.eventBusProvider = eventBusProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<AlbumHolder> create(
      Provider<EventBus> eventBusProvider, Provider<Resources> resourcesProvider) {
    return new AlbumHolder_MembersInjector(eventBusProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(AlbumHolder instance) {
    // A null holder fails here, before either provider is asked for a value, so nothing is fetched
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
    instance.resources = resourcesProvider.get();
  }
}
