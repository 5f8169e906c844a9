/*
 * Sets a GenreHolder's event bus and resources fields from two providers. A holder made elsewhere
 * is passed to injectMembers, which throws on null before it reads either provider.
 */
package com.selnobex.tote.ui.home.fragments.music.tabgenre.adapter;

import android.content.res.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class GenreHolder_MembersInjector
    implements MembersInjector<GenreHolder> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<Resources> resourcesProvider;

  public GenreHolder_MembersInjector(Provider<EventBus> eventBusProvider,
      Provider<Resources> resourcesProvider) {
    this.eventBusProvider = eventBusProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<GenreHolder> create(
      Provider<EventBus> eventBusProvider, Provider<Resources> resourcesProvider) {
    return new GenreHolder_MembersInjector(eventBusProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(GenreHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The bus is assigned before resources, each through its own get() per call, so whether
    // holders share these objects depends on the providers' bindings.
    instance.eventBus = eventBusProvider.get();
    instance.resources = resourcesProvider.get();
  }
}
