/*
 * Builds ConnectionFailedViewModel instances: get() passes an event bus from its provider to the
 * constructor, then runs the stored members injector over the new object and returns it. Each
 * get() constructs a new view model.
 */
package com.selnobex.tote.ui.connectfailed;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ConnectionFailedViewModel_Factory implements Factory<ConnectionFailedViewModel> {
  private final MembersInjector<ConnectionFailedViewModel> connectionFailedViewModelMembersInjector;

  private final Provider<EventBus> eventBusProvider;

  public ConnectionFailedViewModel_Factory(
      MembersInjector<ConnectionFailedViewModel> connectionFailedViewModelMembersInjector,
      Provider<EventBus> eventBusProvider) {
    this.connectionFailedViewModelMembersInjector = connectionFailedViewModelMembersInjector;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ConnectionFailedViewModel get() {
    // MembersInjectors.injectMembers applies the injector and returns that same instance, so
    // construction finishes before any field is injected.
    return MembersInjectors.injectMembers(connectionFailedViewModelMembersInjector, new ConnectionFailedViewModel(eventBusProvider.get()));
  }

  public static Factory<ConnectionFailedViewModel> create(
      MembersInjector<ConnectionFailedViewModel> connectionFailedViewModelMembersInjector,
      Provider<EventBus> eventBusProvider) {
    return new ConnectionFailedViewModel_Factory(connectionFailedViewModelMembersInjector, eventBusProvider);
  }
}
