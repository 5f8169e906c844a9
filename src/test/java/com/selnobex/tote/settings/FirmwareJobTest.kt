package com.selnobex.tote.settings

import android.widget.Button
import android.widget.TextView
import com.selnobex.tote.R
import com.selnobex.tote.ui.firmwareupdate.FirmwareUpdateActivity
import java.io.File
import java.util.Properties
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.jobs.HostRig
import io.reactivex.plugins.RxJavaPlugins
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.totecontentprovider.FoldersTreeService
import stubs.StandInServers
import stubs.storagesdk.StandInDrive
import com.github.mjdev.libaums.UsbMassStorageDevice
import com.selnobex.tote.utils.commandsutil.CommandResponseUtil

/** The drive's firmware versions shown, the vendor's new bridge and MCU firmware downloaded and flashed over SCSI. */
@RunWith(RobolectricTestRunner::class)
class FirmwareJobTest {
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * Handle returned by StandInServers.start; closed in stop() so the next test can start its own
     * servers on a fresh folder.
     */
    private lateinit var servers: AutoCloseable
    /** Bridge firmware: its version (01.02.03.05) in bytes 12-15, as the drive reports it. */
    private val bridge = ByteArray(2500) { (it * 3).toByte() }.also { byteArrayOf(1, 2, 3, 5).copyInto(it, 12) }
    /** MCU firmware: S-records, the S0 header "1010" (version 01.00.01.00), then enough data for two pages. */
    private val mcu = ("S00700003130313036\n" + "S1130000000102030405060708090A0B0C0D0E0F74\n".repeat(30)).toByteArray()

    @Before
    fun startServers() {
        // The served tree: whatever lies under servers/firmware is what the app can download; the
        // folder is made first because the temporary folder starts empty.
        val dir = File(tmp.root, "servers/firmware").apply { mkdirs() }
        File(dir, "bridge.bin").writeBytes(bridge)
        File(dir, "mcu.s19").writeBytes(mcu)
        File(dir, "firmware.properties").writeText("jmicron.old-Version=01.02.03.00\njmicron.new-Version=01.02.03.05\n" +
            "mcu.old-Version=01.00.00\nmcu.new-Version=01.00.01\n")
        // Started only after every file is written, so the first request already finds them; the
        // servers get the parent folder, with firmware as its subfolder.
        servers = StandInServers.start(File(tmp.root, "servers"))
    }

    @After
    fun stop() {
        servers.close()
        SettingsRig.cleanUp()
    }

    /** The drive (bridge 01.02.03.04, MCU 01.00.00.00, battery at 80 %) attached, with firmware auto-update as the user set it. */
    private fun attach(autoUpdate: Boolean): File {
        // phone() comes first: it prepares the host and marks the terms accepted before the
        // auto-update preference below is set.
        SettingsRig.phone()
        SettingsRig.prefs.isFirmwareAutoUpdate = autoUpdate
        // parentFile returns the NA1B2C3D folder itself, the same serial folder that
        // SettingsRig.drive then fills.
        val drive = File(tmp.root, "NA1B2C3D/.commands").apply { mkdirs() }.parentFile
        // The FF command file carries the battery reading the doc above gives as 80 %.
        File(drive, ".commands/FF").writeText("B0800")
        // These entries become `.drive/state` lines after the serial line; flashed() later reads
        // the same file for the new versions.
        return SettingsRig.drive(tmp.root, listOf("TOTE"), "mcu=01.00.00.00", "jmicron=01.02.03.04")
    }

    /** The drive attached without auto-update, the vendor's list read and the drive's index built (the update waits for it). */
    private fun attachIndexed(): File {
        // Auto-update stays off so nothing is flashed before the test presses the button.
        val drive = attach(autoUpdate = false)
        SettingsRig.waitFor("the vendor's list read") { SettingsRig.prefs.jMicronServerResponse.isNotEmpty() }
        // the service the app starts, run as Android runs it
        SettingsRig.provided<ExternalDriveManager>("providesExternalDriveManagerProvider").handleDatabasePreparation()
        // Takes the next started-service intent, so this has to follow handleDatabasePreparation;
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(FoldersTreeService::class.java, shadowOf(SettingsRig.app).nextStartedService).create().startCommand(0, 1)
        val status = SettingsRig.provided<DatabaseStatus>("provideDatabaseStatusProvider")
        // A new database for every volume and none still processing, so a half-built index does
        // not end the wait.
        SettingsRig.waitFor("the index built") { status.isNewDbPreparedForAllVolumes() && !status.isProcessingAnyVolume() }
        return drive
    }

