/*
 * Drives the image carousel the way a user does, checking both the toolbar title and the files on
 * disk after each action. The first test opens DCIM in Folders, taps a photo, then swipes,
 * renames, opens the info screen and deletes. The second installs SdCardShadow over a temporary
 * card directory and points the folder navigator at the card. It then checks that confirming a
 * rename there starts the system folder picker. Robolectric does not launch started activities, so
 * each test pops the intent and builds the carousel itself. It also sets HomeJobs.screen so settle
 * draws the carousel.
 */
package com.selnobex.tote.ui.home

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.ui.fileinfo.FileInfoActivity
import com.selnobex.tote.ui.home.HomeJobs.expect
import com.selnobex.tote.ui.home.HomeJobs.tap
import com.selnobex.tote.ui.home.HomeJobs.texts
import com.selnobex.tote.ui.imagecarousel.ImageCarouselActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A photo tapped in Folders opens the carousel: swipe, rename, info, delete. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ImageCarouselJobTest {

    @Test
    fun photosAreSwipedRenamedShownAndDeleted() {
        // phone() empties the root, so DCIM holds only the two photos written next.
        val phone = HomeJobs.phone()
        val dcim = File(phone, "DCIM").apply { mkdirs() }
        for (name in listOf("a.jpg", "b.jpg")) File(dcim, name).outputStream().use {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it)
        }
        val home = HomeJobs.startHome(phone).get()
        tap(home.window.decorView, "DCIM")
        // The Folders list shows the names in alphabetical order, a.jpg first.
        expect(listOf("a.jpg", "b.jpg")) { texts(home.window.decorView, R.id.text_name) }
        tap(home.window.decorView, "a.jpg")
        // Pops the intent that the tap sent; nothing is running yet.
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(ImageCarouselActivity::class.java.name, opened.component!!.className)
        val carousel = Robolectric.buildActivity(ImageCarouselActivity::class.java, opened).setup().get()
        // settle draws HomeJobs.screen on each step; without this the pager's page scroll would
        // not run.
        HomeJobs.screen = carousel.window.decorView
        val pager = carousel.findViewById<ViewPager>(R.id.image_view_pager)
        // Read again on every call, since the title changes with the page.
        val title = { carousel.findViewById<Toolbar>(R.id.toolbar).title?.toString() }
        val actions = carousel.findViewById<ViewGroup>(R.id.layout_file_actions)
        expect("a.jpg", title)

        // Page 1 holds b.jpg, the second photo in the list.
        pager.currentItem = 1
        expect("b.jpg", title)

        // Index 2 of the action row is rename; the index follows the child order in
        // layout_file_actions.
        actions.getChildAt(2).performClick()   // rename
        // The dialog can appear only after queued work runs, so the test waits for it instead of
        // reading it at once.
        HomeJobs.settle { ShadowDialog.getLatestDialog() is AlertDialog }
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        rename.findViewById<EditText>(R.id.edit_text_input).setText("c")
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Sorted so the check does not depend on the file system's order; the typed "c" gets the
        // .jpg extension, giving c.jpg.
        expect(listOf("a.jpg", "c.jpg")) { dcim.list()!!.sorted() }
        // The carousel stays on the renamed photo and shows its new name.
        expect("c.jpg", title)

        shadowOf(carousel).clickMenuItem(R.id.action_info)
        // peek does not consume the intent, so the next line can still pop it.
        HomeJobs.settle { shadowOf(carousel).peekNextStartedActivity() != null }
        assertEquals(FileInfoActivity::class.java.name, shadowOf(carousel).nextStartedActivity.component!!.className)

        actions.getChildAt(3).performClick()   // delete
        // Waits for the button text, not just any AlertDialog, because getLatestDialog may still
        // return the rename dialog until the delete confirmation is built.
        HomeJobs.settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.text == carousel.getString(R.string.action_ok) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Only a.jpg remains, and the carousel falls back to it.
        expect(listOf("a.jpg")) { dcim.list()!!.sorted() }
        expect("a.jpg", title)
    }

    /** A photo on the SD card renamed before the app may write there: the user's OK opens the folder picker. */
    @Test
    @Config(shadows = [stubs.phone.SdCardShadow::class])
    fun renamingOnTheSdCardAsksForTheCard() {
        val phone = HomeJobs.phone()
        val card = kotlin.io.path.createTempDirectory("sdcard").toFile()
        File(card, "DCIM").mkdirs()
        File(card, "DCIM/s.jpg").outputStream().use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
        // A static read by the shadow; it is set before Home starts, so the app sees a card from
        // its first look at storage.
        stubs.phone.SdCardShadow.card = card // the phone with a card put in
        try {
            val home = HomeJobs.startHome(phone).get()
            // After reset() empties the stack, the card's DCIM is pushed as the current folder, in
            // place of tapping through Folders.
            HomeJobs.injected<FolderNavigator>("folderNavigatorProvider").apply { reset(); pushToStack(StorageSDKFileSource.javaIOSource(File(card, "DCIM").path)) }
            expect(listOf("s.jpg")) { texts(home.window.decorView, R.id.text_name) }
            tap(home.window.decorView, "s.jpg")
            val carousel = Robolectric.buildActivity(ImageCarouselActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            HomeJobs.screen = carousel.window.decorView
            carousel.findViewById<ViewGroup>(R.id.layout_file_actions).getChildAt(2).performClick()   // rename
            HomeJobs.settle { ShadowDialog.getLatestDialog() is AlertDialog }
            val rename = ShadowDialog.getLatestDialog() as AlertDialog
            rename.findViewById<EditText>(R.id.edit_text_input).setText("t")
            rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The identity check skips the rename dialog that is still the latest; it waits for a
            // new AlertDialog that is showing.
            HomeJobs.settle { ShadowDialog.getLatestDialog().let { it !== rename && it is AlertDialog && it.isShowing } }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            HomeJobs.settle { shadowOf(carousel).peekNextStartedActivityForResult() != null }
            // A null result here fails the assertion rather than throwing.
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(carousel).nextStartedActivityForResult?.intent?.action)
        } finally {
            // In finally, so the static is cleared even when an assertion fails and later tests
            // see no card.
            stubs.phone.SdCardShadow.card = null
        }
    }
}
