package com.selnobex.tote.settings

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.selnobex.tote.AppConstants
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.R
import com.selnobex.tote.jobs.HostRig
import com.selnobex.tote.repository.StorageSDKVolumeRepository
import com.selnobex.tote.ui.reportproblem.ReportAProblemActivity
import com.selnobex.tote.ui.settings.SettingsActivity
import com.selnobex.tote.ui.settings.about.AboutActivity
import com.selnobex.tote.ui.settings.language.LanguageActivity
import com.selnobex.tote.ui.welcome.WelcomeActivity
import com.selnobex.tote.utils.Constant
import java.io.File
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Help, restarting the drive, about and legal links, reporting a problem and the language, from the settings screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsRowsJobTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun cleanUp() = SettingsRig.cleanUp()

    /**
     * Phone, then drive, then screen, so the settings screen opens with the drive already
     * attached.
     */
    private fun settingsWithDrive(): SettingsActivity {
        SettingsRig.phone()
        SettingsRig.drive(tmp.root, listOf("TOTE"), "mcu=01.00.00.00", "jmicron=01.02.03.04")
        return SettingsRig.start(SettingsActivity::class.java)
    }

    /** The screen the given one started, started in turn. */
    private fun <T : android.app.Activity> next(from: android.app.Activity, type: Class<T>): T {
        // Takes the first intent the source started and checks its class before starting it, so a
        // wrong screen fails here rather than later.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return SettingsRig.start(type, intent)
    }

    /**
     * Pairs the action and data string of the next started intent, for comparison against
     * ACTION_VIEW and a page address.
     */
    private fun viewed(from: android.app.Activity) = shadowOf(from).nextStartedActivity.let { it.action to it.dataString }

    @Test
    fun helpOpensTheOnlineManual() {
        val screen = settingsWithDrive()
        SettingsRig.tap(screen, screen.getString(R.string.settings_help))
        assertEquals(Intent.ACTION_VIEW to Constant.URL_MANUAL_VR_POWER_DRIVE, viewed(screen))
    }

    @Test
    fun offlineHelpOffersTheManualOnTheDriveOrTellsItIsMissing() {
        val screen = settingsWithDrive()
        // The manual is placed under the volume's UserManual folder, where this test expects
        // offline help to find it.
        val manual = File(tmp.root, "NA1B2C3D/TOTE/UserManual").apply { mkdirs() }
        File(manual, "UserManual.pdf").writeText("%PDF-1.4")
        // the drive's volumes listed, as the home screen lists them
        HostRig.result(SettingsRig.provided<StorageSDKVolumeRepository>("provideStorageSDKVolumeRepositoryProvider").fetchVolumes())
        // With the network off, help takes the offline path instead of opening the online page.
        HostRig.network(false)
        SettingsRig.tap(screen, screen.getString(R.string.settings_help))
        // The offer dialog must be showing before confirm() presses its positive button.
        SettingsRig.waitFor("the offer") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // the open-with sheet for the manual (it closes itself once it has handed the copy on: here, with no
        // app for PDFs, to the store), so its creation is what is looked for
        var opened: String? = null
        (screen as FragmentActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) { opened = f.tag }
        }, false)
        SettingsRig.confirm()
        assertEquals("open_with_dialog", opened)
        // With the manual removed, the same tap has to report it missing instead.
        manual.deleteRecursively()
        SettingsRig.tap(screen, screen.getString(R.string.settings_help))
        // The expected text carries the connected drive's name from preferences.
        val missing = screen.getString(R.string.message_user_manual_missing).format(SettingsRig.prefs.connectedDeviceName)
        SettingsRig.waitFor("the manual told missing") {
            // 1 is View.FIND_VIEWS_WITH_TEXT; any match means the missing-manual text is in the
            // latest dialog.
            ArrayList<android.view.View>().also { ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(it, missing, 1) }.isNotEmpty()
        }
    }

    @Test
    fun theDriveIsRestarted() {
        val screen = settingsWithDrive()
        val manager = SettingsRig.provided<ExternalDriveManager>("providesExternalDriveManagerProvider")
        SettingsRig.tap(screen, screen.getString(R.string.settings_restart))
        SettingsRig.confirm()
        // The restart has finished when settings is finishing and the drive manager reports its
        // device manager initialised again.
        SettingsRig.waitFor("the drive closed and attached again") { screen.isFinishing && manager.isDeviceManagerInitialized }
    }

    @Test
    fun aboutOpensTheLegalPages() {
        val settings = settingsWithDrive()
        SettingsRig.tap(settings, settings.getString(R.string.settings_about))
        val about = next(settings, AboutActivity::class.java)
        // Each label tapped on the About screen must start a view of its own page; viewed takes
        // those intents one by one in tap order.
        mapOf(R.string.label_terms_n_conditions to Constant.URL_TERMS, R.string.label_eula to Constant.URL_EULA,
            R.string.label_privacy to Constant.URL_PRIVACY).forEach { (label, url) ->
            SettingsRig.tap(about, about.getString(label))
            assertEquals(Intent.ACTION_VIEW to url, viewed(about))
        }
    }

    @Test
    fun aProblemIsReportedByMailWithTheReportAndTheDrivesVersions() {
        val settings = settingsWithDrive()
        // a mail app on the phone
        val mailto = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppConstants.SEAGATE_SUPPORT_MAIL))
        shadowOf(SettingsRig.app.packageManager).addResolveInfoForIntent(mailto, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.mail"; name = "Compose" }
        })
        SettingsRig.tap(settings, settings.getString(R.string.settings_report_problem))
        val screen = next(settings, ReportAProblemActivity::class.java)
        screen.findViewById<android.view.View>(R.id.report_problem_button)!!.performClick()
        val mail = shadowOf(screen).nextStartedActivity
        // Compared by action and data only; the extras are checked below.
        assertEquals(mailto.action to mailto.data, mail.action to mail.data)
        val report = mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("FeedbackReport.txt", report.lastPathSegment)
        // Opening and closing the stream shows that the attached Uri resolves through the content
        // resolver.
        SettingsRig.app.contentResolver.openInputStream(report)!!.close()
        // The versions come from the state lines that settingsWithDrive wrote for the drive.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("JMicron version: 01.02.03.04\nMcu version: 01.00.00.00"))
        screen.findViewById<android.view.View>(R.id.customer_support_button)!!.performClick()
        assertEquals(Intent.ACTION_VIEW to Constant.URL_SUPPOERTED_DEVICE, viewed(screen))
    }

    @Test
    fun withoutAMailAppTheUserIsToldAndWithoutADriveNoVersionsAreSent() {
        SettingsRig.phone()
        // No drive is attached and no mail app is registered yet.
        val screen = SettingsRig.start(ReportAProblemActivity::class.java)
        screen.findViewById<android.view.View>(R.id.report_problem_button)!!.performClick()
        // With nothing to resolve mailto, the screen shows the install-a-mail-client toast.
        assertEquals(screen.getString(R.string.message_install_mail_client), ShadowToast.getTextOfLatestToast())
        shadowOf(SettingsRig.app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppConstants.SEAGATE_SUPPORT_MAIL)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.mail"; name = "Compose" } })
        screen.findViewById<android.view.View>(R.id.report_problem_button)!!.performClick()
        // Now a mail app is present, but with no drive attached the text has no version lines.
        assertFalse(shadowOf(screen).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT)!!.contains("version"))
    }

    @Test
    fun theChosenLanguageIsKeptAndTheAppStartsAgainInIt() {
        val settings = settingsWithDrive()
        SettingsRig.tap(settings, settings.getString(R.string.change_locale_to))
        val screen = next(settings, LanguageActivity::class.java)
        // German is chosen, then confirmed in the dialog that follows.
        SettingsRig.tap(screen, screen.getString(R.string.language_label_german))
        SettingsRig.confirm()
        val restart = shadowOf(screen).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, restart.component!!.className)
        // CLEAR_TASK is set, so the restart replaces the screens that were open.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // the screens now follow German; the resources hold the default (English) texts only
        val again = SettingsRig.start(SettingsActivity::class.java)
        // The choice is kept: a freshly started settings screen comes up in the German (Germany)
        // locale.
        assertEquals(Locale.GERMANY, again.resources.configuration.locales[0])
        assertEquals("Settings", again.supportActionBar!!.title)
    }
}