    /** What the drive now reports: both new versions, the bridge image written whole. */
    private fun flashed(drive: File): Boolean {
        val state = Properties().apply { File(drive, ".drive/state").reader().use { load(it) } }
        // Only the first bridge.size bytes of the written image are compared, so anything the
        // drive keeps after the image is ignored.
        return state.getProperty("jmicron") == "01.02.03.05" && state.getProperty("mcu") == "01.00.01.00" &&
            File(drive, ".drive/jmicron.bin").readBytes().copyOf(bridge.size).contentEquals(bridge)
    }

    @Test
    fun theNewFirmwareIsFlashedFromTheScreenAndTheDriveReportsIt() {
        val drive = attachIndexed()
        val screen = SettingsRig.start(FirmwareUpdateActivity::class.java)
        // Before the update, the bridge line shows the drive's reported 01.02.03.04.
        val bridgeText = screen.findViewById<TextView>(R.id.text_jmicron_firmware_version)!!
        assertEquals(screen.getString(R.string.jmicron_version).format("01.02.03.04"), bridgeText.text.toString())
        screen.findViewById<Button>(R.id.button_update)!!.performClick()
        // The wait accepts either outcome, so a failure ends it at once and fails the next
        // assertion instead of running to a timeout.
        val done = listOf(R.string.message_firmwware_update_complete, R.string.message_firmwware_update_failed).map { screen.getString(it) }
        SettingsRig.waitFor("the update ended") { ShadowToast.getTextOfLatestToast() in done }
        assertEquals(done[0], ShadowToast.getTextOfLatestToast())
        assertTrue(flashed(drive))
        // The same view has been updated in place to the new bridge version.
        assertEquals(screen.getString(R.string.jmicron_version).format("01.02.03.05"), bridgeText.text.toString())
    }

    @Test
    fun aScreenTurnedDuringTheUpdateStartsNoSecondOneAndItsEndIsShown() {
        val drive = attachIndexed()
        val crashes = ArrayList<Throwable>()
        // Errors that RxJava cannot deliver come here instead of crashing the run; the list must
        // still be empty at the end.
        RxJavaPlugins.setErrorHandler { crashes += it }
        try {
            val screen = HostRig.start(FirmwareUpdateActivity::class.java)
            screen.get().findViewById<Button>(R.id.button_update)!!.performClick()
            // Lets the click's work start on the main looper before the activity is recreated, so
            // the recreation lands during the update.
            SettingsRig.idle()
            screen.recreate()
            val tag = screen.get().getString(R.string.label_upgrade_fragment)
            // The update has ended once the drive reports the new versions and the fragment tagged
            // with the label is gone from the recreated activity.
            SettingsRig.waitFor("the update ended") { flashed(drive) && screen.get().supportFragmentManager.findFragmentByTag(tag) == null }
            // One more idle, so the toast posted at the end is shown before it is read.
            SettingsRig.idle()
            assertEquals(screen.get().getString(R.string.message_firmwware_update_complete), ShadowToast.getTextOfLatestToast())
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            // Reset in finally so the collecting handler does not outlive this test, even when an
            // assertion fails.
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    @Test
    fun withAutoUpdateTheNewFirmwareIsFlashedWhenTheDriveIsAttached() {
        // No screen and no index wait: attaching with auto-update on must, on its own, lead to
        // both images being flashed.
        val drive = attach(autoUpdate = true)
        SettingsRig.waitFor("both flashed") { flashed(drive) }
    }

    @Test
    fun aShorterSerialIsReadWithoutItsPadding() {
        // A drive folder holding only a state file whose serial, AB12, is shorter than the
        // NA1B2C3D the other tests use.
        val drive = File(tmp.root, "NA1B2C3D/.drive").apply { mkdirs() }
        File(drive, "state").writeText("serial=AB12\n")
        // Plugged in directly rather than through SettingsRig.drive, so the app does not attach it
        // and the test talks to the device itself.
        StandInDrive.plugIn(SettingsRig.app, drive.parentFile)
        // single() fails unless exactly one mass-storage device is listed; init() opens it before
        // its block device is used.
        val device = UsbMassStorageDevice.getMassStorageDevices(SettingsRig.app).single().apply { init() }
        // The vendor info is read over the block device, and its serial must come back as AB12
        // with nothing after it.
        assertEquals("AB12", CommandResponseUtil.requestGetVendorInfo(device.blockDevice)!!.serialNumber)
        device.close()
    }
}
