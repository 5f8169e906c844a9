/*
 * Places three documents in two phone folders, turns on media aggregation through the injected
 * PrefsUtils, opens Home's documents page and expects the names in a.pdf, b.txt, c.docx order. A
 * local sortBy reopens the sort dialog, picks an option by index, confirms with a button and waits
 * for the list to reorder.
 */
package com.selnobex.tote.ui.home

import android.app.AlertDialog
import android.content.DialogInterface
import com.selnobex.tote.R
import com.selnobex.tote.ui.home.HomeJobs.expect
import com.selnobex.tote.ui.home.HomeJobs.texts
import com.selnobex.tote.utils.PrefsUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** The phone's documents on Home's documents page, sorted by type. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DocumentsJobTest {

    @Test
    fun phoneDocumentsAreListedAndSortedByType() {
        val phone = HomeJobs.phone()
        File(phone, "Documents").mkdirs()
        File(phone, "Download").mkdirs()
        File(phone, "Documents/b.txt").writeText("notes")
        File(phone, "Documents/a.pdf").writeBytes(ByteArray(900))
        // "notes" is 5 bytes, so the sizes run 900, 50 and 5.
        File(phone, "Download/c.docx").writeBytes(ByteArray(50))
        HomeJobs.injected<PrefsUtils>("prefsUtilsProvider").isMediaAggregationAllowed = true
        val home = HomeJobs.startHome(phone).get()
        val root = home.window.decorView
        root.findViewById<android.view.View>(R.id.action_documents).performClick()
        // A lambda, so each poll re-reads the pager's current rows.
        val names = { texts(root.findViewById(R.id.view_pager), R.id.text_name) }
        expect(listOf("a.pdf", "b.txt", "c.docx"), names)
        fun sortBy(which: Int, button: Int, expected: List<String>) {
            shadowOf(home).clickMenuItem(R.id.action_sort)
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            shadowOf(dialog).clickOnItem(which)
            dialog.getButton(button).performClick()
            expect(expected, names)
        }
        // By extension docx, pdf, txt, the order is c.docx, a.pdf, b.txt.
        sortBy(3, DialogInterface.BUTTON_POSITIVE, listOf("c.docx", "a.pdf", "b.txt"))   // type
        // 900 > 50 > 5 bytes gives a.pdf, c.docx, b.txt.
        sortBy(2, DialogInterface.BUTTON_NEGATIVE, listOf("a.pdf", "c.docx", "b.txt"))   // size, descending
    }
}
