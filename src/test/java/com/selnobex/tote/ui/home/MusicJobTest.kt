/*
 * Plays songs the way a user does, from the phone and from the attached drive. The tests check the
 * playback service, the player screen, the notification and the saved preferences. Every song is
 * the same buffer, frames, written to disk. The player is read by reflection from the MusicService
 * instance that HomeJobs.deliverStartedServices created and kept. Tapping a song only queues
 * intents: playerScreen pops the player screen's intent and builds it. It also sets
 * HomeJobs.screen so settle keeps drawing it. After each test, services are destroyed and cleared
 * before HostRig is cleaned up.
 */
package com.selnobex.tote.ui.home

import android.content.Intent
import android.view.KeyEvent
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.selnobex.tote.R
import com.selnobex.tote.receivers.RemoteControlReceiver
import com.selnobex.tote.services.MusicService
import com.selnobex.tote.ui.home.HomeJobs.expect
import com.selnobex.tote.ui.home.HomeJobs.tap
import com.selnobex.tote.ui.home.HomeJobs.texts
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerActivity
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.musicutil.REPEAT_STATUS
import com.google.android.exoplayer2.Player
import com.selnobex.tote.jobs.HostRig
import org.junit.After
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** A song tapped in Folders plays in MusicService and MusicPlayerActivity follows it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MusicJobTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Services go first, then HostRig, so nothing is left running into the next test.
     */
    @After
    fun stopServices() {
        HomeJobs.services.values.forEach { it.destroy() }
        HomeJobs.services.clear()
        HostRig.cleanUp()
    }

    /** 400 silent MPEG-1 layer III frames, about ten seconds. */
    private val frames = ByteArray(417 * 400).also { for (i in it.indices step 417) byteArrayOf(-1, -5, -112, 100).copyInto(it, i) }

    /**
     * Null until MusicService has been started through deliverStartedServices; a getter, so each
     * read follows the service's current player field.
     */
    private val player get() = HomeJobs.services[MusicService::class.java.name]?.get()?.let {
        MusicService::class.java.getDeclaredField("player").apply { isAccessible = true }.get(it) as SimpleExoPlayer? }

    /** The player screen that the tap started, as the system starts it. */
    private fun playerScreen(home: HomeActivity): MusicPlayerActivity {
        // Pops started intents until one targets MusicPlayerActivity and drops the others; the
        // sequence ends at null, so first throws if no such intent was queued.
        val shown = generateSequence { shadowOf(home).nextStartedActivity }.first { it.component?.className == MusicPlayerActivity::class.java.name }
        // Built from the popped intent so the screen gets the same extras the tap sent.
        return Robolectric.buildActivity(MusicPlayerActivity::class.java, shown).setup().get().also { HomeJobs.screen = it.window.decorView }
    }

    @Test
    fun queueOfTwoSongsIsPlayedPausedSkippedAndSeeked() {
        val phone = HomeJobs.phone()
        val music = File(phone, "Music").apply { mkdirs() }
        for (name in listOf("one.mp3", "two.mp3")) File(music, name).writeBytes(frames)
        val home = HomeJobs.startHome(phone).get()
        val names = { texts(home.window.decorView, R.id.text_name) }
        // The emptied phone root holds only the Music folder.
        expect(listOf("Music")) { names() }
        tap(home.window.decorView, "Music")
        expect(listOf("one.mp3", "two.mp3")) { names() }
        tap(home.window.decorView, "two.mp3")

        val screen = playerScreen(home)
        val title = { screen.findViewById<TextView>(R.id.song_title).text.toString() }
        expect("two.mp3", title)
        // The player is null until the service starts; null never equals true, so expect keeps
        // settling.
        expect(true) { player?.playWhenReady }
        val shown = { shadowOf(HomeJobs.app.getSystemService(android.app.NotificationManager::class.java)).allNotifications
            .map { it.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString() } }
        expect(listOf("two.mp3"), shown)   // with the default art, as the song has none

        // The play button toggles; the song is playing, so this tap pauses it.
        screen.findViewById<android.view.View>(R.id.play).performClick()
        expect(false) { player?.playWhenReady }
        screen.findViewById<android.view.View>(R.id.next).performClick()
        expect("one.mp3", title)      // the user's next wraps round to the first song
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))   // the buttons take one tap a second
        screen.findViewById<android.view.View>(R.id.previous).performClick()
        // From one.mp3, previous goes back to two.mp3.
        expect("two.mp3", title)

        val seekBar = screen.findViewById<SeekBar>(R.id.song_progress)
        // Progress 1 means one second, so the seek asks for 1000 ms; the range below allows for
        // playback moving on while the looper settles.
        seekBar.progress = 1
        (screen as SeekBar.OnSeekBarChangeListener).onStopTrackingTouch(seekBar)
        expect(true) { player!!.currentPosition in 1000L..2999L }   // the bar counts seconds
        // The elapsed time is shown as mm:ss, so 1 s reads "00:01".
        expect("00:01") { screen.findViewById<TextView>(R.id.song_elapsed_time).text.toString() }

        val prefs = HomeJobs.injected<PrefsUtils>("prefsUtilsProvider")
        screen.findViewById<android.view.View>(R.id.repeat).performClick()
        screen.findViewById<android.view.View>(R.id.random).performClick()
        // One tap on repeat gives REPEAT_STATUS and one on random turns shuffle on; both are
        // already in the preferences when read, with no waiting.
        assertEquals(REPEAT_STATUS, prefs.repeatType)
        assertEquals(true, prefs.isShuffleEnabled)

        // The headset's buttons and its unplugging, as the system delivers them.
        fun button(code: Int) = RemoteControlReceiver().onReceive(HomeJobs.app,
            Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, code)))
        button(KeyEvent.KEYCODE_MEDIA_NEXT)  // shuffle: every song was played, so the other one
        expect("one.mp3", title)
        // A plain pause key pauses; the play/pause key below toggles back to playing.
        button(KeyEvent.KEYCODE_MEDIA_PAUSE)
        expect(false) { player?.playWhenReady }
        button(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        expect(true) { player?.playWhenReady }
        HomeJobs.app.sendBroadcast(Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0))   // the service listens while it plays
        expect(false) { player?.playWhenReady }
    }

    @Test
    fun aDriveSongIsStreamedThroughTheStorageSdksMediaServer() {
        // The drive's Music folder holds only blue.mp3.
        val home = HomeJobs.startHomeOnDrive(tmp.root) { File(it, "Music").mkdirs(); File(it, "Music/blue.mp3").writeBytes(frames) }
        val names = { texts(home.window.decorView, R.id.text_name) }
        expect(listOf("Music")) { names() }
        tap(home.window.decorView, "Music")
        expect(listOf("blue.mp3")) { names() }
        tap(home.window.decorView, "blue.mp3")
        val screen = playerScreen(home)
        expect("blue.mp3") { screen.findViewById<TextView>(R.id.song_title).text.toString() }
        // READY is reached only once the player has loaded enough of the stream.
        expect(Player.STATE_READY) { player?.playbackState }
        assertEquals(true, player!!.playWhenReady)
        // The URI is http, not a file path: the song is fetched over the storage SDK's local media
        // server.
        assertEquals("http", player!!.currentMediaItem!!.playbackProperties!!.uri.scheme)
        assertTrue(player!!.duration in 9_000L..11_000L)   // the whole song read from the drive
    }

    @Test
    fun theDrivesLastSongQueuesEverySongOnce() {
        HomeJobs.injected<PrefsUtils>("prefsUtilsProvider").isMediaAggregationAllowed = true
        // the songs tab's fragment is kept in a static, made anew as in a new process (not injected for an earlier test)
        com.selnobex.tote.ui.home.fragments.music.taballtracks.FragmentAudio.fragmentAudio = null
        val home = HomeJobs.startHomeOnDrive(tmp.root) { File(it, "Music").mkdirs(); for (n in listOf("a", "b", "c")) File(it, "Music/$n.mp3").writeBytes(frames) }
        // The songs tab reads from the drive's index, so the scan has to finish first.
        HomeJobs.driveIndexed()
        val root = home.window.decorView
        root.findViewById<android.view.View>(R.id.action_music).performClick()
        val tabs = root.findViewById<android.view.View>(R.id.viewpager)
        // text_name is also used by the other tabs' rows, so only the .mp3 names are kept.
        expect(listOf("a.mp3", "b.mp3", "c.mp3")) { texts(tabs, R.id.text_name).filter { it.endsWith(".mp3") } }
        tap(tabs, "c.mp3")   // the songs tab's last row: the queue is fetched from the drive's index
        val queue = HomeJobs.injected<com.selnobex.tote.utils.musicutil.AudioQueueHelper>("provideAudioQueueHelperProvider")
        // The queue starts at the tapped song and wraps round: c, then a, then b, each once.
        expect(listOf("c.mp3", "a.mp3", "b.mp3")) { queue.songQueue.map { it.file?.name } }
    }
}
