/*
 * Sets up a phone through HostRig, plus a drive folder with two volumes and a battery reply, marks
 * the terms accepted and the serial known, attaches the drive, and opens Home on its memory. It
 * waits on the folder navigator from the component, then checks the drawer, the free space and the
 * battery. It ejects through the confirm dialog and waits until Home is back on the phone with the
 * drive's bar hidden. A second test feeds the device events listener a no-permission error
 * directly and checks how it is reported.
 */
package com.selnobex.tote.jobs

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.galmefen.storage_sdk.StorageSDKDevice
import com.galmefen.storage_sdk.StorageSDKError
import com.selnobex.tote.R
import com.selnobex.tote.jobs.HostRig.app
import com.selnobex.tote.jobs.HostRig.prefs
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.DeviceConnectionErrorCodes
import com.selnobex.tote.utils.DeviceConnectionException
import com.selnobex.tote.utils.DeviceEventCallbacks
import com.selnobex.tote.utils.DeviceEventsListener
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The drive attached, shown in Home and its drawer, then ejected. */
@RunWith(RobolectricTestRunner::class)
class AttachDriveJobTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun cleanUp() = HostRig.cleanUp()

    @Test
    fun theAttachedDriveIsShownWithItsVolumesBatteryAndSpaceThenEjected() {
        HostRig.phone()
        val drive = HostRig.drive(tmp.root, "NA1B2C3D", "ALPHA", "BETA")
        File(drive, ".commands").mkdirs()
        // The FF file under .commands holds the drive's reply to that command; the same level is
        // read back as 40% below.
        File(drive, ".commands/FF").writeText("B0400")   // the drive's battery at 40 %
        // Set before attach, so the prefs are in place when the app reacts to the drive.
        prefs.isTermsAccepted = true
        prefs.addSerialNumberToSerialNumberList("NA1B2C3D")
        HostRig.attach()
        val home = HostRig.start(HomeActivity::class.java, Intent(app, HomeActivity::class.java)
            .putExtra(Constant.INTENT_KEY_LOAD_SOURCE, Constant.TOTE_MEMORY)).get()
        val navigator = HostRig.provided<FolderNavigator>("folderNavigatorProvider")
        // Polls until the navigator holds a drive entry on top, since the volume appears only
        // after Home has started.
        HostRig.waitFor("the drive's first volume shown") { !navigator.isEmpty && navigator.peekOfStack().isStorageSDK }
        assertEquals("//ALPHA", navigator.peekOfStack().path)
        // Opened without animation, so idle() is enough for the drawer's items to be shown.
        home.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        HostRig.idle()
        val drawer = home.findViewById<android.view.View>(R.id.navigation_view)
        // hasText needs a shown view with the name, so the test fails if a volume is listed in the
        // drawer but not shown.
        for (volume in listOf("ALPHA", "BETA")) assertTrue(volume, drawer.hasText(volume))
        HostRig.waitFor("the space and battery") {
            home.findViewById<TextView>(R.id.tv_usage_info).text.isNotEmpty() && home.findViewById<TextView>(R.id.battery_percentage).text.isNotEmpty()
        }
        assertEquals("40%", home.findViewById<TextView>(R.id.battery_percentage).text.toString())
        val space = home.findViewById<TextView>(R.id.tv_usage_info).text.toString()
        // Matches any numbers and units, such as "1.5 GB free of 32 GB", because the sizes depend
        // on the temp folder's file system.
        assertTrue(space, space.matches(Regex("[\\d.]+ \\w+ free of [\\d.]+ \\w+")))

        home.findViewById<android.view.View>(R.id.eject).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val bar = home.findViewById<android.view.View>(R.id.external_storage_container)
        // The eject is done when both hold: the top of the navigator is no longer the drive, and
        // the external storage bar is not shown.
        HostRig.waitFor("the phone shown again, the drive's bar hidden") { !navigator.peekOfStack().isStorageSDK && !bar.isShown }
    }

    @Test
    fun aDriveRefusedUsbPermissionIsReportedAsAPermissionError() {
        // Every error the listener passes on; single() below requires exactly one.
        val reported = ArrayList<Throwable>()
        val listener = DeviceEventsListener()
        // Only the error callback records anything; the other callbacks do nothing.
        listener.setCallbackListener(object : DeviceEventCallbacks {
            override fun noExternalDevicesFound() = Unit
            override fun onGettingConnectedDeviceList(list: List<StorageSDKDevice>) = Unit
            override fun onGettingDisconnectedDeviceList(disConnected: List<StorageSDKDevice>) = Unit
            override fun onGettingConnectedDeviceError(exception: Throwable) { reported.add(exception) }
            override fun onDeviceEjected() = Unit
            override fun getApplicationResources() = app.resources
        })
        // what the storage SDK reports for a drive it may not open
        val noPermission = StorageSDKError::class.java.getDeclaredMethod("noPermissionError")
            .apply { isAccessible = true }.invoke(null) as StorageSDKError
        // Empty connected and disconnected lists, and one error paired with two nulls.
        listener.onPostProcess(ArrayList(), ArrayList(), arrayListOf(android.util.Pair(noPermission, android.util.Pair(null, null))))
        // The SDK's no-permission error must come through as a DeviceConnectionException with
        // PERMISSION_ERROR.
        assertEquals(DeviceConnectionErrorCodes.PERMISSION_ERROR, (reported.single() as DeviceConnectionException).errorCode)
    }

    /**
     * True if at least one view under this one that contains the text is shown;
     * FIND_VIEWS_WITH_TEXT searches this view and all its descendants.
     */
    private fun android.view.View.hasText(text: String): Boolean {
        val found = ArrayList<android.view.View>()
        findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
        return found.any { it.isShown }
    }
}
