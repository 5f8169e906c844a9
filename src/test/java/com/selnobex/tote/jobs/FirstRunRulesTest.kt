/*
 * Checks the first-run rules under Robolectric. It covers where the launcher sends a drive's
 * attach and detach broadcasts, and where the splash screen goes with and without USB host
 * support. It checks that Continue on the terms screen unlocks only with all three switches on and
 * records the acceptance. It checks that the usage-data choice is stored only when the location
 * permission asked for is granted. Each test starts from HostRig.phone without storage permission,
 * starts screens through HostRig.start, and reads a screen's next one from the class name of the
 * last activity it started.
 */
package com.selnobex.tote.jobs

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.usb.UsbManager
import android.widget.Button
import android.widget.CompoundButton
import com.selnobex.tote.R
import com.selnobex.tote.jobs.HostRig.app
import com.selnobex.tote.jobs.HostRig.prefs
import com.selnobex.tote.ui.LaunchActivity
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.ui.onboarding.OnBoardingTelemetryActivity
import com.selnobex.tote.ui.otg.OTGActivity
import com.selnobex.tote.ui.permissions.PermissionsActivity
import com.selnobex.tote.ui.splash.SplashActivity
import com.selnobex.tote.ui.welcome.WelcomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules that the first run's launch, terms and onboarding rest on (the flow itself is the start's test). */
@RunWith(RobolectricTestRunner::class)
class FirstRunRulesTest {
    /**
     * Storage permission is left out so the first launch in the routing test takes the splash
     * path; that test grants the permission itself further on.
     */
    @Before
    fun phone() = HostRig.phone(storageGranted = false)

    /**
     * Ends the screens a test started and releases any attached drive, since the event bus and the
     * storage SDK's receiver outlive a single test.
     */
    @After
    fun cleanUp() = HostRig.cleanUp()

    @Test
    fun theLauncherAndTheDrivesBroadcastsLeadToTheSplashAndItToWelcomeOnlyWithUsbHost() {
        // Without storage permission every launch goes to the splash screen.
        val noPermission = HostRig.start(LaunchActivity::class.java, Intent(app, LaunchActivity::class.java).setAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)).get()
        // The intent carries the attach action, yet without WRITE_EXTERNAL_STORAGE the launcher's
        // next screen is the splash.
        assertEquals(SplashActivity::class.java.name, HostRig.next(noPermission))
        // Granting through the application's shadow changes what later permission checks return,
        // so the following launches take the permitted path.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A drive attached while another screen than Home was last seen: the welcome screen.
        val attached = HostRig.start(LaunchActivity::class.java, Intent(app, LaunchActivity::class.java).setAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)).get()
        assertEquals(WelcomeActivity::class.java.name, HostRig.next(attached))
        // A drive detached: the storage SDK let go, then the launcher closes.
        val detached = HostRig.start(LaunchActivity::class.java, Intent(app, LaunchActivity::class.java).setAction(UsbManager.ACTION_USB_DEVICE_DETACHED)).get()
        // The detach path ends the launcher only after the drive is let go, so the test polls
        // isFinishing, idling the main looper for up to 20 s.
        HostRig.waitFor("the launcher closed") { detached.isFinishing }
        // null means the launcher closed without starting any activity.
        assertEquals(null, HostRig.next(detached))

        // Each pair is (USB host feature present, expected next screen): true leads to
        // WelcomeActivity, false to OTGActivity. The feature is set before the splash starts so
        // its decision sees it.
        for ((usbHost, next) in listOf(true to WelcomeActivity::class.java, false to OTGActivity::class.java)) {
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_USB_HOST, usbHost)
            val splash = HostRig.start(SplashActivity::class.java).get()
            // The splash is not finished right after setup, so its finishing is awaited before its
            // next screen is read.
            HostRig.waitFor("the splash screen's next") { splash.isFinishing }
            assertEquals(next.name, HostRig.next(splash))
        }
    }

    @Test
    fun continueIsEnabledOnlyWithAllThreeSwitchesOnAndKeepsTheTermsAccepted() {
        val terms = HostRig.start(PermissionsActivity::class.java).get()
        val continueButton = terms.findViewById<Button>(R.id.btn_continue)
        // Each switch row is an included layout whose toggle is the child with id check, so the
        // lookup goes through the row first.
        val switches = listOf(R.id.switch_tnc, R.id.switch_eula, R.id.switch_privacy)
            .map { terms.findViewById<android.view.View>(it).findViewById<CompoundButton>(R.id.check) }
        // Continue is checked before each click: with 0, 1 and 2 of the 3 switches on it must stay
        // disabled.
        for (on in switches) {
            assertFalse(continueButton.isEnabled)
            on.performClick()
        }
        // Only after the third click, with all three on, does Continue enable.
        assertTrue(continueButton.isEnabled)
        // Turning the second switch back off disables Continue again; the next click makes it
        // three-on once more.
        switches[1].performClick()
        assertFalse(continueButton.isEnabled)
        switches[1].performClick()
        // The switches alone don't store acceptance; only the Continue tap does.
        assertFalse(prefs.isTermsAccepted)
        continueButton.performClick()
        assertTrue(prefs.isTermsAccepted)
        // Continue also closes the terms screen.
        assertTrue(terms.isFinishing)
    }

    @Test
    fun theUsageDataChoiceIsKeptAndAskedLocationPermissionDecidesIt() {
        // Rounds as (switch on, permission granted): (false, false) never asks; (true, true) asks
        // and is granted; (true, false) asks and is denied. Only the second round must store true.
        for ((switchOn, granted) in listOf(false to false, true to true, true to false)) {
            // Reset each round, since an earlier round may have granted it.
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val screen = HostRig.start(OnBoardingTelemetryActivity::class.java).get()
            screen.findViewById<CompoundButton>(R.id.switch_auto_update).isChecked = switchOn
            screen.findViewById<Button>(R.id.button_get_started).performClick()
            if (switchOn) {
                // The request is awaited because it may come after the tap returns.
                HostRig.waitFor("the location permission asked") { shadowOf(screen).lastRequestedPermission != null }
                val asked = shadowOf(screen).lastRequestedPermission
                // The request must name exactly one permission, the fine location one.
                assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions.single())
                if (granted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                // Robolectric doesn't answer the request, so the screen's callback is called by
                // hand with the recorded request code and a result matching the round.
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
            }
            HostRig.waitFor("home") { HostRig.next(screen) == HomeActivity::class.java.name }
            // The message names the failing round, e.g. "true/false"; the expected value is true
            // only when both are true.
            assertEquals("$switchOn/$granted", switchOn && granted, prefs.userAgreedToShareData)
        }
    }
}
