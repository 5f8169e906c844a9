/*
 * Opens RenameVolumeActivity for a drive with the single volume TOTE and works through its rename
 * dialog. renameDialog first turns media sorting off and marks the volume as already indexed, so
 * no index work delays the list. A new name must appear as a folder on the drive, with the old
 * folder gone. An empty name disables the confirm button, and the lowercase "tote" is refused with
 * an error while the folder keeps its name.
 */
package com.selnobex.tote.settings

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.selnobex.tote.R
import com.selnobex.tote.ui.renamevolume.RenameVolumeActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A drive volume renamed from the rename screen; an empty or unchanged name refused. */
@RunWith(RobolectricTestRunner::class)
class RenameVolumeJobTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun cleanUp() = SettingsRig.cleanUp()

    /** The rename screen with the drive's one volume, its rename dialog open. */
    private fun renameDialog(): Pair<File, AlertDialog> {
        SettingsRig.phone()
        SettingsRig.prefs.isMediaAggregationAllowed = false   // media sorting off: no index work to wait for
        SettingsRig.prefs.putDbFetchedForVolume("TOTE")        // the volume indexed at an earlier attach
        val drive = SettingsRig.drive(tmp.root, listOf("TOTE"))
        val screen = SettingsRig.start(RenameVolumeActivity::class.java)
        // The edit button exists only once the volume's row is listed, so its presence marks the
        // list as ready.
        SettingsRig.waitFor("the volume listed") { screen.findViewById<android.view.View>(R.id.ibtn_edit) != null }
        screen.findViewById<android.view.View>(R.id.ibtn_edit).performClick()
        SettingsRig.idle()
        // The latest dialog is the one the edit tap opened; the cast fails if it is not an
        // AlertDialog.
        return drive to ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun theVolumeIsRenamedOnTheDrive() {
        val (drive, dialog) = renameDialog()
        dialog.findViewById<EditText>(R.id.edit_text_input)!!.setText("HOLIDAY")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The rename shows on disk as a volume folder under the new name.
        SettingsRig.waitFor("the volume renamed on the drive") { File(drive, "HOLIDAY").isDirectory }
        assertFalse(File(drive, "TOTE").exists())
    }

    @Test
    fun anEmptyNameIsRefusedAndTheSameNameTold() {
        val (drive, dialog) = renameDialog()
        val field = dialog.findViewById<EditText>(R.id.edit_text_input)!!
        field.setText("")
        // With empty text the confirm button is disabled, so nothing can be sent.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        // This name differs from TOTE only in case; the button enables, so the refusal comes only
        // after the press.
        field.setText("tote")
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val layout = dialog.findViewById<TextInputLayout>(R.id.text_input_layout)!!
        SettingsRig.waitFor("the refusal shown") { !layout.error.isNullOrEmpty() }
        assertEquals(SettingsRig.app.getString(R.string.message_error_same_volume_name), layout.error.toString())
        // The refused rename leaves the volume folder under its old name.
        assertTrue(File(drive, "TOTE").isDirectory)
    }
}
