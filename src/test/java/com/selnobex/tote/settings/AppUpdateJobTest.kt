/*
 * Runs the in-app update against servers run from the temporary folder, which list the old and new
 * versions and serve a 70,000-byte file as the APK. updateTapped waits for the update screen to
 * offer "Update now", taps it, catches the AppUpdateDownloadService intent and starts that service
 * by hand. The tests then check the installer intent and the downloaded bytes, or the toast shown
 * when the MD5 differs. Another test checks that the screen's view model leaves the event bus once
 * the screen is destroyed.
 */
package com.selnobex.tote.settings

import android.content.Intent
import android.widget.Button
import com.selnobex.tote.R
import com.selnobex.tote.jobs.HostRig
import com.selnobex.tote.services.AppUpdateDownloadService
import com.selnobex.tote.ui.appupdate.AppUpdateActivity
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.StandInServers

/** The app update checked, downloaded, its MD5 verified and handed to the installer. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateJobTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private lateinit var servers: AutoCloseable
    /**
     * Each byte is i * 7 cut to a byte, so the downloaded copy can be compared byte for byte.
     */
    private val apk = ByteArray(70_000) { (it * 7).toByte() }

    @Before
    fun startServers() {
        val dir = File(tmp.root, "servers/app-update").apply { mkdirs() }
        File(dir, "tote-update.apk").writeBytes(apk)
        // The new version is above the old one, so an update is offered.
        File(dir, "update.properties").writeText("old-Version=01.00.00.00\nnew-Version=01.00.00.21\n")
        // Started after the files are written, so the servers find them.
        servers = StandInServers.start(File(tmp.root, "servers"))
    }

    @After
    fun stop() {
        servers.close()
        SettingsRig.cleanUp()
    }

    /** The update screen showing the update, "Update now" tapped: the download service the app started, run as the system runs it. */
    private fun updateTapped(beforeDownload: () -> Unit = {}) {
        SettingsRig.phone()
        val screen = SettingsRig.start(AppUpdateActivity::class.java)
        val button = screen.findViewById<Button>(R.id.btn_update)
        // Waits while the check runs: the button must be shown, enabled and labelled with the
        // "Update now" text.
        SettingsRig.waitFor("the update offered") { button.isShown && button.isEnabled && button.text == screen.getString(R.string.message_update_now) }
        button.performClick()
        var download: Intent? = null
        // Each call takes one recorded intent, so the poll keeps taking them until the download
        // service's appears.
        SettingsRig.waitFor("the download started") {
            download = shadowOf(SettingsRig.app).nextStartedService
            download?.component?.className == AppUpdateDownloadService::class.java.name
        }
        // Runs after the download is requested and before the service runs, the last point at
        // which the served file can change.
        beforeDownload()
        Robolectric.buildService(AppUpdateDownloadService::class.java, download).create().startCommand(0, 1)
    }

    @Test
    fun theUpdateIsDownloadedVerifiedAndHandedToTheInstaller() {
        updateTapped()
        var install: Intent? = null
        SettingsRig.waitFor("the installer started") { install = shadowOf(SettingsRig.app).nextStartedActivity; install != null }
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        val file = File(SettingsRig.app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "seagate-tote/tote-update.apk")
        // The content URI is the provider's root followed by the file's absolute path.
        assertEquals("content://com.selnobex.tote/root" + file.absolutePath, install!!.data.toString())
        // The whole file arrived unchanged.
        assertArrayEquals(apk, file.readBytes())
    }

    @Test
    fun aClosedUpdateScreenNoLongerHearsTheDownload() {
        SettingsRig.phone()
        // Started through HostRig so the controller can take it through destroy by hand.
        val screen = HostRig.start(AppUpdateActivity::class.java)
        val viewModel = screen.get().viewModel
        // A full teardown, after which the view model must no longer be registered.
        screen.pause().stop().destroy()
        assertFalse(SettingsRig.provided<EventBus>("provideEventBusProvider").isRegistered(viewModel))
    }

    @Test
    fun aDownloadThatDoesNotMatchTheListedMd5IsRefused() {
        // the file on the server changes after the list was read: the download's MD5 differs from the listed one
        updateTapped { File(tmp.root, "servers/app-update/tote-update.apk").writeBytes(apk.copyOf(69_000)) }
        val refused = SettingsRig.app.getString(R.string.mesage_update_curropted)
        SettingsRig.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == refused }
        // After the refusal, no installer was started.
        assertNull(shadowOf(SettingsRig.app).nextStartedActivity)
    }
}
