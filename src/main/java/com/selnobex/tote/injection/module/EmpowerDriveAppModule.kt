/*
 * Dagger module that binds the firmware interfaces to their implementations. The singleton
 * FirmwareUpdateHelper is a parameter of the ToolkitScsiManager provider, so both use one helper
 * instance. The resulting ToolkitScsiManager is consumed by ExternalDriveManager in AppModule.
 * This module keeps its own Application reference and passes it only to ToolkitScsiManagerImpl.
 */
package com.selnobex.tote.injection.module

import android.app.Application
import android.net.ConnectivityManager

import com.selnobex.tote.firmware.FirmwareUpdateHelper
import com.selnobex.tote.firmware.FirmwareUpdateHelperImpl
import com.selnobex.tote.firmware.ToolkitScsiManager
import com.selnobex.tote.firmware.ToolkitScsiManagerImpl
import com.selnobex.tote.utils.DeviceNameUtils
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.batterystatus.BatteryStatus
import com.selnobex.tote.utils.history.HistoryManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import org.greenrobot.eventbus.EventBus

/**
 * App level module
 */
@Module
class EmpowerDriveAppModule(private val application: Application) {

    @Provides
    @Singleton
    fun providerFirmwareUpdateHelper(prefsUtil: PrefsUtils, eventBus: EventBus, deviceNameUtils: DeviceNameUtils): FirmwareUpdateHelper {
        return FirmwareUpdateHelperImpl(prefsUtil, eventBus,deviceNameUtils)
    }

    @Provides
    @Singleton
    fun provideToolkitScsiManager(firmwareUpdateHelper: FirmwareUpdateHelper,
                                  batteryStatus: BatteryStatus,
                                  prefsUtils: PrefsUtils,
                                  connectivityManager: ConnectivityManager,
                                  historyManager: HistoryManager): ToolkitScsiManager {
        // The ConnectivityManager and HistoryManager here are bound in AppModule. That module must
        // share this component for the graph to resolve.
        return ToolkitScsiManagerImpl(application, firmwareUpdateHelper, batteryStatus, prefsUtils, connectivityManager, historyManager)
    }

}
