/*
 * Starts DocumentPickActivity the way another app's GET_CONTENT request would, and checks what it
 * returns. The first test sets a sticky battery level, an empty SIM operator name, the manifest's
 * FileProvider, a text file on external storage and the post-registration flag. It then polls
 * until the file's row appears, taps it and reads the returned content URI back through the
 * ContentResolver. The second test leaves the flag unset and expects an immediate cancel. find
 * maps a shown name to its RecyclerView row.
 */
package com.selnobex.tote.ui.documentpicker

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Environment
import android.os.Looper
import android.preference.PreferenceManager
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.tote.utils.PrefsUtils
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Another app asks the app for a file (GET_CONTENT): the user taps one and the caller reads the URI handed back. */
@RunWith(RobolectricTestRunner::class)
class DocumentPickActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aPhoneFilePickedForAnotherAppComesBackAsAReadableUri() {
        // A sticky broadcast stays stored, so a later battery registration receives level 80 at
        // once.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80))
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimOperatorName("")
        // the manifest's FileProvider, as the system installs it
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(app.packageManager.resolveContentProvider("com.selnobex.tote", PackageManager.GET_META_DATA))
        val bytes = "picked by another app".toByteArray()
        File(Environment.getExternalStorageDirectory(), "note.txt").writeBytes(bytes)
        // a user who has been through registration
        PrefsUtils(PreferenceManager.getDefaultSharedPreferences(app)).userMovedFromTelemetaryToHome = true

        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
            .setClassName(app, DocumentPickActivity::class.java.name)
        val picker = Robolectric.buildActivity(DocumentPickActivity::class.java, intent).setup().get()
        var row: View? = null
        // The loop makes up to 250 passes of 20 ms, about 5 s. Idling runs posted main-thread
        // work, and the sleep lets real time pass for anything else.
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            row = find(picker.window.decorView, "note.txt")
            if (row != null) break
            Thread.sleep(20)
        }
        assertNotNull(row)
        row!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val uri = shadowOf(picker).resultIntent.data!!
        assertEquals("content", uri.scheme)
        // Reading through the ContentResolver goes via the FileProvider built above, and the bytes
        // must match the file exactly.
        assertArrayEquals(bytes, app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
    }

    @Test
    fun beforeRegistrationThePickerClosesWithoutAResult() {
        // Robolectric gives each test a fresh application, so the registration flag set in the
        // other test is absent here.
        val picker = Robolectric.buildActivity(DocumentPickActivity::class.java,
            Intent(Intent.ACTION_GET_CONTENT).setType("*/*").setClassName(app, DocumentPickActivity::class.java.name)).setup().get()
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
    }

    /** The row of a list that shows the text. */
    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) {
            var row: View = view
            // Climbs to the direct child of the RecyclerView. If the top of the hierarchy is
            // reached first, the parent is not a View and null comes back.
            while (row.parent !is RecyclerView) row = row.parent as? View ?: return null
            return row
        }
        // Searches depth first, and the first match found wins.
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
