/*
 * Supplies a ToteConnectionView with an EventBus and a PrefsUtils. Both providers are fixed at
 * construction or through create, and injectMembers copies one value from each into the view's
 * fields.
 */
package com.selnobex.tote.ui.customView;

import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ToteConnectionView_MembersInjector implements MembersInjector<ToteConnectionView> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public ToteConnectionView_MembersInjector(Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.eventBusProvider = eventBusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  @Override
  public void injectMembers(ToteConnectionView instance) {
    // A null view is refused before any get(). eventBus is assigned before prefsUtils, so an
    // exception from the prefs provider leaves only the bus set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.eventBus = eventBusProvider.get();
      instance.prefsUtils = prefsUtilsProvider.get();
    }
  }

  public static MembersInjector<ToteConnectionView> create(Provider<EventBus> eventBusProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new ToteConnectionView_MembersInjector(eventBusProvider, prefsUtilsProvider);
  }
}
