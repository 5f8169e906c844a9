/*
 * Opens FileInfoActivity directly with the intent its startActivity helper builds from a file URI
 * paired with a java IO storage source. For a 600 by 400 phone photo, it expects every detail
 * label and value in screen order. For a 4096-byte all-zero song, it expects the duration
 * placeholder and that the thumbnail spinner is not left visible. Each test registers the phone
 * folder as the media stores and points HomeJobs.screen at the info window.
 */
package com.selnobex.tote.ui.home

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.ui.fileinfo.FileInfoActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The details of a phone photo, as the carousel's Info opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class FileInfoJobTest {

    @Test
    fun photoDetailsShowNamePathSizeDatesAndDimensions() {
        val phone = HomeJobs.phone()
        val photo = File(phone, "DCIM/photo.jpg").apply { parentFile!!.mkdirs() }
        photo.outputStream().use { Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
        stubs.phone.PhoneStores.register(HomeJobs.app, phone)
        val intent = FileInfoActivity.startActivity(Uri.fromFile(photo) to StorageSDKFileSource.javaIOSource(photo.path), HomeJobs.app)
        val info = Robolectric.buildActivity(FileInfoActivity::class.java, intent).setup().get()
        HomeJobs.screen = info.window.decorView
        // Size is the length divided by 1024 to two places, so 20480 bytes would give "20.00 KB".
        // The date comes from the file's own modified time in the default locale, so any run date
        // matches.
        val date = java.text.SimpleDateFormat("MM-dd-yyyy", java.util.Locale.getDefault()).format(java.util.Date(photo.lastModified()))
        // the media store's height and width, the app's order
        HomeJobs.expect(listOf("File details", "photo.jpg", "Type", ".jpg", "Size", "%.2f KB".format(photo.length() / 1024.0),
            "Resolution", "400 X 600", "Location", photo.path, "Date modified", date)) {
            // The whole list of shown text views must match, in order.
            HomeJobs.shown(info.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
        }
    }

    @Test
    fun songWithoutAReadableDurationDoesNotLeaveTheSpinnerUp() {
        val phone = HomeJobs.phone()
        val song = File(phone, "Music/song.mp3").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        stubs.phone.PhoneStores.register(HomeJobs.app, phone)
        val intent = FileInfoActivity.startActivity(Uri.fromFile(song) to StorageSDKFileSource.javaIOSource(song.path), HomeJobs.app)
        val info = Robolectric.buildActivity(FileInfoActivity::class.java, intent).setup().get()
        HomeJobs.screen = info.window.decorView
        HomeJobs.expect(listOf("Duration", "--:--:--")) {
            // Keeps the Duration label and the text right after it.
            HomeJobs.shown(info.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }.dropWhile { it != "Duration" }.take(2)
        }
        // no duration to show: the placeholder stays and the spinner does not
        val spinner = info.findViewById<View>(R.id.progress_thumbnail)!!
        // settle must report false for the spinner being visible.
        assertFalse(HomeJobs.settle { spinner.visibility == View.VISIBLE })
    }
}
