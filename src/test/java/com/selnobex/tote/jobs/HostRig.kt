package com.selnobex.tote.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.TextView
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerInitializer
import com.galmefen.storage_sdk.DeviceManager
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.utils.PrefsUtils
import org.robolectric.shadows.ShadowNetworkInfo
import android.telephony.TelephonyManager
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.injection.component.DaggerEmpowerDriveAppComponent
import java.io.File
import javax.inject.Provider
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.storagesdk.StandInDrive

/** Shared setup of the jobs' tests: the host's part (battery, SIM, permission, the drive) and waiting. */
object HostRig {
    val app get() = RuntimeEnvironment.getApplication()

    /** What a phone gives: its sticky battery broadcast, no SIM, storage permission as the user answers. */
    fun phone(storageGranted: Boolean = true) {
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80))
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimOperatorName("")
        // Android creates the manifest's providers at start, Robolectric doesn't: WorkManager's initialiser.
        // (WorkManager is one per process: a later test keeps the first one.)
        try {
            WorkManager.getInstance(app)
        } catch (e: IllegalStateException) {
            Robolectric.setupContentProvider(WorkManagerInitializer::class.java, "${app.packageName}.workmanager-init")
        }
        if (storageGranted) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * A drive folder named as the drive's serial, with the given volumes, plugged in.
     */
    fun drive(parent: File, serial: String, vararg volumes: String): File {
        val folder = File(parent, serial)
        volumes.forEach { File(folder, it).mkdirs() }
        StandInDrive.plugIn(app, folder)
        return folder
    }

    /** What the app's Dagger component provides under that field. */
    @Suppress("UNCHECKED_CAST")
    fun <T> provided(field: String): T = (DaggerEmpowerDriveAppComponent::class.java.getDeclaredField(field)
        .apply { isAccessible = true }.get(DaggerComponentManager.appComponent) as Provider<T>).get()

    /** Runs the main looper and lets background work go on until the condition holds (20 s at most). */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** After a test: the storage SDK lets go of this test's Application (its USB receiver is static). */
    fun cleanUp() {
        started.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        started.clear()
        // A drive still attached is ejected as the app does it (the stand-in drive is one per process).
        val manager = provided<ExternalDriveManager>("providesExternalDriveManagerProvider")
        if (manager.isDeviceManagerInitialized) {
            manager.deinitializeDeviceManager().blockingGet()
            waitFor("the drive closed") { result(manager.availableDevices).isEmpty() }
        }
        DeviceManager.cleaning(null)
    }

    /** The app's own preferences. */
    val prefs get() = PrefsUtils(provided<SharedPreferences>("provideSharedPreferences\$app_empowerdriveReleaseProvider"))

    /** The drive attached as the app does it on the attach broadcast: USB permission, libaums, then the storage SDK. */
    fun attach(): ExternalDriveManager {
        val manager = provided<ExternalDriveManager>("providesExternalDriveManagerProvider")
        manager.initializeUsbDevice()
        waitFor("the drive attached") { manager.isDeviceManagerInitialized }
        return manager
    }

    /** The phone's network on or off, as the connectivity service reports it. */
    fun network(on: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            if (on) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, on))
    }

    /** What the app's Single gives, the main looper running meanwhile (the app hands results to it). */
    fun <T : Any> result(single: io.reactivex.Single<T>): T {
        var value: T? = null
        var error: Throwable? = null
        single.subscribe({ value = it }, { error = it })
        waitFor("a result") { value != null || error != null }
        error?.let { throw it }
        return value!!
    }

    /** The clickable view under the activity's window showing that text. */
    fun viewWithText(activity: Activity, text: String): View = viewWithText(activity.window.decorView, text)

    fun viewWithText(root: View, text: String): View {
        val found = ArrayList<View>()
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first { it.isShown && it.isClickable && (it as TextView).text.toString() == text }
    }

    /** The screens a test started, ended after it (the app's event bus is one per process). */
    private val started = ArrayList<ActivityController<out Activity>>()

    fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { started += it; idle() }

    /** The main looper run for a frame's time (views bind and draw on frames). */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /** The activity that the given one started last (null if none). */
    fun next(activity: Activity): String? = shadowOf(activity).nextStartedActivity?.component?.className
}
