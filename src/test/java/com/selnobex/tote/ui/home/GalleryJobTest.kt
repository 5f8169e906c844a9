/*
 * Robolectric tests that put two real JPEGs on the phone or the drive and check how Home's Photos
 * page groups them. The photos helper dates the files 15 June 2019 and 15 June 2021. Each screen
 * test turns on media aggregation through the app graph, starts Home through HomeJobs and taps
 * "Photos". It then polls the pager's headers with expect, which settles the main looper until
 * they match. HostRig.cleanUp runs after every test, including the phone-only ones. The last test
 * calls PhoneDataProvider directly to check its first page.
 */
package com.selnobex.tote.ui.home

import android.graphics.Bitmap
import com.selnobex.tote.R
import com.selnobex.tote.dbinterface.phone.PHONE_STORAGE_TYPE
import com.selnobex.tote.dbinterface.phone.PhoneDataProvider
import com.selnobex.tote.ui.home.HomeJobs.expect
import com.selnobex.tote.ui.home.HomeJobs.tap
import com.selnobex.tote.ui.home.HomeJobs.texts
import com.selnobex.tote.utils.PrefsUtils
import android.widget.ImageView
import com.selnobex.tote.jobs.HostRig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.util.Calendar

/** The phone's photos on Home's gallery page, by month, year and day. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class GalleryJobTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun cleanUp() = HostRig.cleanUp()

    @Test
    fun phonePhotosAreGroupedByMonthYearAndDay() {
        val phone = HomeJobs.phone()
        photos(File(phone, "DCIM/Camera"))
        HomeJobs.injected<PrefsUtils>("prefsUtilsProvider").isMediaAggregationAllowed = true
        val home = HomeJobs.startHome(phone).get()
        val root = home.window.decorView
        tap(root, "Photos")
        // A lambda, so each poll reads the headers again; texts skips views that are not visible,
        // so only the shown page's headers count.
        val headers = { texts(root.findViewById(R.id.view_pager), R.id.text_header) }
        // Newest first: new.jpg (2021) comes before old.jpg (2019), and each month gets its own
        // header.
        expect(listOf("JUNE 2021", "JUNE 2019")) { headers() }
        // The shadow sends the options item straight to the activity without opening the overflow
        // menu.
        shadowOf(home).clickMenuItem(R.id.action_group_year)
        expect(listOf("2021", "2019")) { headers() }
        // the grouping stays when the user comes back to the page from another one
        root.findViewById<android.view.View>(R.id.action_documents).performClick()
        // The phone holds no documents, so the empty text is the sign that the documents page has
        // replaced Photos before the test taps back.
        expect(true) { home.getString(R.string.error_no_documents) in texts(root, R.id.text_nothing_found) }
        tap(root, "Photos")
        expect(listOf("2021", "2019")) { headers() }
        shadowOf(home).clickMenuItem(R.id.action_group_day)
        // Both files are dated 15 June at noon, so day grouping still gives one header per year.
        expect(listOf("15 JUNE 2021", "15 JUNE 2019")) { headers() }
    }

    @Test
    fun drivePhotosAreShownByMonthWithTheirThumbnails() {
        HomeJobs.injected<PrefsUtils>("prefsUtilsProvider").isMediaAggregationAllowed = true
        // The photos are written into the drive volume's DCIM by the onDrive callback, before the
        // drive is attached.
        val home = HomeJobs.startHomeOnDrive(tmp.root) { photos(File(it, "DCIM")) }
        val root = home.window.decorView
        // Waits for the drive's scan to finish before opening Photos.
        HomeJobs.driveIndexed()
        tap(root, "Photos")
        expect(listOf("JUNE 2021", "JUNE 2019")) { texts(root.findViewById(R.id.view_pager), R.id.text_header) }
        // Counts only the shown thumbnails whose drawable has been set.
        val thumbnails = { HomeJobs.shown(root).filter { it.id == R.id.image_thumbnail }.count { (it as ImageView).drawable != null } }
        expect(2, thumbnails)   // each photo read from the drive through the storage SDK
    }

    @Test
    fun theFirstPageOfPhonePhotosHoldsNoMoreThanItsLimit() {
        val phone = HomeJobs.phone()
        photos(File(phone, "DCIM/Camera"))
        stubs.phone.PhoneStores.register(HomeJobs.app, phone)
        // Asked of the provider with no screen involved; the expected list below has one name, so
        // this page holds a single entry.
        val page = PhoneDataProvider(HomeJobs.app).getGalleryData(PHONE_STORAGE_TYPE.STORAGE_TYPE_PHONE, 0, 0, 1)
        // The newer photo is the one kept, so the page starts from the newest date.
        assertEquals(listOf("new.jpg"), page.first!!.map { File(it.path).name })
    }

    /**
     * Writes old.jpg (2019) and new.jpg (2021) as real compressed JPEGs, so image decoders can
     * read them.
     */
    private fun photos(folder: File) {
        folder.mkdirs()
        for ((name, year) in listOf("old.jpg" to 2019, "new.jpg" to 2021)) {
            File(folder, name).apply {
                outputStream().use { Bitmap.createBitmap(900, 700, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, it) }
                // clear() zeroes every field first, so the time is exactly 12:00:00.000 local on
                // 15 June, with no leftover seconds from now.
                setLastModified(Calendar.getInstance().apply { clear(); set(year, Calendar.JUNE, 15, 12, 0) }.timeInMillis)
            }
        }
    }
}
