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
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.ui.restore.RestoreActivity
import com.selnobex.tote.ui.analyzespace.AnalyzeSpaceActivity
import com.selnobex.tote.databinding.LayoutAnalysisFilesTypeBinding
import com.selnobex.tote.utils.file.getSizeRepresentation
import com.selnobex.tote.utils.file.getSizeRepresentationDouble
import com.selnobex.tote.utils.file.fileOperations.getmultiLanguageOperationString
import java.io.File
import java.time.Duration
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowDialog
import com.selnobex.tote.utils.batterystatus.BatteryStatus
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import stubs.phone.PhoneStores
import stubs.phone.SdCardShadow
import org.robolectric.annotation.Config
import stubs.storagesdk.StandInDrive

/** Backup to the drive, restore to the phone, the drive's space by type. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SdCardShadow::class])
class BackupRestoreSpaceTest {
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * Read during setup so one test can start with a different drive battery.
     */
    @get:Rule
    val test = TestName()
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Set fresh in each setup under the temporary folder, which is removed after each test.
     */
    private lateinit var phone: File
    private lateinit var drive: File

    @Before
    fun phoneAndDrive() {
        // the manifest's providers (WorkManager's initialiser among them), as the system installs them
        // (once: WorkManager stays initialised for the test class's sandbox)
        if (!providersInstalled) {
            // Each provider declared in the app's manifest is created from its class name and
            // given its ProviderInfo.
            for (provider in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider::class.java)).create(provider)
            }
            // Kept in the companion object rather than on the instance, because JUnit builds a new
            // instance for each test.
            providersInstalled = true
        }
        phone = tmp.newFolder("phone")
        drive = tmp.newFolder("NA1B2C3D") // named as the drive's serial
        File(drive, "TOTE").mkdirs()
        File(drive, ".commands").mkdirs()
        // the drive's battery: 80 %, normal; 5 % from the start for the low-battery test (the app reads it
        // when the drive is listed, then every two minutes)
        File(drive, ".commands/FF").writeText(if (test.methodName == "noBackupWhileTheDrivesBatteryIsCritical") "B0050" else "B0800")
        write("DCIM/Camera/IMG_1.jpg", 3000)
        write("Music/song.mp3", 5000)
        write("Documents/list.txt", 700)
        File(phone, "contacts.txt").writeText("Ann Lee; +15551234; ann@example.com\n")
        File(phone, "sms.txt").writeText("+15551234; 1600000000000; inbox; Hello\n")
        // The phone folder becomes the mounted external storage root, so backup finds the photo,
        // song and document written above.
        ShadowEnvironment.setExternalStorageDirectory(phone.toPath())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // the phone's internal storage: 1 GiB free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 shl 19, 1 shl 18, 1 shl 18)
        PhoneStores.register(app, phone)
        // A sticky battery broadcast puts the phone itself at 80 out of 100.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        // No SIM operator but voice capable, so the text-messages row is offered.
        telephony.setSimOperatorName("")
        telephony.setVoiceCapable(true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_SMS,
            Manifest.permission.READ_PHONE_STATE)
        // Plugged in before the manager starts, so initializeUsbDevice finds the drive.
        StandInDrive.plugIn(app, drive)
        val driveManager = component<ExternalDriveManager>("providesExternalDriveManagerProvider")
        driveManager.initializeUsbDevice()
        // the app refuses the drive's file operations until it has read the drive's battery
        val battery = component<BatteryStatus>("batteryStatusProvider")
        // A battery status of 0 counts as not yet read, so both the initialised device and a
        // non-zero status are needed.
        until("the drive is attached and its battery read") { driveManager.isDeviceInitialized().blockingGet() && battery.currentStatusInt != 0 }
    }

    @After
    fun unplug() {
        // Cleared so no later test sees this test's SD card.
        SdCardShadow.card = null
        DeviceManager.cleaning(app)
    }

    @Test
    fun backupCopiesThePhonesFilesAndSkipsThemTheSecondTime() {
        val activity = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        val queue = component<FileOperationQueue>("provideFileOperationQueueProvider")
        // Contacts are checked, so a contact card is written under Phone/CONTACTS.
        activity.binding.contacts.findViewById<View>(R.id.checkbox).performClick()
        activity.binding.backupNowButton.performClick()
        // The file check comes first because the queue can be empty before the run has even
        // started.
        runServices { backedUp("IMG_1__") && queue.containsBackupOperation() == null }
        // single fails unless the backup made exactly one folder under TOTE/Backup.
        val backup = File(drive, "TOTE/Backup").listFiles()!!.single { it.isDirectory }
        // each file under its name with its inode (name__inode.ext)
        assertEquals(listOf(3000L), sizes(File(backup, "Phone/PHOTOS"), "IMG_1__"))
        assertEquals(listOf(5000L), sizes(File(backup, "Phone/MUSIC"), "song__"))
        assertEquals(listOf(700L), sizes(File(backup, "Phone/DOCUMENT"), "list__"))
        // The contact from contacts.txt appears as a vCard FN line.
        assertTrue(File(backup, "Phone/CONTACTS").listFiles()!!.single().readText().contains("FN:Ann Lee"))
        // Once the run is over, the button is back to its idle label.
        assertEquals(app.getString(R.string.action_backup_now), activity.binding.backupNowButton.text.toString())

        // a second backup keeps a file whose name and inode are already in the backup
        write("DCIM/Camera/IMG_1.jpg", 10)
        write("Music/new.mp3", 10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the button's debounce
        activity.binding.backupNowButton.performClick()
        runServices { backedUp("new__") && queue.containsBackupOperation() == null }
        // Still 3000 bytes, so the photo was skipped, while the new 10-byte song was copied.
        assertEquals(listOf(3000L), sizes(File(backup, "Phone/PHOTOS"), "IMG_1__"))
        assertEquals(listOf(10L), sizes(File(backup, "Phone/MUSIC"), "new__"))
    }

    @Test
    fun backupTakesTheSdCardsFilesWhenItsRowIsChecked() {
        // the phone with an SD card: its own storage first, then the card, as the platform lists them
        val card = tmp.newFolder("sdcard").also { SdCardShadow.card = it }
        File(card, "DCIM/sd.jpg").apply { parentFile.mkdirs(); writeBytes(ByteArray(2000)) }
        val activity = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        val queue = component<FileOperationQueue>("provideFileOperationQueueProvider")
        // With a card present, its row is visible and can be checked.
        assertEquals(View.VISIBLE, activity.binding.sdCard.visibility)
        activity.binding.sdCard.findViewById<View>(R.id.checkbox).performClick()
        activity.binding.backupNowButton.performClick()
        runServices { backedUp("sd__") && queue.containsBackupOperation() == null }
        val backup = File(drive, "TOTE/Backup").listFiles()!!.single { it.isDirectory }
        // the card's files go to the SdCard folder, under their type, apart from the phone's
        assertEquals(listOf(2000L), sizes(File(backup, "SdCard/PHOTOS"), "sd__"))
    }

    @Test
    fun backupTakesThePhonesTextMessages() {
        val activity = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        val queue = component<FileOperationQueue>("provideFileOperationQueueProvider")
        assertEquals(View.VISIBLE, activity.binding.textMessages.visibility)   // the phone sends SMS
        activity.binding.textMessages.findViewById<View>(R.id.checkbox).performClick()
        activity.binding.backupNowButton.performClick()
        runServices { backedUp("messages_") && queue.containsBackupOperation() == null }
        val backup = File(drive, "TOTE/Backup").listFiles()!!.single { it.isDirectory }
        // The message line from sms.txt ends up in the single file under Phone/MESSAGE.
        assertTrue(File(backup, "Phone/MESSAGE").listFiles()!!.single().readText().contains("Hello"))
    }

    @Test
    fun backupOfAPhoneWithNothingToCopyLeavesNoCategoryFolders() {
        phone.listFiles()!!.forEach { it.deleteRecursively() }   // a phone with no photos, music or documents
        val queue = component<FileOperationQueue>("provideFileOperationQueueProvider")
        Robolectric.buildActivity(BackupActivity::class.java).setup().get().binding.backupNowButton.performClick()
        // There is no file to wait for here, so only the queue is checked.
        runServices { queue.containsBackupOperation() == null }
        val backup = File(drive, "TOTE/Backup").listFiles()!!.single { it.isDirectory }
        // The Phone folder exists but holds no category folders.
        assertEquals(listOf<String>(), File(backup, "Phone").list()!!.toList())
    }

    @Test
    fun noBackupWhileTheDrivesBatteryIsCritical() {
        val activity = Robolectric.buildActivity(BackupActivity::class.java).setup().get()
        activity.binding.backupNowButton.performClick()
        val title = app.getString(R.string.title_file_operation_cancelled_due_to_low_battery)
        // Waits until a showing dialog contains the low-battery title anywhere in its view tree.
        until("the low-battery dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
            ?.let { v -> ArrayList<View>().also { v.findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() } == true }
        // Nothing is queued and no backup folder is created.
        assertEquals(null, component<FileOperationQueue>("provideFileOperationQueueProvider").containsBackupOperation())
        assertFalse(File(drive, "TOTE/Backup").exists())
    }

    @Test
    fun restoreBringsTheBackedUpPhotosBackToThePhone() {
        val queue = component<FileOperationQueue>("provideFileOperationQueueProvider")
        // A backup runs first so the restore has something to bring back.
        Robolectric.buildActivity(BackupActivity::class.java).setup().get().binding.backupNowButton.performClick()
        runServices { backedUp("IMG_1__") && queue.containsBackupOperation() == null }
        // The photo is removed from the phone, so finding it again proves the restore ran.
        File(phone, "DCIM/Camera/IMG_1.jpg").delete()

        val restore = Robolectric.buildActivity(RestoreActivity::class.java).setup().get()
        // The final-data state means the restore screen has found the backup on the drive.
        until("the backup is found") { restore.binding.state == RestoreActivity.STATE_FINAL_DATA }
        restore.binding.buttonStartRestore!!.performClick()
        // its file shows that the restore ran
        val restored = File(phone, "MOBILETOOLKIT_RESTORE/robolectric/PHOTOS/IMG_1.jpg")
        // The length has to be 3000, the backed-up size, and the restore must have left the queue.
        runServices { restored.length() == 3000L && queue.getRestoreOperationIfPresent() == null }
        assertEquals(3000L, restored.length())
    }

    @Test
    fun analyzeSpaceShowsWhatTheDriveHoldsByType() {
        val databaseStatus = component<DatabaseStatus>("provideDatabaseStatusProvider")
        // Seven files: photos a.jpg and b.png come to 4000 bytes, the video to 9000, the song to
        // 5000, the documents d.pdf and e.txt to 1000, and x.bin to 100 as other.
        for ((path, size) in listOf("DCIM/a.jpg" to 3000, "DCIM/b.png" to 1000, "Movies/v.mp4" to 9000,
                "Music/s.mp3" to 5000, "Docs/d.pdf" to 700, "Docs/e.txt" to 300, "Misc/x.bin" to 100)) {
            File(drive, "TOTE/$path").apply { parentFile.mkdirs(); writeBytes(ByteArray(size)) }
        }
        val prefs = component<PrefsUtils>("prefsUtilsProvider")
        prefs.addSerialNumberToSerialNumberList(prefs.serialNumber)   // a drive the user knows, indexing allowed
        prefs.isMediaAggregationAllowed = true
        component<ExternalDriveManager>("providesExternalDriveManagerProvider").handleDatabasePreparation() // as the home screen does
        runServices { databaseStatus.isNewDbPreparedForAllVolumes() }
        val screen = Robolectric.buildActivity(AnalyzeSpaceActivity::class.java).setup().get()
        // Text in the others row is taken as the sign that the counts are shown.
        until("the counts are shown") { screen.binding.layOthers.tvSizeFiles.text.isNotEmpty() }
        val shown = { row: LayoutAnalysisFilesTypeBinding -> row.tvSizeFiles.text.toString() }
        // Builds a row's expected text: getSizeRepresentationDouble splits the size into a number
        // and a unit, the unit's name comes from its string resource, and the file count fills the
        // format; for example, files(4000, 2) for the photos row.
        val files = { size: Long, count: Int -> getSizeRepresentationDouble(size).let {
            app.getString(R.string.string_gb_files).format("${it.first} ${app.getString(getmultiLanguageOperationString(it.second))}", count) } }
        assertEquals(files(4000, 2), shown(screen.binding.layPhotos))
        assertEquals(files(9000, 1), shown(screen.binding.layVideo))
        assertEquals(files(5000, 1), shown(screen.binding.layAudio))
        assertEquals(files(1000, 2), shown(screen.binding.layDocuments))
        assertEquals(files(100, 1), shown(screen.binding.layOthers))
        // 7 files in all, matching the seven written above.
        assertEquals(app.getString(R.string.total_files_).format(7), screen.binding.tvTotalFiles.text.toString())
        // The used-of line is expected from File.totalSpace of the drive's volume folder.
        val total = getSizeRepresentation(File(drive, "TOTE").totalSpace)
        assertEquals(app.getString(R.string.label_used_of).format("${total.first} ${app.getString(getmultiLanguageOperationString(total.second))}"),
            screen.binding.layoutMemorySpace.totalUsedOfSpace.text.toString())
    }

    /**
     * Lengths of the files in folder whose names start with prefix; listFiles()!! throws if the
     * folder does not exist.
     */
    private fun sizes(folder: File, prefix: String) = folder.listFiles()!!.filter { it.name.startsWith(prefix) }.map { it.length() }

    /**
     * Bytes run 0, 1, 2 and so on, wrapping past 127 on toByte; parent folders are made first.
     */
    private fun write(path: String, size: Int) = File(phone, path).apply { parentFile.mkdirs(); writeBytes(ByteArray(size) { it.toByte() }) }

    /** Whether a file of this name's start is in the drive's backup: the backup ran (its run can end between two looks at the queue). */
    private fun backedUp(prefix: String) = File(drive, "TOTE/Backup").walk().any { it.name.startsWith(prefix) }

    /** Starts each service the app asks for, as the system does, until one has started and done() holds. */
    private fun runServices(done: () -> Boolean) {
        // done() counts only after at least one service has started, so a check that already holds
        // before any work begins cannot end the wait.
        var started = false
        until("the work is done") {
            // Takes one queued start per pass; it is null when none is waiting.
            val intent = shadowOf(app).nextStartedService
            // the storage SDK's own service runs already, bound when the drive was attached
            if (intent != null && !intent.component!!.className.startsWith("com.galmefen")) {
                started = true
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Service>
                Robolectric.buildService(type, intent).create().startCommand(0, 1)
            }
            started && done()
        }
    }

    private fun until(what: String, condition: () -> Boolean) {
        // Deadline of 60 seconds from the first check.
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            // Checked on each miss, so a timeout fails with the description of what was awaited.
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            // Idling the main looper runs posted UI work and callbacks between checks, and the 20
            // ms sleep leaves time for background threads.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> component(field: String): T = (DaggerEmpowerDriveAppComponent::class.java.getDeclaredField(field)
        .apply { isAccessible = true }.get(DaggerComponentManager.appComponent) as Provider<T>).get()

    companion object {
        // False until the first setup in this class has installed the manifest's providers.
        private var providersInstalled = false
    }
}
