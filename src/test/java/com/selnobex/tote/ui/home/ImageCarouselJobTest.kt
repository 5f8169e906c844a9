package com.selnobex.tote.ui.home

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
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
        val phone = HomeJobs.phone()
        val dcim = File(phone, "DCIM").apply { mkdirs() }
        for (name in listOf("a.jpg", "b.jpg")) File(dcim, name).outputStream().use {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it)
        }
        val home = HomeJobs.startHome(phone).get()
        tap(home.window.decorView, "DCIM")
        expect(listOf("a.jpg", "b.jpg")) { texts(home.window.decorView, R.id.text_name) }
        tap(home.window.decorView, "a.jpg")
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(ImageCarouselActivity::class.java.name, opened.component!!.className)
        val carousel = Robolectric.buildActivity(ImageCarouselActivity::class.java, opened).setup().get()
        HomeJobs.screen = carousel.window.decorView
        val pager = carousel.findViewById<ViewPager>(R.id.image_view_pager)
        val title = { carousel.findViewById<Toolbar>(R.id.toolbar).title?.toString() }
        val actions = carousel.findViewById<ViewGroup>(R.id.layout_file_actions)
        expect("a.jpg", title)

        pager.currentItem = 1
        expect("b.jpg", title)

        actions.getChildAt(2).performClick()   // rename
        HomeJobs.settle { ShadowDialog.getLatestDialog() is AlertDialog }
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        rename.findViewById<EditText>(R.id.edit_text_input).setText("c")
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        expect(listOf("a.jpg", "c.jpg")) { dcim.list()!!.sorted() }
        expect("c.jpg", title)

        shadowOf(carousel).clickMenuItem(R.id.action_info)
        HomeJobs.settle { shadowOf(carousel).peekNextStartedActivity() != null }
        assertEquals(FileInfoActivity::class.java.name, shadowOf(carousel).nextStartedActivity.component!!.className)

        actions.getChildAt(3).performClick()   // delete
        HomeJobs.settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.text == carousel.getString(R.string.action_ok) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        expect(listOf("a.jpg")) { dcim.list()!!.sorted() }
        expect("a.jpg", title)
    }
}
