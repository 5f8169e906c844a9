package com.selnobex.tote.ui.home

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.selnobex.tote.R
import com.selnobex.tote.jobs.HostRig
import com.selnobex.tote.ui.home.HomeJobs.expect
import com.selnobex.tote.ui.home.HomeJobs.tap
import com.selnobex.tote.ui.home.HomeJobs.texts
import com.selnobex.tote.ui.videoviewer.VideoViewerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** A video on the drive, tapped in Folders, plays in VideoViewerActivity through the storage SDK's media server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class VideoJobTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun cleanUp() = HostRig.cleanUp()

    @Test
    fun aDriveVideoTappedInFoldersPlays() {
        // No video encoder here: the clip holds MPEG audio frames, which ExoPlayer finds by their content.
        val clip = ByteArray(417 * 400).also { for (i in it.indices step 417) byteArrayOf(-1, -5, -112, 100).copyInto(it, i) }
        val home = HomeJobs.startHomeOnDrive(tmp.root) { File(it, "clip.mp4").writeBytes(clip) }
        expect(listOf("clip.mp4")) { texts(home.window.decorView, R.id.text_name) }
        tap(home.window.decorView, "clip.mp4")
        val openWith = { (home.supportFragmentManager.findFragmentByTag("open_with_dialog") as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView }
        val app = HomeJobs.app.getString(R.string.app_name)
        HomeJobs.settle { openWith()?.let { HomeJobs.shown(it).any { v -> v is android.widget.TextView && v.text.toString() == app } } == true }
        tap(openWith()!!, app)   // the app's own player, among the apps that open the video
        var started: android.content.Intent? = null
        HomeJobs.settle { shadowOf(home).nextStartedActivity?.also { started = it }?.component?.className == VideoViewerActivity::class.java.name }
        assertEquals(VideoViewerActivity::class.java.name, started?.component?.className)
        val viewer = Robolectric.buildActivity(VideoViewerActivity::class.java, started).setup().get()
        HomeJobs.screen = viewer.window.decorView
        val player = viewer.findViewById<PlayerView>(R.id.video_view).player!!
        expect(Player.STATE_READY) { player.playbackState }
        assertEquals(true, player.playWhenReady)
        assertEquals("http", player.currentMediaItem!!.playbackProperties!!.uri.scheme)
        // another app takes the sound for a while, then gives it back: the video goes on
        viewer.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertEquals(false, player.playWhenReady)
        viewer.onAudioFocusChange(android.media.AudioManager.AUDIOFOCUS_GAIN)
        assertEquals(true, player.playWhenReady)
    }
}
