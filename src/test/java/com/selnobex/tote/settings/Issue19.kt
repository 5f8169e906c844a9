package com.selnobex.tote.settings

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.tote.R
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import com.galmefen.storage_sdk.DeviceManager
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.injection.component.DaggerEmpowerDriveAppComponent
import com.selnobex.tote.utils.PrefsUtils
import java.io.File
import java.time.Duration
import javax.inject.Provider
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.storagesdk.StandInDrive
import com.selnobex.tote.jobs.Issue15

/** Shared setup of issue 19's tests (settings): the phone's part, the drive attached, waiting, screens started. */
object Issue19 {
    val app get() = RuntimeEnvironment.getApplication()

    /** What a phone gives (battery, no SIM, storage permission, WorkManager), then a returning user's app. */
    fun phone() {
        Issue15.phone()
        prefs.isTermsAccepted = true
    }

    /** A drive folder with the given volumes (and `.drive/state` lines), plugged in and attached as the app does it. */
    fun drive(parent: File, volumes: List<String>, vararg state: String): File {
        val folder = File(parent, "NA1B2C3D")
        volumes.forEach { File(folder, it).mkdirs() }
        File(folder, ".drive").mkdirs()
        File(folder, ".drive/state").writeText("serial=NA1B2C3D\n" + state.joinToString("\n"))
        StandInDrive.plugIn(app, folder)
        prefs.addSerialNumberToSerialNumberList("NA1B2C3D")
        val manager = provided<ExternalDriveManager>("providesExternalDriveManagerProvider")
        manager.initializeUsbDevice()
        waitFor("the drive attached") { manager.isDeviceManagerInitialized }
        return folder
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> provided(field: String): T = (DaggerEmpowerDriveAppComponent::class.java.getDeclaredField(field)
        .apply { isAccessible = true }.get(DaggerComponentManager.appComponent) as Provider<T>).get()

    val prefs get() = provided<PrefsUtils>("prefsUtilsProvider")

    /** Runs the main looper and lets background work go on until the condition holds (20 s at most). */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    private val started = ArrayList<ActivityController<out Activity>>()

    fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().also { started += it; idle() }.get()

    /** Taps the row (the clickable view holding it) that shows this text, once shown. */
    fun tap(activity: Activity, text: String) {
        val found = ArrayList<View>()
        waitFor("a row \"$text\"") {
            activity.window.decorView.findViewsWithText(found.apply { clear() }, text, View.FIND_VIEWS_WITH_TEXT)
            found.any { it.isShown && (it as TextView).text.toString() == text }.also {
                // not on the screen yet: the list swiped up
                if (!it) activity.findViewById<RecyclerView>(R.id.settings_recycler_view)?.scrollBy(0, 300)
            }
        }
        var row: View = found.first { it.isShown && (it as TextView).text.toString() == text }
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        idle()
    }

    /** Presses the positive button of the dialog on top. */
    fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** After a test: the screens ended (the event bus is one per process) and the storage SDK let go. */
    fun cleanUp() {
        started.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        started.clear()
        DeviceManager.cleaning(null)
    }
}
