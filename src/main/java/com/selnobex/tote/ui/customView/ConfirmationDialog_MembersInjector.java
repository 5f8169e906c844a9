/*
 * Sets a ConfirmationDialog's event bus field from one provider kept since construction; create
 * builds the injector, and each injectMembers call on a non-null dialog asks the provider once.
 */
package com.selnobex.tote.ui.customView;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ConfirmationDialog_MembersInjector implements MembersInjector<ConfirmationDialog> {
  private final Provider<EventBus> eventBusProvider;

  public ConfirmationDialog_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<ConfirmationDialog> create(Provider<EventBus> eventBusProvider) {
    return new ConfirmationDialog_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(ConfirmationDialog instance) {
    if (instance == null) {
      // A null dialog is rejected before the provider is asked.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
  }
}
