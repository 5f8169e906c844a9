/*
 * Supplies a FirmwareUpdateHelper to Dagger from EmpowerDriveAppModule, built from PrefsUtils, an
 * EventBus and DeviceNameUtils. Each get() resolves those three in order, calls
 * providerFirmwareUpdateHelper and rejects a null result. No instance is kept, so each call builds
 * the argument set anew from the providers.
 */
package com.selnobex.tote.injection.module;

import com.selnobex.tote.firmware.FirmwareUpdateHelper;
import com.selnobex.tote.utils.DeviceNameUtils;
import com.selnobex.tote.utils.PrefsUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class EmpowerDriveAppModule_ProviderFirmwareUpdateHelperFactory
    implements Factory<FirmwareUpdateHelper> {
  private final EmpowerDriveAppModule module;

  private final Provider<PrefsUtils> prefsUtilProvider;

  /**
   * The EventBus is shared with other consumers only to the extent its provider returns a shared
   * instance.
   */
  private final Provider<EventBus> eventBusProvider;

  private final Provider<DeviceNameUtils> deviceNameUtilsProvider;

  public EmpowerDriveAppModule_ProviderFirmwareUpdateHelperFactory(
      EmpowerDriveAppModule module,
      Provider<PrefsUtils> prefsUtilProvider,
      Provider<EventBus> eventBusProvider,
      Provider<DeviceNameUtils> deviceNameUtilsProvider) {
    this.module = module;
    this.prefsUtilProvider = prefsUtilProvider;
    this.eventBusProvider = eventBusProvider;
    this.deviceNameUtilsProvider = deviceNameUtilsProvider;
  }

  @Override
  public FirmwareUpdateHelper get() {
    // PrefsUtils is fetched first, then the EventBus, then DeviceNameUtils; a throwing provider
    // stops the rest and the module call.
    return Preconditions.checkNotNull(
        module.providerFirmwareUpdateHelper(
            prefsUtilProvider.get(), eventBusProvider.get(), deviceNameUtilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory wired with the same arguments in the same order as the constructor.
   */
  public static Factory<FirmwareUpdateHelper> create(
      EmpowerDriveAppModule module,
      Provider<PrefsUtils> prefsUtilProvider,
      Provider<EventBus> eventBusProvider,
      Provider<DeviceNameUtils> deviceNameUtilsProvider) {
    return new EmpowerDriveAppModule_ProviderFirmwareUpdateHelperFactory(
        module, prefsUtilProvider, eventBusProvider, deviceNameUtilsProvider);
  }
}
