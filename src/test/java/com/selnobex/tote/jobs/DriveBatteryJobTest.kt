/*
 * Checks the drive's reported battery level end to end, and the rule that decides the low-battery
 * dialog. The first test attaches a drive whose battery reply is 15 %, then waits in Home for the
 * dialog with its dismiss button and its message naming the device. The second test sets levels
 * directly on the battery status from the component. It then asks the SCSI manager whether the
 * dialog is due and which message it carries.
 */
package com.selnobex.tote.jobs

import android.content.Intent
import android.widget.TextView
import com.selnobex.tote.R
import com.selnobex.tote.firmware.ToolkitScsiManager
import com.selnobex.tote.jobs.HostRig.app
import com.selnobex.tote.jobs.HostRig.prefs
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.batterystatus.BatteryStatus
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The drive's battery as it reports it, and the low-battery dialog below the threshold. */
@RunWith(RobolectricTestRunner::class)
class DriveBatteryJobTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun cleanUp() = HostRig.cleanUp()

    @Test
    fun aDriveReportingALowBatteryGetsTheLowBatteryDialogInHome() {
        HostRig.phone()
        val drive = HostRig.drive(tmp.root, "NA1B2C3D", "POWER")
        File(drive, ".commands").mkdirs()
        File(drive, ".commands/FF").writeText("B0150")   // 15 %
        prefs.addSerialNumberToSerialNumberList("NA1B2C3D")
        HostRig.attach()
        val home = HostRig.start(HomeActivity::class.java, Intent(app, HomeActivity::class.java)
            .putExtra(Constant.INTENT_KEY_LOAD_SOURCE, Constant.TOTE_MEMORY)).get()
        // Polls until the latest dialog exists and is showing; the ?. makes a missing dialog count
        // as false.
        HostRig.waitFor("the low-battery dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The string resource formatted with the connected device's name from prefs, as the dialog
        // is expected to show it.
        val message = app.getString(R.string.battery_low_message).format(prefs.connectedDeviceName)
        assertTrue(HostRig.viewWithText(dialog.window!!.decorView, app.getString(R.string.label_dismiss)).isShown)
        // findViewsWithText matches views whose text contains the message.
        assertTrue(dialog.window!!.decorView.let { v -> ArrayList<android.view.View>().also { v.findViewsWithText(it, message, android.view.View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() })
        // The same level the dialog reacted to is shown in Home as 15%.
        assertEquals("15%", home.findViewById<TextView>(R.id.battery_percentage).text.toString())
    }

    @Test
    fun theDialogComesAtOrBelowTwentyPercentWithTheLevelsMessage() {
        val battery = HostRig.provided<BatteryStatus>("batteryStatusProvider")
        val scsi = HostRig.provided<ToolkitScsiManager>("provideToolkitScsiManagerProvider")
        // Set true so the shown-once rule, checked at the end, doesn't block the levels below.
        prefs.didBatteryLowLevelPushed = true
        // From 20 down to 1: 20 gives the low message, 9 the less message, and 4 and 1 the
        // critical message, and each must show the dialog.
        for ((level, message) in listOf(20 to R.string.battery_low_message, 9 to R.string.battery_less_message,
                4 to R.string.battery_critical_message, 1 to R.string.battery_critical_message)) {
            battery.setCurrentStatusFromLibaums(level)
            assertTrue("$level", scsi.showLowBatteryDialog())
            assertEquals("$level", message, scsi.getDialogDataForBatteryStatus())
        }
        // One above the highest level that shows the dialog.
        battery.setCurrentStatusFromLibaums(21)
        assertFalse(scsi.showLowBatteryDialog())
        battery.setCurrentStatusFromLibaums(0)   // no reading
        assertFalse(scsi.showLowBatteryDialog())
        battery.setCurrentStatusFromLibaums(15)
        // With the flag false, a level of 15, which would show the dialog above, no longer does.
        prefs.didBatteryLowLevelPushed = false   // shown once for this level
        assertFalse(scsi.showLowBatteryDialog())
    }
}
