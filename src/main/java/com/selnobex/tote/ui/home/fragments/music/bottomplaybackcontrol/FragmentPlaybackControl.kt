/*
 * Shows a compact playback bar with title, album art, a progress bar and play/pause, next and
 * previous buttons. Button taps record a telemetry click and send a command intent to the music
 * service through the activity; the bar never changes playback itself. Song, state and progress
 * updates arrive as EventBus events on the main thread and are written into the binding.
 * currentSong remembers which track is on screen, so details are redrawn only when the track
 * changes. The subscription lasts from onCreate to onDestroy, longer than the view.
 */
package com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.FragmentPlaybackControlsBinding
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.base.BaseFragment
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerActivity
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.separateNameAndExtention
import com.selnobex.tote.utils.glide.ThumbnailUtilsTote
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.AudioQueueHelper
import com.selnobex.tote.utils.musicutil.NEXT
import com.selnobex.tote.utils.musicutil.PLAYPAUSE
import com.selnobex.tote.utils.musicutil.PREVIOUS
import com.selnobex.tote.utils.musicutil.ProgressUpdatedEvent
import com.selnobex.tote.utils.musicutil.SongChangedEvent
import com.selnobex.tote.utils.musicutil.SongStateChangedEvent
import com.selnobex.tote.utils.musicutil.SongUtils
import com.selnobex.tote.utils.musicutil.sendMusicServiceIntent
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FragmentPlaybackControl :
    BaseFragment<FragmentPlaybackControlsBinding, FragmentPlaybackControlView, FragmentPlaybackControlViewModel>(),
    FragmentPlaybackControlView {

    /**
     * Delivers SongChangedEvent, SongStateChangedEvent and ProgressUpdatedEvent to the getMessage
     * handlers once registered in onCreate.
     */
    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var audioQueueHelper: AudioQueueHelper

    @Inject
    lateinit var prefs: PrefsUtils

    /**
     * Track whose details are on screen; incoming events are compared against it so title, art and
     * progress max are reset only on a track change. While it is null, taps on the bar do nothing.
     */
    var currentSong: Audio? = null

    override fun onComponentCreated(component: FragmentComponent) {
        component.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_playback_controls
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so events can arrive while no view
        // exists. Every binding access uses binding? to tolerate that.
        eventBus.register(this)
    }

    /**
     * Creates the view of this fragment
     *
     * @param inflater           the inflater we are going to use
     * @param container          the parent view
     * @param savedInstanceState the saved instance state
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The play icon stays until a SongStateChangedEvent or ProgressUpdatedEvent replaces it.
        binding?.playPause?.isEnabled = true
        binding?.playPause?.setImageDrawable(
            ContextCompat.getDrawable(
                view.context,
                R.drawable.ic_play_circle_filled_black_32dp
            )
        )
        // Each button only logs telemetry and sends PLAYPAUSE, NEXT or PREVIOUS; the icon changes
        // later, when the resulting event arrives.
        binding?.playPause?.setOnClickListener {
            postButtonClickEvent(TelemetryActivityConstants.fragmentPlaybackControlPlayPauseClickedId)
            activity?.sendMusicServiceIntent(PLAYPAUSE)
        }
        binding?.next?.setOnClickListener {
            postButtonClickEvent(TelemetryActivityConstants.fragmentPlaybackControlNextClickedId)
            activity?.sendMusicServiceIntent(NEXT)
        }
        binding?.previous?.setOnClickListener {
            postButtonClickEvent(TelemetryActivityConstants.fragmentPlaybackControlPreviousClickedId)
            activity?.sendMusicServiceIntent(PREVIOUS)
        }
        // Picks up a track already current before this view existed, so the bar is filled without
        // waiting for an event; non-Audio queue items are ignored.
        if (audioQueueHelper.currentAudio is Audio) {
            currentSong = audioQueueHelper.currentAudio as Audio
        }
        binding?.root?.setOnClickListener {
            if (currentSong != null) {
                postButtonClickEvent(TelemetryActivityConstants.fragmentPlaybackOpenMusicPlayerClickedId)
                val intent = Intent(activity, MusicPlayerActivity::class.java)
                // SINGLE_TOP reuses the player activity if it is already at the top of the stack
                // instead of stacking a second copy.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }
        }

        binding?.cardAlbumContainer?.cardElevation = 0f

        currentSong?.let {
            updateSongInfo(it)
        }
    }

    /**
     * Update the info for the current song
     * @param audio The current audio being played
     */
    private fun updateSongInfo(audio: Audio?) {
        audio?.let {
            var title: String? = null
            // The title is the first element of the pair split from the storage path; with no
            // storage path the title stays null and the text view is cleared.
            val pathAndName = it.storagePath?.let { storagePath -> storagePath.separateNameAndExtention() }
            if (pathAndName != null) {
                title = pathAndName.first
            }
            binding?.title?.text = title
            setImagesDependingOnSource(it)
            val songDuration = it.songDuration
            // The max is the duration divided by 1000 and truncated, so 245500 becomes 245; a null
            // duration gives 0.
            binding?.progressAudio?.max = songDuration?.div(1000)?.toInt() ?: 0
            binding?.progressAudio?.progress = 0
        }
    }

    private fun setImagesDependingOnSource(audio: Audio) {
        binding?.albumArt?.let { image ->
            val loadImage = { imageSource: Any ->
                ThumbnailUtilsTote.loadAudioCover(imageSource, image)
            }

            // Embedded artwork takes precedence; the return skips the location-based loading
            // below.
            audio.artWorkByteArray?.let {
                loadImage(it)
                return
            }
            audio.artWorkLocation?.let {
                // The location is wrapped as a storage SDK source when the song's path belongs to
                // that storage, otherwise loaded as an internal image; with neither artwork nor
                // location the image is left unchanged.
                if (audio.storagePath?.isStorageSDK() == true) {
                    SongUtils.setToteImage(StorageSDKFileSource.storageSDKIOSource(it), image)
                } else {
                    SongUtils.setInternalImage(it, image)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate so no events reach the fragment after it is
        // destroyed.
        eventBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(songChangedEvent: SongChangedEvent) {
        songChangedEvent.audio?.let { audio ->
            if (currentSong == null || !currentSong?.storagePath?.path.equals(audio.storagePath?.path)) {
                currentSong = audio
                updateSongInfo(currentSong)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(songStateChangedEvent: SongStateChangedEvent) {
        // Update button based on new playback state
        binding?.playPause?.setImageDrawable(
            ContextCompat.getDrawable(
                context!!,
                if (songStateChangedEvent.isPlaying) R.drawable.ic_pause_circle_filled_black_32dp else R.drawable.ic_play_circle_filled_black_32dp
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(progressUpdatedEvent: ProgressUpdatedEvent) {
        // Update progress and button based on new playback state
        binding?.progressAudio?.progress = progressUpdatedEvent.progress
        // A progress event is treated as playback running, so the pause icon is set on every tick.
        binding?.playPause?.setImageDrawable(
            ContextCompat.getDrawable(
                context!!,
                R.drawable.ic_pause_circle_filled_black_32dp
            )
        )
        // Update audio details
        val audioQueueItem = progressUpdatedEvent.audioQueueItem
        if (audioQueueItem is Audio) {
            val song = currentSong
            // Here the storage path objects themselves are compared, unlike the path-string
            // comparison in the SongChangedEvent handler.
            if (song == null || song.storagePath != audioQueueItem.storagePath) {
                currentSong = audioQueueItem
                updateSongInfo(currentSong)
            }
        }
    }

    companion object {

        /**
         * Holds the instance handed out by newInstance, so repeated calls return the same
         * fragment.
         */
        var fragment: FragmentPlaybackControl? = null
        fun newInstance(): FragmentPlaybackControl {
            fragment = (fragment ?: FragmentPlaybackControl())!!
            return fragment as FragmentPlaybackControl

        }

        /**
         * Returns a new fragment on every call, separate from the shared one.
         */
        fun newInstanceForDetail(): FragmentPlaybackControl {
            return FragmentPlaybackControl()
        }
    }

}
