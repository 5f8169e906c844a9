/*
 * Drives the registration screen against servers run from the temporary folder. What the portal
 * accepts is read from servers/registrations/registrations.txt. Each test starts the servers, a
 * phone with storage permission and network, and a drive with serial NA1B2C3D and volume REG;
 * afterwards the servers close before HostRig.cleanUp. The tests cover a registration leading to
 * onboarding, and fields refused on the screen with nothing sent. They also cover details kept in
 * preferences when offline or refused, then sent by registerDriveIfRequired.
 */
package com.selnobex.tote.jobs

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.R
import com.selnobex.tote.jobs.HostRig.app
import com.selnobex.tote.jobs.HostRig.prefs
import com.selnobex.tote.ui.onboarding.OnBoardingActivity
import com.selnobex.tote.ui.registration.RegistrationActivity
import com.selnobex.tote.ui.welcome.WelcomeActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandInServers

/** The drive registered through the registration screen, the portal's stand-in keeping it. */
@RunWith(RobolectricTestRunner::class)
class RegisterDriveJobTest {
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * Closed after each test, before the drive is released.
     */
    private lateinit var servers: AutoCloseable
    /**
     * A getter, so the path follows each test's own temporary root.
     */
    private val kept get() = File(tmp.root, "servers/registrations/registrations.txt")

    @Before
    fun phoneWithDrive() {
        servers = StandInServers.start(tmp.newFolder("servers"))
        HostRig.phone()
        // Network is on by default; the offline test turns it off itself.
        HostRig.network(true)
        HostRig.drive(tmp.root, "NA1B2C3D", "REG")
    }

    @After
    fun stopServers() {
        servers.close()
        HostRig.cleanUp()
    }

    /** Fills the form as typed and taps Register. */
    private fun register(screen: RegistrationActivity, first: String, last: String, email: String) {
        screen.findViewById<EditText>(R.id.first_name_edit_text).setText(first)
        screen.findViewById<EditText>(R.id.last_name_edit_text).setText(last)
        screen.findViewById<EditText>(R.id.email_edit_text).setText(email)
        // The Register button is found by its text among views that are shown and clickable, not
        // by an id.
        HostRig.viewWithText(screen, screen.getString(R.string.register)).performClick()
    }

    private fun registrationScreen() = HostRig.start(RegistrationActivity::class.java).get()

    @Test
    fun aNewDriveIsRegisteredAtThePortalThenOnboardingFollows() {
        // Set before the welcome screen starts, as the screen moves on by itself from there.
        prefs.isTermsAccepted = true
        val welcome = HostRig.start(WelcomeActivity::class.java).get()
        var next: String? = null
        // The first non-null next screen is captured, since the welcome screen moves on after
        // setup.
        HostRig.waitFor("the welcome screen to move on") { next = HostRig.next(welcome); next != null }
        assertEquals(RegistrationActivity::class.java.name, next)

        // A registration screen is started directly, not from the welcome screen's intent.
        val screen = registrationScreen()
        register(screen, "Ann", "Lee", "ann@example.org")
        HostRig.waitFor("onboarding") { HostRig.next(screen) == OnBoardingActivity::class.java.name }
        // The file's contents are the failure message, so a mismatch shows what the portal kept.
        assertTrue(kept.readText(), kept.readText().contains("sn=NA1B2C3D") && kept.readText().contains("firstName=Ann"))
        assertTrue(prefs.checkIfRegistered())
    }

    @Test
    fun anEmptyOrMalformedFieldIsRefusedOnTheScreen() {
        prefs.serialNumber = "NA1B2C3D"   // as the drive's attach leaves it
        val screen = registrationScreen()
        // Empty first name and an email the screen must reject; the last name is valid.
        register(screen, "", "Lee", "ann@example")
        // The email error appearing shows validation ran.
        HostRig.waitFor("the errors") { screen.findViewById<TextInputLayout>(R.id.email_text_input_layout).error != null }
        assertEquals(screen.getString(R.string.error_fname), screen.findViewById<TextInputLayout>(R.id.first_name_text_input_layout).error)
        assertEquals(screen.getString(R.string.error_email), screen.findViewById<TextInputLayout>(R.id.email_text_input_layout).error)
        // A null or an empty error both count as none.
        assertEquals("", screen.findViewById<TextInputLayout>(R.id.last_name_text_input_layout).error ?: "")
        Thread.sleep(600)   // what a registration would wait before leaving
        HostRig.idle()
        // After the wait no screen was started, and the portal kept nothing.
        assertEquals(null, HostRig.next(screen))
        assertFalse(kept.exists())
    }

    @Test
    fun offlineOrRefusedTheDetailsAreKeptAndSentAtTheNextStart() {
        prefs.serialNumber = "NA1B2C3D"
        HostRig.network(false)
        register(registrationScreen(), "Ann", "Lee", "ann@example.org")
        // The details list in preferences grows to one entry instead of being sent.
        HostRig.waitFor("the details kept") { prefs.getRegistrationDetails().size == 1 }
        assertFalse(kept.exists())

        // The portal refuses what it lacks (here the serial number): the details are kept too.
        HostRig.network(true)
        // An empty serial, which the portal refuses.
        prefs.serialNumber = ""
        register(registrationScreen(), "Bo", "Lee", "bo@example.org")
        // Refused details join the list, making two entries.
        HostRig.waitFor("the refused details kept") { prefs.getRegistrationDetails().size == 2 }
        assertFalse(kept.exists())

        // The next start sends what was kept: the one it accepts is kept at the portal.
        prefs.serialNumber = "NA1B2C3D"
        // The send empties the whole list, yet only Ann's entry, kept with the serial, becomes a
        // line at the portal.
        HostRig.provided<ExternalDriveManager>("providesExternalDriveManagerProvider").registerDriveIfRequired()
        HostRig.waitFor("the kept details sent") { prefs.getRegistrationDetails().isEmpty() }
        assertEquals(1, kept.readLines().size)
        assertTrue(kept.readText().contains("firstName=Ann"))
        assertTrue(prefs.checkIfRegistered())
    }
}
