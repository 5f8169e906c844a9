package com.selnobex.tote.ui.backup

import android.Manifest
import android.app.Application
import android.app.Service
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Environment
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import com.galmefen.storage_sdk.DeviceManager
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.R
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.injection.component.DaggerEmpowerDriveAppComponent
import com.selnobex.tote.utils.file.FileOperationQueue
import java.io.File
import java.time.Duration
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import stubs.phone.PhoneStores
import stubs.storagesdk.StandInDrive

/** Issue 18: backup to the drive, restore to the phone, the drive's space by type. */
@RunWith(RobolectricTestRunner::class)
class BackupRestoreSpaceTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var phone: File
    private lateinit var drive: File

    @Before
    fun phoneAndDrive() {
        // the manifest's providers (WorkManager's initialiser among them), as the system installs them
        for (provider in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider::class.java)).create(provider)
        }
        phone = tmp.newFolder("phone")
        drive = tmp.newFolder("drive")
        File(drive, "TOTE").mkdirs()
        File(drive, ".commands").mkdirs()
        File(drive, ".commands/FF").writeText("B0800") // the drive's battery: 80 %, normal
        write("DCIM/Camera/IMG_1.jpg", 3000)
        write("Music/song.mp3", 5000)
        write("Documents/list.txt", 700)
        File(phone, "contacts.txt").writeText("Ann Lee; +15551234; ann@example.com\n")
        File(phone, "sms.txt").writeText("+15551234; 1600000000000; inbox; Hello\n")
        ShadowEnvironment.setExternalStorageDirectory(phone.toPath())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        PhoneStores.register(app, phone)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        telephony.setSimOperatorName("")
        telephony.setVoiceCapable(true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_SMS,
            Manifest.permission.READ_PHONE_STATE)
        StandInDrive.plugIn(app, drive)
        val driveManager = component<ExternalDriveManager>("providesExternalDriveManagerProvider")
        driveManager.initializeUsbDevice()
        until("the drive is connected") { !driveManager.isDeviceDisconnected }
    }

    @After
    fun unplug() {
        DeviceManager.cleaning(app)
    }

    @Test
    fun backupCopiesThePhonesFilesAndSkipsThemTheSecondTime() {
        val activity = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        val queue = component<FileOperationQueue>("provideFileOperationQueueProvider")
        activity.binding.contacts.findViewById<View>(R.id.checkbox).performClick()
        activity.binding.backupNowButton.performClick()
        runServices { queue.containsBackupOperation() == null }
        val backup = File(drive, "TOTE/Backup").listFiles()!!.single { it.isDirectory }
        assertEquals(3000L, File(backup, "PHOTOS/IMG_1.jpg").length())
        assertEquals(5000L, File(backup, "MUSIC/song.mp3").length())
        assertEquals(700L, File(backup, "DOCUMENT/list.txt").length())
        assertTrue(File(backup, "CONTACTS").listFiles()!!.single().readText().contains("FN:Ann Lee"))
        assertEquals(app.getString(R.string.action_backup_now), activity.binding.backupNowButton.text.toString())

        // a second backup keeps a file whose name is already in the backup
        write("DCIM/Camera/IMG_1.jpg", 10)
        write("Music/new.mp3", 10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the button's debounce
        activity.binding.backupNowButton.performClick()
        runServices { queue.containsBackupOperation() == null }
        assertEquals(3000L, File(backup, "PHOTOS/IMG_1.jpg").length())
        assertEquals(10L, File(backup, "MUSIC/new.mp3").length())
    }

    private fun write(path: String, size: Int) = File(phone, path).apply { parentFile.mkdirs(); writeBytes(ByteArray(size) { it.toByte() }) }

    /** Starts each service the app asks for, as the system does, until one has started and done() holds. */
    private fun runServices(done: () -> Boolean) {
        var started = false
        until("the work is done") {
            val intent = shadowOf(app).nextStartedService
            if (intent != null) {
                started = true
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Service>
                Robolectric.buildService(type, intent).create().startCommand(0, 1)
            }
            started && done()
        }
    }

    private fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> component(field: String): T = (DaggerEmpowerDriveAppComponent::class.java.getDeclaredField(field)
        .apply { isAccessible = true }.get(DaggerComponentManager.appComponent) as Provider<T>).get()
}
