/*
 * Builds a phone with two tagged MP3 files and checks Home's music page across its four tabs. It
 * then opens an album and plays its song. The tags are written into the files with jaudiotagger.
 * The genre is also handed to ShadowMediaMetadataRetriever, which is what the platform retriever
 * returns in tests. Services the app starts are created by HomeJobs.deliverStartedServices and
 * kept in its shared map, and the @After step destroys and forgets them.
 */
package com.selnobex.tote.ui.home

import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.selnobex.tote.ui.home.HomeJobs.expect
import com.selnobex.tote.ui.home.HomeJobs.texts
import com.selnobex.tote.ui.musicdetailscreen.MusicDetailActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import com.selnobex.tote.R
import com.selnobex.tote.ui.home.HomeJobs.tap
import com.selnobex.tote.utils.PrefsUtils
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.FieldKey
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** The phone's songs on Home's music page, by song, album, artist and genre. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MusicBrowserJobTest {
    /**
     * HomeJobs is a process-wide object, so without this the next test would reuse a service
     * controller built for this test's application.
     */
    @After
    fun stopServices() {
        // Each controller was created once by deliverStartedServices.
        HomeJobs.services.values.forEach { it.destroy() }
        HomeJobs.services.clear()
    }

    @Test
    fun songsAlbumsArtistsAndGenresOfThePhone() {
        val phone = HomeJobs.phone()
        val music = File(phone, "Music").apply { mkdirs() }
        // 400 blocks of 417 bytes, each starting with the same four bytes.
        val frames = ByteArray(417 * 400)
        for (i in frames.indices step 417) byteArrayOf(-1, -5, -112, 100).copyInto(frames, i)
        for ((name, tags) in listOf("a.mp3" to listOf("Alpha", "Ann", "First", "Jazz"), "b.mp3" to listOf("Beta", "Bob", "Second", "Rock"))) {
            val file = File(music, name).apply { writeBytes(frames) }
            AudioFileIO.read(file).apply {
                tagOrCreateAndSetDefault.apply {
                    setField(FieldKey.TITLE, tags[0]); setField(FieldKey.ARTIST, tags[1]); setField(FieldKey.ALBUM, tags[2]); setField(FieldKey.GENRE, tags[3])
                }
                commit()
            }
            // what the phone's own media retriever reads from the file
            ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_GENRE, tags[3])
        }
        HomeJobs.injected<PrefsUtils>("prefsUtilsProvider").isMediaAggregationAllowed = true
        val home = HomeJobs.startHome(phone).get()
        val root = home.window.decorView
        root.findViewById<android.view.View>(R.id.action_music).performClick()
        val tabs = root.findViewById<View>(R.id.viewpager)
        // the four tabs, side by side: songs (with their artists), albums, artists, genres
        expect(listOf("a.mp3", "b.mp3", "First", "Second", "Ann", "Bob", "Jazz", "Rock")) { texts(tabs, R.id.text_name) }
        // Songs show their artist under the name; albums, artists and genres show a count. Each
        // tag value occurs in one file only, so all four counts read "1 song": 2 + 4 = 6 entries.
        assertEquals(listOf("Ann", "Bob", "1 song", "1 song", "1 song", "1 song"), texts(tabs, R.id.text_date))

        // Tapping the album starts the detail screen, which the test pops and builds below.
        tap(tabs, "Second")
        val album = shadowOf(home).nextStartedActivity
        val detail = Robolectric.buildActivity(MusicDetailActivity::class.java, album).setup().get()
        HomeJobs.screen = detail.window.decorView
        // Only b.mp3 is tagged with the album "Second".
        expect(listOf("b.mp3")) { texts(detail.window.decorView, R.id.text_name) }
        assertEquals("Second", (detail.findViewById<Toolbar>(R.id.toolbar)).title)
        tap(detail.window.decorView, "b.mp3")
        // the queue plays, and the mini player at the foot of the screen shows the song
        expect("b") { detail.findViewById<TextView>(R.id.title)?.text?.toString() }
    }
}
