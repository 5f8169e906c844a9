package com.selnobex.tote.utils.file

import android.Manifest
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.work.impl.WorkManagerInitializer
import com.galmefen.storage_sdk.DeviceManager
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.services.FileOperationsService
import java.io.File
import javax.inject.Provider
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import stubs.storagesdk.StandInDrive

/** Shared setup of the file-operation tests: the app with the stand-in drive plugged in and connected. */
class FileOpsRig(root: File) {
    val app = RuntimeEnvironment.getApplication() as BaseApplication
    val drive = File(root, "drive").apply {
        File(this, "VOL").mkdirs()
        File(this, ".commands").mkdirs()
        File(this, ".commands/FF").writeText("00800") // battery at 80 %, normal
    }
    val phone = File(root, "phone").apply { mkdirs(); ShadowEnvironment.setExternalStorageDirectory(toPath()) }

    /** A singleton of the app's Dagger component, by its provider's field name. */
    @Suppress("UNCHECKED_CAST")
    fun <T> component(field: String): T = DaggerComponentManager.appComponent!!.javaClass.getDeclaredField(field)
        .apply { isAccessible = true }.get(DaggerComponentManager.appComponent).let { (it as Provider<T>).get() }

    val queue: FileOperationQueue get() = component("provideFileOperationQueueProvider")

    /** Plugs the drive in and lets the app connect to it, as on a USB attach. */
    fun connect() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        org.robolectric.shadows.ShadowLog.stream = System.out; timber.log.Timber.plant(timber.log.Timber.DebugTree())
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80))
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimOperatorName("")
        // the providers a phone creates at the app's start and Robolectric leaves out
        Robolectric.setupContentProvider(WorkManagerInitializer::class.java)
        StandInDrive.plugIn(app, drive)
        val driveManager = component<ExternalDriveManager>("providesExternalDriveManagerProvider")
        driveManager.initializeUsbDevice()
        assertTrue("drive connected", poll { driveManager.isDeviceManagerInitialized })
    }

    fun unplug() = DeviceManager.cleaning(app)

    fun onDrive(path: String): StorageSDKFileSource = StorageSDKFileSource.storageSDKIOSource("//VOL/$path".trimEnd('/'))
    fun onPhone(path: String): StorageSDKFileSource = StorageSDKFileSource.javaIOSource(File(phone, path).path.trimEnd('/'))

    /**
     * Runs the queue as the system would: each FileOperationsService the app starts is created and
     * given its start command, until the queue is empty. Returns the services it ran.
     */
    fun runQueue(cancelWhile: ((FileOperationsService) -> Boolean)? = null): Int {
        var started = 0
        assertTrue("queue drained", poll {
            shadowOf(app).nextStartedService?.takeIf { it.component?.className == FileOperationsService::class.java.name }?.let { intent ->
                val service = Robolectric.buildService(FileOperationsService::class.java, intent).create().startCommand(0, ++started).get()
                cancelWhile?.invoke(service)
            }
            !queue.isOperationInProgress()
        })
        return started
    }

    companion object {
        /** Idles the main looper until the condition holds, for at most 20 s. */
        fun poll(condition: () -> Boolean): Boolean {
            repeat(1000) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return true
                Thread.sleep(20)
            }
            return false
        }
    }
}
