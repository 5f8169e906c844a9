/*
 * Fills the statusObserver and prefsUtils fields of an already created SdCardMountReceiver,
 * fetching each value from its provider at the moment injectMembers runs. The constructor and
 * create only keep the providers.
 */
package com.selnobex.tote.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SdCardMountReceiver_MembersInjector implements MembersInjector<SdCardMountReceiver> {
  private final Provider<SdCardMountStatusObserver> statusObserverProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  public SdCardMountReceiver_MembersInjector(
      Provider<SdCardMountStatusObserver> statusObserverProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    this.statusObserverProvider = statusObserverProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  public static MembersInjector<SdCardMountReceiver> create(
      Provider<SdCardMountStatusObserver> statusObserverProvider,
      Provider<PrefsUtils> prefsUtilsProvider) {
    return new SdCardMountReceiver_MembersInjector(statusObserverProvider, prefsUtilsProvider);
  }

  @Override
  public void injectMembers(SdCardMountReceiver instance) {
    // A null receiver throws before either provider is called, so no provider is touched by a
    // failed call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.statusObserver = statusObserverProvider.get();
    instance.prefsUtils = prefsUtilsProvider.get();
  }
}
