/*
 * Sets up the process: the base context is wrapped with the stored locale, then onCreate injects
 * dependencies, adjusts preferences, starts logging, registers the activity tracker and
 * initializes crash reporting and the external drive manager. Injection must happen before
 * anything touches the lateinit fields, which throw if read uninjected. It also acts as an
 * Observer that forwards DatabaseStatus changes to the drive manager, and exposes thin wrappers
 * over the drive manager and partial-file handler.
 */
package com.selnobex.tote

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.core.content.ContextCompat
import androidx.multidex.MultiDexApplication

import com.crashlytics.android.Crashlytics
import com.galmefen.storage_sdk.StorageSDKDevice
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.services.LogService
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.utils.LocaleManager
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.file.PartialFileHandler
import com.selnobex.tote.utils.onBackground

import io.fabric.sdk.android.Fabric
import io.reactivex.Single

import java.util.Observable
import java.util.Observer

import javax.inject.Inject

import timber.log.Timber

class BaseApplication : MultiDexApplication(), Observer {

    companion object {
        val ACTION_USB_PERMISSION = "com.selnobex.tote.USB_PERMISSION"
    }

    /**
     * Built on first access, which is the registration in onCreate or a call to
     * getLastSeenActivityClassName.
     */
    private val activityLifecycleCallbackListener: ActivityLifecycleCallbackListener by lazy {
        ActivityLifecycleCallbackListener()
    }

    @Inject
    lateinit var externalDriveManager: ExternalDriveManager

    @Inject
    lateinit var prefs: PrefsUtils

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var partialFileHandler: PartialFileHandler

    /**
     * Runs at construction, before attachBaseContext and onCreate.
     */
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    /**
     * Set only after startService returns without throwing; nothing shown resets it to false.
     */
    var isLoggerServiceStarted: Boolean = false

    /**
     * Fills a fresh MemoryInfo through the given ActivityManager and returns it.
     */
    fun getAvailableMemory(memoryManager: ActivityManager): ActivityManager.MemoryInfo {
        val memInfo = ActivityManager.MemoryInfo()
        memoryManager.getMemoryInfo(memInfo)
        return memInfo
    }

    @SuppressLint("CheckResult", "SwitchIntDef")
    override fun onCreate() {
        super.onCreate()

        // Must stay first: prefs, externalDriveManager and the other injected fields are read
        // right after.
        initDependencyInjection()
        // Stored tote versions and Sn are cleared on every process start.
        prefs.clearToteVersionsAndSn()

        // Media aggregation is opted-in by default until media sorting onboarding is done
        if (!prefs.isOnboardingMediaSortingDone) {
            // Forced on only; an existing false value is never restored to true once onboarding is
            // done.
            prefs.isMediaAggregationAllowed = true
        }

        LocaleManager.setLocale(this)
        startMemoryLogService()

        registerActivityLifecycleCallbacks(activityLifecycleCallbackListener)

        // The subscriber ignores both result and error, so the Timber tree is planted and the
        // drive manager initialized whether or not Fabric setup succeeded.
        Single.fromCallable {
            Fabric.with(this, Crashlytics())
        }.onBackground().subscribe { _, _ ->
            plantATimber()

            externalDriveManager.initializeParagonUFSD()
        }
    }

    /**
     * Re-applies the stored mode when the current default differs from follow-system; otherwise
     * stores follow-system and applies it.
     */
    private fun checkDarkTheme() {
        if (AppCompatDelegate.getDefaultNightMode() != MODE_NIGHT_FOLLOW_SYSTEM) {
            AppCompatDelegate.setDefaultNightMode(prefs.getDarkThemeMode())
        } else {
            prefs.setDarkThemeMode(MODE_NIGHT_FOLLOW_SYSTEM)
            AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    private fun initDependencyInjection() {
        DaggerComponentManager.initialize(this)

        // Injection happens only if appComponent is non-null after initialize.
        DaggerComponentManager.appComponent?.inject(this)

    }

    private fun plantATimber() {
        Timber.plant(CrashlyticsLoggingTree())
    }

    private fun startMemoryLogService() {
        // Without WRITE_EXTERNAL_STORAGE the service is not started and isLoggerServiceStarted
        // stays false; startLogService can be called later.
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startLogService()
        }
    }

    /**
     * Only DatabaseStatus observables are forwarded; any other source is ignored.
     */
    override fun update(o: Observable?, arg: Any?) {
        when (o) {
            is DatabaseStatus -> externalDriveManager.updateDatabaseStatus(o)
        }
    }

    fun startLogService() {
        // Exceptions from startService are logged and leave isLoggerServiceStarted false.
        try {
            startService(Intent(this, LogService::class.java))
            isLoggerServiceStarted = true
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Re-applies the stored locale, since configuration changes can reset it.
        LocaleManager.setLocale(this)
    }

    override fun attachBaseContext(base: Context) {
        // Wrapping the base context here means resources use the stored locale from the start.
        super.attachBaseContext(LocaleManager.setLocale(base))
    }

    fun getLastSeenActivityClassName(): String? {
        return activityLifecycleCallbackListener.lastSeenActivityClassName
    }

    /**
     * Event types for external device connection state, errors and connected or disconnected
     * device lists.
     */
    sealed class DeviceRelatedEvents {

        class NoExternalDeviceFound : DeviceRelatedEvents()
        class OnConnectionChanged(val isConnected: Boolean) : DeviceRelatedEvents()
        class ConnectedDeviceError(val exception: Throwable) : DeviceRelatedEvents()
        class ConnectedDeviceList(val list: List<StorageSDKDevice>) : DeviceRelatedEvents()
        class DisconnectedDeviceList(val disconnectedList: List<StorageSDKDevice>) : DeviceRelatedEvents()
        class onDeviceEjected : DeviceRelatedEvents()
    }

    private fun turnOnStrictMode() {
    }


    fun deinitializeDeviceManager() = externalDriveManager.deinitializeDeviceManager()

    /**
     * Evaluated on every read by delegating to the drive manager.
     */
    val isDeviceDisconnected get() = externalDriveManager.isDeviceDisconnected

    fun deletePartialFiles() {
        // Loads the stored partial-file state before deletion is triggered.
        partialFileHandler.loadFromPrefs()
        partialFileHandler.triggerDeletingProcess()
    }
}
