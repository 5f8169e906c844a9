package com.selnobex.tote.settings

import android.widget.TextView
import com.selnobex.tote.R
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.ui.firmwareupdate.FirmwareUpdateActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandInServers

/** Job 28: the drive's firmware versions shown, the vendor's list checked, the bridge firmware downloaded and flashed. */
@RunWith(RobolectricTestRunner::class)
class FirmwareJobTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private var servers: AutoCloseable? = null

    @After
    fun stop() {
        servers?.close()
        Issue19.cleanUp()
    }

    @Test
    fun theBridgeFirmwareIsDownloadedAndFlashedAndTheDriveReportsItsNewVersion() {
        val dir = File(tmp.root, "servers/firmware").apply { mkdirs() }
        val image = ByteArray(12) + byteArrayOf(1, 2, 3, 5) + ByteArray(4096) { (it * 13).toByte() }
        File(dir, "bridge.bin").writeBytes(image)
        File(dir, "firmware.properties").writeText("jmicron.old-Version=01.02.03.04\njmicron.new-Version=01.02.03.05\n")
        servers = StandInServers.start(File(tmp.root, "servers"))
        Issue19.phone()
        File(tmp.root, "NA1B2C3D/.commands").mkdirs()
        File(tmp.root, "NA1B2C3D/.commands/FF").writeText("B0800")   // the drive's battery at 80 %
        val drive = Issue19.drive(tmp.root, listOf("TOTE"), "jmicron=01.02.03.04", "mcu=01.00.00.00")
        Issue19.waitFor("the vendor's list read") { Issue19.prefs.jMicronServerResponse.isNotBlank() }
        // the drive's index is ready (the firmware waits for it)
        Issue19.provided<DatabaseStatus>("provideDatabaseStatusProvider").apply { updateStatus("TOTE", 2); newDbForVolume("TOTE") }

        val screen = Issue19.start(FirmwareUpdateActivity::class.java)
        val bridge = screen.findViewById<TextView>(R.id.text_jmicron_firmware_version)
        assertEquals("Bridge firmware version: 01.02.03.04", bridge.text.toString())
        screen.findViewById<android.view.View>(R.id.button_update).performClick()
        Issue19.waitFor("the new version shown") { bridge.text.toString() == "Bridge firmware version: 01.02.03.05" }
        assertArrayEquals(image, File(drive, ".drive/jmicron.bin").readBytes())
    }
}
