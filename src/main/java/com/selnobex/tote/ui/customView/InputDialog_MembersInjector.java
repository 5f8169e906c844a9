/*
 * Sets an InputDialog's eventBus field from a stored EventBus provider each time injectMembers
 * runs on an existing dialog.
 */
package com.selnobex.tote.ui.customView;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class InputDialog_MembersInjector implements MembersInjector<InputDialog> {
  private final Provider<EventBus> eventBusProvider;

  public InputDialog_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(InputDialog instance) {
    // The null check comes before get(), so rejecting a null dialog never asks the provider for a
    // bus.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.eventBus = eventBusProvider.get();
    }
  }

  public static MembersInjector<InputDialog> create(Provider<EventBus> eventBusProvider) {
    return new InputDialog_MembersInjector(eventBusProvider);
  }
}
