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
import com.selnobex.tote.utils.PrefsUtils
import java.io.File
import org.robolectric.RuntimeEnvironment
import com.selnobex.tote.jobs.HostRig

/** Shared setup of the settings tests: the phone's part, the drive attached, waiting, screens started. */
object SettingsRig {
    val app get() = RuntimeEnvironment.getApplication()

    /** What a phone gives (battery, no SIM, storage permission, WorkManager), then a returning user's app. */
    fun phone() {
        HostRig.phone()
        prefs.isTermsAccepted = true
    }

    /** A drive folder with the given volumes (and `.drive/state` lines), plugged in and attached as the app does it. */
    fun drive(parent: File, volumes: List<String>, vararg state: String): File {
        File(parent, "NA1B2C3D/.drive").mkdirs()
        File(parent, "NA1B2C3D/.drive/state").writeText("serial=NA1B2C3D\n" + state.joinToString("\n"))
        val folder = HostRig.drive(parent, "NA1B2C3D", *volumes.toTypedArray())
        prefs.addSerialNumberToSerialNumberList("NA1B2C3D")
        HostRig.attach()
        return folder
    }

    fun <T> provided(field: String): T = HostRig.provided(field)

    val prefs get() = provided<PrefsUtils>("prefsUtilsProvider")

    fun waitFor(what: String, condition: () -> Boolean) = HostRig.waitFor(what, condition)

    fun idle() = HostRig.idle()

    fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)): T = HostRig.start(type, intent).get()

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
    fun cleanUp() = HostRig.cleanUp()
}
