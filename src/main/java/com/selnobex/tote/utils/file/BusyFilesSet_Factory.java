/*
 * Produces BusyFilesSet objects by calling the no-argument constructor and then letting the
 * members injector fill the object, so every dependency it has arrives through field or method
 * injection.
 */
package com.selnobex.tote.utils.file;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class BusyFilesSet_Factory implements Factory<BusyFilesSet> {
  private final MembersInjector<BusyFilesSet> busyFilesSetMembersInjector;

  public BusyFilesSet_Factory(MembersInjector<BusyFilesSet> busyFilesSetMembersInjector) {
    this.busyFilesSetMembersInjector = busyFilesSetMembersInjector;
  }

  @Override
  public BusyFilesSet get() {
    // A new BusyFilesSet is created on every call. Instances are shared only if whatever holds
    // this factory caches the result.
    return MembersInjectors.injectMembers(busyFilesSetMembersInjector, new BusyFilesSet());
  }

  public static Factory<BusyFilesSet> create(
      MembersInjector<BusyFilesSet> busyFilesSetMembersInjector) {
    return new BusyFilesSet_Factory(busyFilesSetMembersInjector);
  }
}
