package com.selnobex.tote.jobs

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.R
import com.selnobex.tote.jobs.Issue15.app
import com.selnobex.tote.jobs.Issue15.prefs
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

/** Job 3: the drive registered through the registration screen, the portal's stand-in keeping it. */
@RunWith(RobolectricTestRunner::class)
class RegisterDriveJobTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var servers: AutoCloseable
    private val kept get() = File(tmp.root, "servers/registrations/registrations.txt")

    @Before
    fun phoneWithDrive() {
        servers = StandInServers.start(tmp.newFolder("servers"))
        Issue15.phone()
        Issue15.network(true)
        Issue15.drive(tmp.root, "NA1B2C3D", "REG")
    }

    @After
    fun stopServers() {
        servers.close()
        Issue15.cleanUp()
    }

    /** Fills the form as typed and taps Register. */
    private fun register(screen: RegistrationActivity, first: String, last: String, email: String) {
        screen.findViewById<EditText>(R.id.first_name_edit_text).setText(first)
        screen.findViewById<EditText>(R.id.last_name_edit_text).setText(last)
        screen.findViewById<EditText>(R.id.email_edit_text).setText(email)
        Issue15.viewWithText(screen, screen.getString(R.string.register)).performClick()
    }

    private fun registrationScreen() = Issue15.start(RegistrationActivity::class.java).get()

    @Test
    fun aNewDriveIsRegisteredAtThePortalThenOnboardingFollows() {
        prefs.isTermsAccepted = true
        val welcome = Issue15.start(WelcomeActivity::class.java).get()
        var next: String? = null
        Issue15.waitFor("the welcome screen to move on") { next = Issue15.next(welcome); next != null }
        assertEquals(RegistrationActivity::class.java.name, next)

        val screen = registrationScreen()
        register(screen, "Ann", "Lee", "ann@example.org")
        Issue15.waitFor("onboarding") { Issue15.next(screen) == OnBoardingActivity::class.java.name }
        assertTrue(kept.readText(), kept.readText().contains("sn=NA1B2C3D") && kept.readText().contains("firstName=Ann"))
        assertTrue(prefs.checkIfRegistered())
    }

    @Test
    fun anEmptyOrMalformedFieldIsRefusedOnTheScreen() {
        prefs.serialNumber = "NA1B2C3D"   // as the drive's attach leaves it
        val screen = registrationScreen()
        register(screen, "", "Lee", "ann@example")
        Issue15.waitFor("the errors") { screen.findViewById<TextInputLayout>(R.id.email_text_input_layout).error != null }
        assertEquals(screen.getString(R.string.error_fname), screen.findViewById<TextInputLayout>(R.id.first_name_text_input_layout).error)
        assertEquals(screen.getString(R.string.error_email), screen.findViewById<TextInputLayout>(R.id.email_text_input_layout).error)
        assertEquals("", screen.findViewById<TextInputLayout>(R.id.last_name_text_input_layout).error ?: "")
        Thread.sleep(600)   // what a registration would wait before leaving
        Issue15.idle()
        assertEquals(null, Issue15.next(screen))
        assertFalse(kept.exists())
    }

    @Test
    fun offlineOrRefusedTheDetailsAreKeptAndSentAtTheNextStart() {
        prefs.serialNumber = "NA1B2C3D"
        Issue15.network(false)
        register(registrationScreen(), "Ann", "Lee", "ann@example.org")
        Issue15.waitFor("the details kept") { prefs.getRegistrationDetails().size == 1 }
        assertFalse(kept.exists())

        // The portal refuses what it lacks (here the serial number): the details are kept too.
        Issue15.network(true)
        prefs.serialNumber = ""
        register(registrationScreen(), "Bo", "Lee", "bo@example.org")
        Issue15.waitFor("the refused details kept") { prefs.getRegistrationDetails().size == 2 }
        assertFalse(kept.exists())

        // The next start sends what was kept: the one it accepts is kept at the portal.
        prefs.serialNumber = "NA1B2C3D"
        Issue15.provided<ExternalDriveManager>("providesExternalDriveManagerProvider").registerDriveIfRequired()
        Issue15.waitFor("the kept details sent") { prefs.getRegistrationDetails().isEmpty() }
        assertEquals(1, kept.readLines().size)
        assertTrue(kept.readText().contains("firstName=Ann"))
        assertTrue(prefs.checkIfRegistered())
    }
}
