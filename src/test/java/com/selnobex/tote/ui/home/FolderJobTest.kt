/*
 * Walks Home's Folders page over two sources: the phone folder from HomeJobs, and a drive volume
 * that startHomeOnDrive builds under a temporary folder. Each test lists the root, re-sorts
 * through the sort dialog, toggles between list and grid, opens nested folders by tapping names
 * and checks the breadcrumb and the empty-folder view. It then taps the root crumb to return. In
 * every expected root list the folders stay ahead of the files whatever the sort, and
 * HostRig.cleanUp runs after each test.
 */
package com.selnobex.tote.ui.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import com.selnobex.tote.R
import com.selnobex.tote.ui.home.HomeJobs.expect
import com.selnobex.tote.ui.home.HomeJobs.settle
import com.selnobex.tote.ui.home.HomeJobs.tap
import com.selnobex.tote.ui.home.HomeJobs.texts
import com.selnobex.tote.ui.home.categoryviews.FolderCategoryView
import com.selnobex.tote.jobs.HostRig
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** Browsing the folders of the phone from Home's Folders page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FolderJobTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun cleanUp() = HostRig.cleanUp()

    @Test
    fun phoneFoldersAreBrowsedSortedAndWalkedBackUpTheBreadcrumb() {
        val phone = HomeJobs.phone()
        File(phone, "DCIM/Camera").mkdirs()
        File(phone, "Empty").mkdirs()
        File(phone, "a.txt").apply { writeBytes(ByteArray(300)); setLastModified(1_500_000_000_000) }
        File(phone, "b.pdf").apply { writeBytes(ByteArray(5)); setLastModified(1_700_000_000_000) }
        // Sizes of 300, 5 and 100 bytes and times of 1.5, 1.7 and 1.6 × 10^12 ms give each sort a
        // distinct order.
        File(phone, "c.doc").apply { writeBytes(ByteArray(100)); setLastModified(1_600_000_000_000) }
        val home = HomeJobs.startHome(phone).get()
        val root = home.window.decorView
        val names = { texts(root, R.id.text_name) }
        expect(listOf("DCIM", "Empty", "a.txt", "b.pdf", "c.doc")) { names() }

        fun sortBy(which: Int, button: Int, expected: List<String>) {
            shadowOf(home).clickMenuItem(R.id.action_sort)
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            shadowOf(dialog).clickOnItem(which)
            dialog.getButton(button).performClick()
            expect(expected) { names() }
        }
        // 300 > 100 > 5 bytes gives a.txt, c.doc, b.pdf.
        sortBy(2, DialogInterface.BUTTON_NEGATIVE, listOf("DCIM", "Empty", "a.txt", "c.doc", "b.pdf")) // size, descending
        // 1.5 < 1.6 < 1.7 × 10^12 ms gives the same file order.
        sortBy(1, DialogInterface.BUTTON_POSITIVE, listOf("DCIM", "Empty", "a.txt", "c.doc", "b.pdf")) // date, ascending
        // The extensions doc, pdf, txt set this order.
        sortBy(4, DialogInterface.BUTTON_POSITIVE, listOf("DCIM", "Empty", "c.doc", "b.pdf", "a.txt")) // type
        // The folders reverse among themselves but stay ahead of the files.
        sortBy(0, DialogInterface.BUTTON_NEGATIVE, listOf("Empty", "DCIM", "c.doc", "b.pdf", "a.txt")) // name, descending

        val folderView = root.findViewById<FolderCategoryView>(R.id.folder_category_view)
        shadowOf(home).clickMenuItem(R.id.action_view_toggle)
        // Each toggle flips the folder view between list and grid.
        assertTrue(settle { !folderView.isLayoutListType })
        shadowOf(home).clickMenuItem(R.id.action_view_toggle)
        assertTrue(settle { folderView.isLayoutListType })

        tap(root, "DCIM")
        expect(listOf("Camera"), names)
        tap(root, "Camera")
        val crumbs = { texts(root.findViewById(R.id.folder_aware_path_view), R.id.tvFolder) }
        expect(listOf("robolectric", "DCIM", "Camera")) { crumbs() }
        // Camera holds nothing, so the empty-folder view shows.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.empty_folder_view).visibility)
        tap(root.findViewById(R.id.folder_aware_path_view), "robolectric")
        // Back at the root, the name-descending order chosen earlier still holds.
        expect(listOf("Empty", "DCIM", "c.doc", "b.pdf", "a.txt")) { names() }
        assertEquals(View.GONE, root.findViewById<View>(R.id.folder_aware_path_view).visibility)
        // isShown is false when the view or any ancestor is hidden, so this passes however it is
        // hidden.
        assertFalse(root.findViewById<View>(R.id.empty_folder_view).isShown)
    }

    @Test
    fun driveVolumeIsBrowsedSortedAndWalkedBackUpTheBreadcrumb() {
        // The block fills the volume's root folder.
        val home = HomeJobs.startHomeOnDrive(tmp.root) { alpha ->
            File(alpha, "Photos/2020").mkdirs()
            File(alpha, "a.txt").apply { writeBytes(ByteArray(300)); setLastModified(1_500_000_000_000) }
            File(alpha, "b.pdf").apply { writeBytes(ByteArray(5)); setLastModified(1_700_000_000_000) }
            File(alpha, "c.doc").apply { writeBytes(ByteArray(100)); setLastModified(1_600_000_000_000) }
        }
        val root = home.window.decorView
        val names = { texts(root, R.id.text_name) }
        expect(listOf("Photos", "a.txt", "b.pdf", "c.doc")) { names() }

        shadowOf(home).clickMenuItem(R.id.action_sort)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        shadowOf(dialog).clickOnItem(1)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // 1.7 > 1.6 > 1.5 × 10^12 ms gives b.pdf, c.doc, a.txt.
        expect(listOf("Photos", "b.pdf", "c.doc", "a.txt")) { names() } // date, descending

        val folderView = root.findViewById<FolderCategoryView>(R.id.folder_category_view)
        shadowOf(home).clickMenuItem(R.id.action_view_toggle)
        assertTrue(settle { !folderView.isLayoutListType })
        // Switching to grid leaves the date-descending order unchanged.
        expect(listOf("Photos", "b.pdf", "c.doc", "a.txt")) { names() }   // the files side by side in one strip
        tap(root, "Photos")
        expect(listOf("2020"), names)
        tap(root, "2020")
        val crumbs = { texts(root.findViewById(R.id.folder_aware_path_view), R.id.tvFolder) }
        // The root crumb reads ALPHA for the drive.
        expect(listOf("ALPHA", "Photos", "2020")) { crumbs() }
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.empty_folder_view).visibility)
        tap(root.findViewById(R.id.folder_aware_path_view), "ALPHA")
        // The date-descending order survives the trip back to the root.
        expect(listOf("Photos", "b.pdf", "c.doc", "a.txt")) { names() }
        assertFalse(root.findViewById<View>(R.id.empty_folder_view).isShown)
    }
}
