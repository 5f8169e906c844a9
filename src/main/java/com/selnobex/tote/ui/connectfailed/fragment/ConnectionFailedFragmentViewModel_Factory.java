/*
 * Produces a new ConnectionFailedFragmentViewModel on each get() by calling its no-argument
 * constructor and then letting the stored members injector fill its fields; create builds the
 * factory from that injector alone.
 */
package com.selnobex.tote.ui.connectfailed.fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ConnectionFailedFragmentViewModel_Factory implements Factory<ConnectionFailedFragmentViewModel> {
  private final MembersInjector<ConnectionFailedFragmentViewModel> connectionFailedFragmentViewModelMembersInjector;

  public ConnectionFailedFragmentViewModel_Factory(
      MembersInjector<ConnectionFailedFragmentViewModel> connectionFailedFragmentViewModelMembersInjector) {
    this.connectionFailedFragmentViewModelMembersInjector = connectionFailedFragmentViewModelMembersInjector;
  }

  @Override
  public ConnectionFailedFragmentViewModel get() {
    // The object is fully constructed before injection, and MembersInjectors.injectMembers hands
    // back the same instance it was given.
    return MembersInjectors.injectMembers(connectionFailedFragmentViewModelMembersInjector, new ConnectionFailedFragmentViewModel());
  }

  public static Factory<ConnectionFailedFragmentViewModel> create(
      MembersInjector<ConnectionFailedFragmentViewModel> connectionFailedFragmentViewModelMembersInjector) {
    return new ConnectionFailedFragmentViewModel_Factory(connectionFailedFragmentViewModelMembersInjector);
  }
}
