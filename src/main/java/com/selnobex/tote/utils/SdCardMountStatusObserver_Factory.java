/*
 * Produces SdCardMountStatusObserver instances by calling the no-argument constructor and then
 * running the stored members injector on the result. As a result, every dependency the observer
 * gets here arrives through its fields rather than its constructor. Each get() returns a new
 * object that has already been injected.
 */
package com.selnobex.tote.utils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SdCardMountStatusObserver_Factory implements Factory<SdCardMountStatusObserver> {
  private final MembersInjector<SdCardMountStatusObserver> sdCardMountStatusObserverMembersInjector;

  public SdCardMountStatusObserver_Factory(
      MembersInjector<SdCardMountStatusObserver> sdCardMountStatusObserverMembersInjector) {
    this.sdCardMountStatusObserverMembersInjector = sdCardMountStatusObserverMembersInjector;
  }

  @Override
  public SdCardMountStatusObserver get() {
    return MembersInjectors.injectMembers(
        sdCardMountStatusObserverMembersInjector, new SdCardMountStatusObserver());
  }

  public static Factory<SdCardMountStatusObserver> create(
      MembersInjector<SdCardMountStatusObserver> sdCardMountStatusObserverMembersInjector) {
    return new SdCardMountStatusObserver_Factory(sdCardMountStatusObserverMembersInjector);
  }
}
