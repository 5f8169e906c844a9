/*
 * Fills an ArtistHolder's event bus and resources fields from two providers, bus first. The holder
 * is built elsewhere and passed to injectMembers, which rejects null before it reads either
 * provider.
 */
package com.selnobex.tote.ui.home.fragments.music.tabartist.adapter;

import android.content.res.Resources;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ArtistHolder_MembersInjector
    implements MembersInjector<ArtistHolder> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<Resources> resourcesProvider;

  public ArtistHolder_MembersInjector(Provider<EventBus> eventBusProvider,
      Provider<Resources> resourcesProvider) {
    this.eventBusProvider = eventBusProvider;
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<ArtistHolder> create(
      Provider<EventBus> eventBusProvider, Provider<Resources> resourcesProvider) {
    return new ArtistHolder_MembersInjector(eventBusProvider, resourcesProvider);
  }

  @Override
  public void injectMembers(ArtistHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether separate holders share one bus or one
    // resources object depends on how those providers are bound.
    instance.eventBus = eventBusProvider.get();
    instance.resources = resourcesProvider.get();
  }
}
