/*
 * Supplies a ToolkitScsiManager to Dagger from EmpowerDriveAppModule, built from a
 * FirmwareUpdateHelper, BatteryStatus, PrefsUtils, the platform ConnectivityManager and a
 * HistoryManager. Each get() resolves all five in that order and passes them to the module method,
 * rejecting a null result. If the firmware provider is this package's FirmwareUpdateHelper
 * factory, resolving it also pulls PrefsUtils, an EventBus and DeviceNameUtils, so PrefsUtils can
 * be requested twice within one get().
 */
package com.selnobex.tote.injection.module;

import android.net.ConnectivityManager;

import com.selnobex.tote.firmware.FirmwareUpdateHelper;
import com.selnobex.tote.firmware.ToolkitScsiManager;
import com.selnobex.tote.utils.PrefsUtils;
import com.selnobex.tote.utils.batterystatus.BatteryStatus;
import com.selnobex.tote.utils.history.HistoryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EmpowerDriveAppModule_ProvideToolkitScsiManagerFactory
    implements Factory<ToolkitScsiManager> {
  /**
   * The module type here is EmpowerDriveAppModule, not AppModule, so this binding comes from a
   * different module than most factories in this package.
   */
  private final EmpowerDriveAppModule module;

  /**
   * Resolved first in get(); any failure in building the firmware helper stops the SCSI manager
   * from being created.
   */
  private final Provider<FirmwareUpdateHelper> firmwareUpdateHelperProvider;

  private final Provider<BatteryStatus> batteryStatusProvider;

  private final Provider<PrefsUtils> prefsUtilsProvider;

  /**
   * The platform connectivity service is requested like any other dependency; its lifetime follows
   * the provider passed in.
   */
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<HistoryManager> historyManagerProvider;

  public EmpowerDriveAppModule_ProvideToolkitScsiManagerFactory(
      EmpowerDriveAppModule module,
      Provider<FirmwareUpdateHelper> firmwareUpdateHelperProvider,
      Provider<BatteryStatus> batteryStatusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<HistoryManager> historyManagerProvider) {
    this.module = module;
    this.firmwareUpdateHelperProvider = firmwareUpdateHelperProvider;
    this.batteryStatusProvider = batteryStatusProvider;
    this.prefsUtilsProvider = prefsUtilsProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.historyManagerProvider = historyManagerProvider;
  }

  @Override
  public ToolkitScsiManager get() {
    // Left-to-right evaluation fixes the resolution order to firmware helper, battery status,
    // prefs, connectivity, history; the module method runs only after all five succeed.
    return Preconditions.checkNotNull(
        module.provideToolkitScsiManager(
            firmwareUpdateHelperProvider.get(),
            batteryStatusProvider.get(),
            prefsUtilsProvider.get(),
            connectivityManagerProvider.get(),
            historyManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same parameters and order as the constructor, returned as a Factory.
   */
  public static Factory<ToolkitScsiManager> create(
      EmpowerDriveAppModule module,
      Provider<FirmwareUpdateHelper> firmwareUpdateHelperProvider,
      Provider<BatteryStatus> batteryStatusProvider,
      Provider<PrefsUtils> prefsUtilsProvider,
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<HistoryManager> historyManagerProvider) {
    return new EmpowerDriveAppModule_ProvideToolkitScsiManagerFactory(
        module,
        firmwareUpdateHelperProvider,
        batteryStatusProvider,
        prefsUtilsProvider,
        connectivityManagerProvider,
        historyManagerProvider);
  }
}
