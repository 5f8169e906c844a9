/*
 * Drives two help flows through HostRig. With a phone and no drive, the welcome screen shows a
 * cannot-connect link whose help screen closes once a drive attaches. With storage permission
 * refused, the welcome screen leads to the denial screen. That screen sends the user to the app's
 * settings, or back to the splash screen once the permission has been given. HostRig.next reads
 * the intent each screen started, and each screen checked is started fresh with HostRig.start.
 */
package com.selnobex.tote.jobs

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.selnobex.tote.R
import com.selnobex.tote.ui.connectfailed.ConnectionFailedActivity
import com.selnobex.tote.ui.permissionDenial.PermissionDenialActivity
import com.selnobex.tote.ui.splash.SplashActivity
import com.selnobex.tote.ui.welcome.WelcomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Help when the drive doesn't connect, and when storage permission is refused. */
@RunWith(RobolectricTestRunner::class)
class ConnectionHelpJobTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun cleanUp() = HostRig.cleanUp()

    @Test
    fun withNoDriveTheWelcomeScreenOffersHelpWhichClosesOnceTheDriveConnects() {
        HostRig.phone()
        val welcome = HostRig.start(WelcomeActivity::class.java).get()
        val cannotConnect = welcome.findViewById<TextView>(R.id.tv_message_cannot_connect)
        // Polls until the link is shown; the label puts that 10 s after the screen starts.
        HostRig.waitFor("the help link, 10 s after") { cannotConnect.isShown }
        cannotConnect.performClick()
        // Only the intent the click started is checked here; the help screen is then started on
        // its own.
        assertEquals(ConnectionFailedActivity::class.java.name, HostRig.next(welcome))
        val help = HostRig.start(ConnectionFailedActivity::class.java).get()
        // The help pager has four pages.
        assertEquals(4, help.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
        // The drive appears only after the help screen is open, so the screen must react to an
        // attach that comes later.
        HostRig.drive(tmp.root, "NA1B2C3D", "HELP")
        HostRig.attach()
        HostRig.waitFor("the help closed") { help.isFinishing }
    }

    @Test
    fun refusedStoragePermissionLeadsToTheDenialScreenWhichSendsToSettingsOrRetries() {
        // Storage permission left ungranted, so the browse button has to ask for it.
        HostRig.phone(storageGranted = false)
        val controller = HostRig.start(WelcomeActivity::class.java)
        val welcome = controller.get()
        welcome.findViewById<View>(R.id.btn_browse_phone).performClick()
        // The request must name exactly one permission, the storage one.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(welcome).lastRequestedPermission.requestedPermissions.single())
        // The user refuses.
        welcome.onRequestPermissionsResult(shadowOf(welcome).lastRequestedPermission.requestCode,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(PermissionDenialActivity::class.java.name, HostRig.next(welcome))

        // Refused for good: only the app's settings can give it.
        val denial = HostRig.start(PermissionDenialActivity::class.java).get()
        // After a refusal, the screen shows the message that points to the settings.
        assertEquals(denial.getString(R.string.message_toolkit_require_permission_move_to_settings), denial.findViewById<TextView>(R.id.tv_message).text.toString())
        denial.findViewById<Button>(R.id.button_next).performClick()
        val settings = shadowOf(denial).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent targets this app through a package: URI.
        assertEquals("package:${denial.packageName}", settings.dataString)

        // Given meanwhile: the app starts again from the splash screen.
        shadowOf(HostRig.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        val again = HostRig.start(PermissionDenialActivity::class.java).get()
        again.findViewById<Button>(R.id.button_next).performClick()
        // Now the button leads to the splash screen, and the denial screen finishes itself.
        assertEquals(SplashActivity::class.java.name, HostRig.next(again))
        assertTrue(again.isFinishing)
    }
}
