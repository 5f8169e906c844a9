/*
 * Builds BatteryStatus objects for Dagger. Each one is constructed with a PrefsUtils and a
 * DatabaseStatus taken from providers, then passed through member injection before it is returned.
 * Every get() call asks both providers again and creates a new BatteryStatus, so sharing depends
 * only on how the supplied providers are scoped.
 */
package com.selnobex.tote.utils.batterystatus;

import com.selnobex.tote.totecontentprovider.DatabaseStatus;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BatteryStatus_Factory implements Factory<BatteryStatus> {
  /**
   * Fills the injectable fields and methods of each new BatteryStatus. It is applied inside get(),
   * so those members are set before any caller receives the object.
   */
  private final MembersInjector<BatteryStatus> batteryStatusMembersInjector;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  private final Provider<DatabaseStatus> databaseStatusProvider;

  public BatteryStatus_Factory(
      MembersInjector<BatteryStatus> batteryStatusMembersInjector,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<DatabaseStatus> databaseStatusProvider) {
    this.batteryStatusMembersInjector = batteryStatusMembersInjector;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.databaseStatusProvider = databaseStatusProvider;
  }

  @Override
  public BatteryStatus get() {
    // Java evaluates the arguments left to right, so prefsUtils is resolved before databaseStatus.
    // Member injection runs only after the constructor returns, so the constructor cannot see
    // values that arrive through injected fields.
    return MembersInjectors.injectMembers(
        batteryStatusMembersInjector,
        new BatteryStatus(prefsUtilsProvider.get(), databaseStatusProvider.get()));
  }

  public static Factory<BatteryStatus> create(
      MembersInjector<BatteryStatus> batteryStatusMembersInjector,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<DatabaseStatus> databaseStatusProvider) {
    return new BatteryStatus_Factory(
        batteryStatusMembersInjector, prefsUtilsProvider, databaseStatusProvider);
  }
}
