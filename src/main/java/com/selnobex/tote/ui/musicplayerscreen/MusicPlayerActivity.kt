/*
 * Runs the now-playing screen for the music service. It shows the current song's title, artist,
 * album, artwork with a blurred background, and the elapsed and total time. Play/pause, next,
 * previous and seek are forwarded to the service as intents. Song data arrives three ways: the
 * queue's current item read in onCreate, AudioQueueHelper notifications through update(), and
 * event-bus events. Each of these ends in updateSongInfoInternal, which fills the text fields and
 * then loads artwork according to where the song is stored. Repeat and shuffle state live in
 * PrefsUtils, and audioQueueHelper is observed from onCreate until onDestroy.
 */
package com.selnobex.tote.ui.musicplayerscreen

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.ActivityMusicplayerBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.fileinfo.FileInfoActivity
import com.selnobex.tote.utils.DebouncedOnClickListener
import com.selnobex.tote.utils.ImageUtils
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.checkAndDispose
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.glide.ThumbnailUtilsTote
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.AudioQueueHelper
import com.selnobex.tote.utils.musicutil.AudioQueueItem
import com.selnobex.tote.utils.musicutil.CloseActivityAsMusicServiceKilled
import com.selnobex.tote.utils.musicutil.DO_NOT_REPEAT_STATUS
import com.selnobex.tote.utils.musicutil.NEXT
import com.selnobex.tote.utils.musicutil.PLAYPAUSE
import com.selnobex.tote.utils.musicutil.PREVIOUS
import com.selnobex.tote.utils.musicutil.ProgressUpdatedEvent
import com.selnobex.tote.utils.musicutil.REPEAT_ONE_STATUS
import com.selnobex.tote.utils.musicutil.REPEAT_STATUS
import com.selnobex.tote.utils.musicutil.SET_PROGRESS
import com.selnobex.tote.utils.musicutil.SongBufferEvent
import com.selnobex.tote.utils.musicutil.SongChangedEvent
import com.selnobex.tote.utils.musicutil.SongStateChangedEvent
import com.selnobex.tote.utils.musicutil.SongUtils
import com.selnobex.tote.utils.musicutil.safeOnError
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.musicutil.sendMusicServiceIntent
import com.selnobex.tote.utils.onBackground

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.Locale
import java.util.Observer

import javax.inject.Inject

import kotlin.math.min

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Acts as a java.util.Observer so AudioQueueHelper can push queue changes to it, and as the
 * SeekBar listener for the song progress bar. onCreate wires both of these.
 */
class MusicPlayerActivity : BaseActivity<ActivityMusicplayerBinding, MusicPlayerView, MusicPlayerViewModel>(),
    MusicPlayerView, SeekBar.OnSeekBarChangeListener, Observer {

    @Inject
    lateinit var prefsUtil: PrefsUtils

    @Inject
    lateinit var audioQueueHelper: AudioQueueHelper

    @Inject
    lateinit var databaseStatus: DatabaseStatus

    /**
     * Metadata of the song on screen. It stays null until the queue or an event supplies an Audio.
     * SongChangedEvent compares its storage path to skip redundant refreshes, and actionInfo shows
     * a toast while it is null.
     */
    private var audio: Audio? = null
    private var debounceClickObservable: Observable<Boolean>? = null
    /**
     * Holds only the phone-storage artwork subscription. It is disposed before each new artwork
     * load and in onDestroy, so a late bitmap for an earlier song cannot land on the screen.
     * Storage-SDK artwork loads are not tracked here.
     */
    private var disposableBitmap: Disposable? = null

    override fun layoutId(): Int = R.layout.activity_musicplayer

    override fun onComponentCreated(component: ActivityComponent) {
        // Fills the @Inject fields. onCreate reads prefsUtil and audioQueueHelper right after
        // super.onCreate, and a lateinit field read before injection would throw.
        component.inject(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registers for queue changes so update() runs when the current item changes.
        // deleteObserver in onDestroy is the matching call that lets the helper drop its reference
        // to this activity.
        audioQueueHelper.addObserver(this)
        // statusBarColor only exists from API 21. It takes effect only when the window draws
        // system bar backgrounds and the translucent status flag is cleared, so both flags are set
        // first.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            this.window.statusBarColor = Color.parseColor("#599740")
        }

        // Draws the repeat icon from the stored preference before any click can change it, so the
        // icon matches what the service will do.
        setRepeatIcon()
        setupToolbar()

        debounceClickObservable = Observable.create { emitter ->
            emitter.onNext(true)
            emitter.onComplete()
        }

        // The metadata spinner stays visible until an artwork load succeeds or fails. Every
        // artwork path in this class hides it.
        binding.progressMetadata?.visibility = View.VISIBLE
        binding.songProgress?.setPadding(0, 0, 0, 0)

        val hasRandom = prefsUtil.isShuffleEnabled
        toggleIcon(hasRandom, binding.random)

        binding.play?.setOnClickListener {
            postButtonClickEvent(TelemetryActivityConstants.musicPlayerActivityPlayPauseClickedId)
            // The play icon is not flipped here. It follows SongStateChangedEvent, onResume and
            // each progress tick, so it only reflects what the service reports.
            sendMusicServiceIntent(this, PLAYPAUSE)
        }

        // A one-song queue has nothing to shuffle, so the button starts disabled. Only the repeat
        // button's branches enable it again, and only when the queue has more than one song.
        if (audioQueueHelper.songQueue.size == 1) {
            binding.random.isEnabled = false
        }

        // Next and previous are wrapped in DebouncedOnClickListener(1000). Only onDebouncedClick
        // posts telemetry and sends the intent, and the continuous-click callback does nothing.
        binding.next?.setOnClickListener(object : DebouncedOnClickListener(1000) {
            override fun onDebouncedClick(v: View?) {
                postButtonClickEvent(TelemetryActivityConstants.musicPlayerActivityNextClickedId)
                sendMusicServiceIntent(this@MusicPlayerActivity, NEXT)
            }

            override fun onClickContinious() {}
        })

        binding.previous?.setOnClickListener(object : DebouncedOnClickListener(1000) {
            override fun onDebouncedClick(v: View?) {
                postButtonClickEvent(TelemetryActivityConstants.musicPlayerActivityPreviousClickedId)
                sendMusicServiceIntent(this@MusicPlayerActivity, PREVIOUS)
            }

            override fun onClickContinious() {}
        })

        // Each tap cycles DO_NOT_REPEAT → REPEAT (autoplay on) → REPEAT_ONE (repeatSong on) →
        // DO_NOT_REPEAT (autoplay off). A stored value outside these three matches no branch, so
        // the only effect is the icon redraw at the end, which shows it grey.
        binding.repeat?.setOnClickListener {
            postButtonClickEvent(TelemetryActivityConstants.musicPlayerActivityAutoPlayClickedId)
            when {
                prefsUtil.repeatType == DO_NOT_REPEAT_STATUS -> {
                    prefsUtil.repeatType = REPEAT_STATUS
                    prefsUtil.setAutoplay(true)
                    prefsUtil.repeatSong = false
                    if (audioQueueHelper.songQueue.size > 1) {
                        binding.random.isEnabled = true
                    }
                }
                // Repeat-one and shuffle are kept mutually exclusive: entering REPEAT_ONE forces
                // shuffle off and retints its button.
                prefsUtil.repeatType == REPEAT_STATUS -> {
                    prefsUtil.repeatType = REPEAT_ONE_STATUS
                    prefsUtil.setAutoplay(true)
                    prefsUtil.repeatSong = true
                    prefsUtil.isShuffleEnabled = false
                    toggleIcon(prefsUtil.isShuffleEnabled, binding.random)
                }
                prefsUtil.repeatType == REPEAT_ONE_STATUS -> {
                    prefsUtil.repeatType = DO_NOT_REPEAT_STATUS
                    prefsUtil.setAutoplay(false)
                    prefsUtil.repeatSong = false
                    if (audioQueueHelper.songQueue.size > 1) {
                        binding.random.isEnabled = true
                    }
                }
            }
            setRepeatIcon()
        }

        // Shuffle toggles only for queues longer than one song. When repeat-one is active, the
        // mode drops back to plain REPEAT whether or not shuffle toggled. This keeps repeat-one
        // and shuffle from being on together, the reverse of the rule in the repeat listener.
        binding.random.setOnClickListener {
            postButtonClickEvent(TelemetryActivityConstants.musicPlayerActivityToggleClickedId)
            if (audioQueueHelper.songQueue.size > 1) {
                toggleShuffle(prefsUtil.isShuffleEnabled)
            }
            if (prefsUtil.repeatType == REPEAT_ONE_STATUS) {
                prefsUtil.repeatType = REPEAT_STATUS
                prefsUtil.repeatSong = false
                setRepeatIcon()
            }
        }

        binding.songProgress?.setOnSeekBarChangeListener(this)

        // Reacts only when the landscape container's bottom edge moves. Album and artist text are
        // hidden when the album-art card's shorter side is 90 px or less. For example, a 120×80
        // card gives min 80, so both lines become INVISIBLE, which keeps their space in the
        // layout.
        binding.landscapeThumbnailContainer?.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom != oldBottom) {
                val cardHeight = binding.cardAlbumArt.measuredHeight
                val cardWidth = binding.cardAlbumArt.measuredWidth
                val cardSize = min(cardWidth, cardHeight)

                if (cardSize > 90) {
                    binding.albumName?.visibility = View.VISIBLE
                    binding.songArtist?.visibility = View.VISIBLE
                } else {
                    binding.albumName?.visibility = View.INVISIBLE
                    binding.songArtist?.visibility = View.INVISIBLE
                }
            }
        }

        // On first creation the activity reads the queue's current item directly. Only an Audio is
        // shown at once; a FileEntry is left for update() or the progress events to convert. The
        // play icon is reset to "play" here, and onResume, which runs next, switches it to pause
        // if the service is playing.
        if (audio == null) {
            val audioItem = audioQueueHelper.currentAudio
            audioItem?.let {
                when (audioItem) {
                    is Audio -> {
                        audio = audioItem
                        updateSongInfoInternal(audio)
                    }
                    is FileUtils.FileEntry -> {
                    }
                    else -> {}
                }
                binding.play?.setImageResource(R.drawable.ic_play_icon)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // getIsCurrentlyPlaying is compared with == true, so a null answer is treated as not
        // playing.
        if (audioQueueHelper.getIsCurrentlyPlaying() == true) {
            binding.play?.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_pause_icon
                )
            )

        } else {
            binding.play?.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_play_icon
                )
            )
        }
    }

    /**
     * Ignores notifications from any Observable other than AudioQueueHelper, and from a finishing
     * or destroyed activity. An Audio item is shown directly. A FileEntry is first turned into an
     * Audio by SongUtils.getAudioFromFile under the project's onBackground scheduling. A
     * conversion error is only logged, so the previously shown song stays on screen.
     */
    override fun update(o: java.util.Observable?, arg: Any?) {
        if (o !is AudioQueueHelper) {
            return
        }
        if (isDestroyed || isFinishing) return
        val queue: AudioQueueItem? = audioQueueHelper.currentAudio
        queue?.let {
            if (queue is Audio) {
                audio = queue
                updateSongInfoInternal(audio)
            } else if (queue is FileUtils.FileEntry) {
                SongUtils.getAudioFromFile(queue, this,databaseStatus)
                    .onBackground()
                    .subscribe(
                        {
                            audio = it
                            updateSongInfoInternal(audio)
                        },
                        {
                            Timber.e(it)
                        }
                    )
            }
        }
    }

    /**
     * Sets autoplay and repeat icon
     */
    private fun setRepeatIcon() {
        // Maps the stored repeat type to an icon and tint. None gives a grey repeat icon, REPEAT a
        // tinted repeat icon, and REPEAT_ONE a tinted repeat-one icon. Any other value is drawn
        // like none.
        when (prefsUtil.repeatType) {
            DO_NOT_REPEAT_STATUS -> {
                binding.repeat.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_repeat
                    )
                )
                ImageViewCompat.setImageTintList(
                    binding.repeat,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this,
                            R.color.grayish
                        )
                    )
                )
            }
            REPEAT_STATUS -> {
                binding.repeat.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_repeat
                    )
                )
                ImageViewCompat.setImageTintList(
                    binding.repeat,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this,
                            R.color.musicplayer_icon_tint
                        )
                    )
                )
            }
            REPEAT_ONE_STATUS -> {
                binding.repeat.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_repeat_one
                    )
                )
                ImageViewCompat.setImageTintList(
                    binding.repeat,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this,
                            R.color.musicplayer_icon_tint
                        )
                    )
                )
            }
            else -> {
                binding.repeat.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_repeat
                    )
                )
                ImageViewCompat.setImageTintList(
                    binding.repeat,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this,
                            R.color.grayish
                        )
                    )
                )
            }
        }
    }

    /**
     * Toggles shuffle of songs
     */
    private fun toggleShuffle(hasRandom: Boolean) {
        // The caller passes the current preference value, and this stores its inverse and retints
        // the button to match the new value.
        prefsUtil.isShuffleEnabled = !hasRandom
        toggleIcon(!hasRandom, binding.random)
    }

    /**
     * Toggles icon tint for shuffle
     */
    private fun toggleIcon(isShuffleEnabled: Boolean, image: ImageButton) {
        // On and off are shown only by tint; the drawable itself never changes.
        if (isShuffleEnabled) {
            ImageViewCompat.setImageTintList(
                image,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.musicplayer_icon_tint
                    )
                )
            )
        } else {
            ImageViewCompat.setImageTintList(
                image,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        this,
                        R.color.grayish
                    )
                )
            )
        }
    }

    /**
     * Sets up the toolbar
     */
    private fun setupToolbar() {
        // The toolbar becomes the action bar with a back arrow and no title.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)

        // The navigation icon routes to onBackPressed, so the arrow behaves exactly like the
        // system back button.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Shows a toast message
     *
     * @param string the message
     */
    override fun showToast(string: String) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
    }

    /**
     * Handles song changed events from bus
     *
     * @param event event to be handled
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: SongChangedEvent) {
        // Events with no audio are ignored. An event for the song already on screen, matched by
        // storage path, returns early. That avoids resetting the progress fields and reloading
        // artwork for the same song.
        event.audio?.let {
            if (audio != null && audio?.storagePath?.path == it.storagePath?.path) {
                return
            }
            audio = it
            updateSongInfoInternal(audio)
        }
    }

    /**
     * Handles song state changed ie. whether playing or pause state
     *
     * @param event event to be handled
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: SongStateChangedEvent) {
        // Only the play/pause icon changes. Progress and metadata are handled by the other
        // handlers.
        binding.play?.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                if (event.isPlaying) R.drawable.ic_pause_icon else R.drawable.ic_play_icon
            )
        )
    }

    /**
     * Handles calls to close activities
     *
     * @param event event to be handled
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: CloseActivityAsMusicServiceKilled) {
        // Closes the screen when the event bus reports the music service was killed.
        finish()
    }

    /**
     * Handles different states of song buffering
     *
     * @param event event to be handled
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: SongBufferEvent) {
        // While buffering, the spinner shows and the toolbar title reads the buffering string.
        // Both are cleared when buffering ends and also on every progress tick.
        if (event.isBuffering) {
            binding.progressBuffer.visibility = View.VISIBLE
            binding.toolbar.title = getString(R.string.buffering)
        } else {
            binding.progressBuffer.visibility = View.GONE
            binding.toolbar.title = ""
        }
    }

    /**
     * Updates song duration on UI
     *
     * @param event event to be handled
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: ProgressUpdatedEvent) {
        // Setting the bar's progress can fire onProgressChanged synchronously, which writes its
        // own elapsed text. The text computed below then replaces it.
        binding.songProgress?.progress = event.progress
        binding.toolbar.title = ""
        binding.progressBuffer.visibility = View.GONE
        var progress = event.progress

        // With the flag set, progress is divided by 1000 before formatting. For example, 4500
        // becomes 4, which prints "00:04". Without the flag, 125 splits into minutes 2 and seconds
        // 5 and prints "02:05".
        if (event.isLesthanThreeSec) {
            progress /= 1000
        }
        var minutes = progress / 60
        var seconds = progress - minutes * 60

        val durationString: String = String.format("%02d:%02d", minutes, seconds)
        binding.songElapsedTime?.text = durationString

        // Stays 0 unless the duration block below runs. The matching-song branch further down may
        // store that 0 as the song's duration.
        var tempSongDuration = 0L
        // The bar's max and the total-time text are rewritten when any one of these holds: a short
        // nonzero duration arrives while the max is still 0, the total still shows the "--:--"
        // placeholder, or the event's duration differs from the song's stored duration (a missing
        // duration counts as 0).
        if ((event.duration != 0 && binding.songProgress?.max == 0 && event.duration < 10000) ||
            binding.songDuration?.text == "--:--" ||
            event.duration != (audio?.songDuration ?: 0)
        ) {
            binding.songProgress?.max = event.duration
            if (event.isLesthanThreeSec) {
                minutes = 0
                seconds = event.duration / 1000
            } else {
                minutes = event.duration / 60
                seconds = event.duration - minutes * 60
            }
            val durationStringSong: String = String.format("%02d:%02d", minutes, seconds)
            binding.songDuration?.text = durationStringSong
            // Converts the displayed minutes and seconds back to milliseconds. An unflagged 245
            // gives 4:05 and (4×60+5)×1000 = 245000. A flagged 2500 gives 0:02 and 2000.
            tempSongDuration = ((minutes * 60 + seconds) * 1000).toLong()
        }

        // The play icon is re-synced on every tick, so a missed state event is corrected within
        // one progress update.
        if (audioQueueHelper.getIsCurrentlyPlaying() == true) {
            binding.play?.setImageDrawable(
                ContextCompat.getDrawable(
                    this@MusicPlayerActivity,
                    R.drawable.ic_pause_icon
                )
            )
        } else {
            binding.play?.setImageDrawable(
                ContextCompat.getDrawable(
                    this@MusicPlayerActivity,
                    R.drawable.ic_play_icon
                )
            )
        }

        // When the event's item is the song on screen, a known nonzero duration is kept. Otherwise
        // tempSongDuration is stored as the song's duration. In both cases the return inside the
        // inline apply exits getMessage itself. If no song is shown and the item has no path, both
        // paths are null, so the comparison still matches, apply skips, and the item is fetched
        // below.
        event.audioQueueItem?.let { audioQueueItem ->
            if (audio?.storagePath?.path == audioQueueItem.source?.path) {
                audio?.apply {
                    if (songDuration != null && songDuration != 0L) {
                        Timber.d("No update  required")
                        return
                    } else {
                        songDuration = tempSongDuration
                        return
                    }
                }
            }
            // Any other item is converted to an Audio. tempSongDuration is applied only if this
            // tick computed a positive value, and then the screen is refreshed. Errors are only
            // logged.
            SongUtils.getAudioFromFile(audioQueueItem, this,databaseStatus)
                .onBackground()
                .subscribe(
                    { audio ->
                        this.audio = audio
                        if (tempSongDuration > 0) {
                            this.audio?.songDuration = tempSongDuration
                        }
                        updateSongInfoInternal(this.audio)
                    },
                    {
                        Timber.e(it)
                    }
                )

        }
    }

    /**
     * Updates song info based on audio metadata
     * @param currentAudio metadata of the current audio
     */
    private fun updateSongInfoInternal(currentAudio: Audio?) {

        currentAudio?.let { audio ->
            binding.progressMetadata?.visibility = View.VISIBLE
            // The title is the text after the last '/'. For example, "/music/a/song.mp3" gives
            // "song.mp3". A path with no '/' gives lastIndexOf -1 plus 1 = 0, so the whole string
            // is used.
            binding.songTitle?.text = audio.storagePath?.path?.let {
                it.substring(it.lastIndexOf("/") + 1)
            }
            binding.songArtist?.text = if (audio.artistName.isNullOrBlank()) {
                getString(R.string.unknown_artist)
            } else {
                audio.artistName
            }
            var albumText = if (audio.albumName.isNullOrBlank()) {
                getString(R.string.unknown_album)
            } else {
                audio.albumName
            }
            val year = audio.year
            // The year is appended as " - year" unless it is empty or the literal text "null" in
            // any case.
            if (!year.isNullOrEmpty() && !year.equals("null", true)) {
                albumText += (" - $year")
            }
            binding.albumName?.text = albumText

            binding.songProgress?.progress = 0
            binding.songElapsedTime?.text = "--:--"
            // songDuration is read as milliseconds and the bar works in seconds. For example,
            // 245000 gives max 245 and "04:05". A missing or zero duration gives max 0 and
            // "--:--".
            binding.songProgress?.max = audio.songDuration?.let { (it / 1000).toInt() } ?: 0
            val duration: String = if (audio.songDuration != null && audio.songDuration != 0L) {
                getFormattedDuration(binding.songProgress?.max ?: 0)
            } else {
                "--:--"
            }
            // After the max is set, the bar moves to the stored seek position divided by 1000, so
            // a new screen resumes where playback is.
            binding.songProgress?.progress = audioQueueHelper.songSeekPosition / 1000
            // The old cover is cleared before the asynchronous load, so it never sits next to the
            // new song's text.
            binding.albumArt?.setImageBitmap(null)
            binding.songDuration?.text = duration

            setImagesDependingOnSource(audio)
        } ?: run {
            binding.progressMetadata?.visibility = View.GONE
            setDefaultImages()

            binding.songTitle?.text = getString(R.string.unknown)
            binding.songArtist?.text = getString(R.string.unknown_artist)
            binding.albumName?.text = getString(R.string.unknown_album)
        }
    }


    /**
     * Sets image from storage sdk or phone storage
     *
     * @param currentAudio audio object
     */
    @SuppressLint("CheckResult")
    private fun setImagesDependingOnSource(currentAudio: Audio) {
        // A song with no storage path loads no artwork and keeps the art cleared above. Otherwise
        // any pending phone-storage load is disposed first, and the source type picks the loader.
        currentAudio.storagePath?.let { path ->
            disposableBitmap?.checkAndDispose()
            if (path.isStorageSDK) {
                setToteImageBitmap(currentAudio.artWorkLocation, currentAudio.artWorkByteArray)
            } else {
                setPhoneImageBitmap(currentAudio.artWorkLocation)
            }
        }
    }


    /**
     * Sets image from storage sdk
     *
     * @param artWorkLocation uri of album art
     */
    private fun setToteImageBitmap(artWorkLocation: String?, artWorkByteArray: ByteArray? = null) {
        // Takes any model that ThumbnailUtilsTote.loadAlbumArt accepts, such as a resolved URI or
        // raw bytes. Both listener callbacks return true, which tells Glide not to hand the result
        // to the target itself. Success therefore sets the bitmap manually, with a blurred copy
        // (strength 6) as background, and failure falls back to the default images. clearOnDetach
        // ends the request when the view detaches.
        val loadImage : (Any) -> Unit = {
            ThumbnailUtilsTote.loadAlbumArt(it, binding.albumArt)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.progressMetadata?.visibility = View.GONE
                        setDefaultImages()
                        return true
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        val imageView: Drawable? =
                            ImageUtils.createBlurredImageFromBitmap(resource!!, this@MusicPlayerActivity, 6)
                        imageView?.let { setBackgroundImage(it) }
                        binding.progressMetadata?.visibility = View.GONE
                        binding.albumArt?.setImageBitmap(resource)
                        return true
                    }

                })
                .into(binding.albumArt).clearOnDetach()
        }

        // A stored artwork location is first resolved to a document URI, and the loader uses the
        // first element of the resolved pair. Without a location, embedded artwork bytes are
        // loaded. With neither, the generic music icon is shown and the background is left as it
        // was.
        if (!artWorkLocation.isNullOrEmpty()) {
            val mediaImageSource = StorageSDKFileSource.storageSDKIOSource(artWorkLocation!!)
            ThumbnailUtilsTote.getUriForDocument(mediaImageSource, this)
                .onBackground()
                .subscribe(
                    {
                        loadImage(it.first)
                    }, {
                        Timber.e(it)
                    }
                )
        } else {
            if (artWorkByteArray != null) {
                loadImage(artWorkByteArray)
            } else {
                binding.progressMetadata.visibility = View.GONE
                binding.albumArt?.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_file_music_large
                    )
                )
            }
        }
    }

    /**
     * Sets image from phone storage
     *
     * @param path uri of album art
     */
    private fun setPhoneImageBitmap(path: String?) {
        // A null location returns at once and loads nothing.
        path ?: return
        val uri: Uri = Uri.parse(path)
        // Loads the bitmap and then blurs it, passing both on as one pair. Success shows the
        // bitmap and cross-fades the blurred background. A failure at either step falls back to
        // the default images.
        disposableBitmap =
            SongUtils.getSongImageBitmapSingle(this, uri)
                .onBackground()
                .flatMap {
                    getBlurredImageDrawable(it).onBackground()
                }
                .subscribe(
                    {
                        binding.progressMetadata?.visibility = View.GONE
                        binding.albumArt?.setImageBitmap(it.first)
                        setBackgroundImage(it.second)
                    },
                    {
                        binding.progressMetadata?.visibility = View.GONE
                        setDefaultImages()
                    }
                )
    }

    /**
     * Wraps the blur in a Single. A null blur result becomes a NullPointerException error, so
     * callers fall into their error branch instead of receiving a missing drawable.
     */
    private fun getBlurredImageDrawable(bitmap: Bitmap): Single<Pair<Bitmap, Drawable>> {
        return Single.create {
            val imageView = ImageUtils.createBlurredImageFromBitmap(bitmap, this, 6)
            if (imageView == null) {
                it.safeOnError(NullPointerException())
            } else {
                it.safeOnSuccess(Pair(bitmap, imageView))
            }
        }
    }

    /**
     * Sets default background image
     */
    private fun setDefaultImages() {
        // The album art always becomes the generic music icon. The default bitmap is only used for
        // the blurred background, and if that chain fails the background is left unchanged.
        SongUtils.getDefaultAudioBitmap(this)
            .onBackground()
            .flatMap {
                getBlurredImageDrawable(it).onBackground()
            }
            .subscribe(
                {
                    binding.progressMetadata?.visibility = View.GONE
                    binding.albumArt?.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_file_music_large
                        )
                    )
                    setBackgroundImage(it.second)
                },
                {
                    binding.progressMetadata?.visibility = View.GONE
                    binding.albumArt?.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ic_file_music_large
                        )
                    )
                }
            )

    }

    /**
     * Sets Background image
     * @param drawable image of the background image
     */
    private fun setBackgroundImage(drawable: Drawable) {
        // When a background is already shown, the change fades from the old drawable to the new
        // one over 200 ms. The first background is set directly because there is nothing to fade
        // from.
        if (binding.imageViewBackground?.drawable != null) {
            val drawables = arrayOfNulls<Drawable>(2)
            drawables[0] = binding.imageViewBackground?.drawable
            drawables[1] = drawable
            val crossFader = TransitionDrawable(drawables)
            binding.imageViewBackground?.setImageDrawable(crossFader)
            crossFader.startTransition(200)
        } else {
            binding.imageViewBackground?.setImageDrawable(drawable)
        }
    }

    /**
     * Formats the time in a particular format
     *
     * @param duration song duration
     *
     * @return formatted time
     */
    private fun getFormattedDuration(duration: Int): String {
        // Seconds become "mm:ss", or "hh:mm:ss" from one hour up. For example, 245 gives "04:05" and
        // 3725 gives "01:02:05".
        val durationText = StringBuilder(8)

        val hours = duration / 3600
        val minutes = duration % 3600 / 60
        val seconds = duration % 3600 % 60

        if (duration >= 3600) {
            durationText.append(String.format(Locale.getDefault(), "%02d", hours)).append(":")
        }

        durationText.append(String.format(Locale.getDefault(), "%02d", minutes)).append(":")
            .append(String.format(Locale.getDefault(), "%02d", seconds))

        return durationText.toString()
    }

    /**
     * Runs for user drags and for programmatic progress changes. It reformats the bar position as
     * seconds, for example 65 as "01:05", and re-syncs the play icon. It does not seek; seeking
     * happens only when the drag ends.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val time: String = getFormattedDuration(progress)
        binding.songElapsedTime?.text = time
        if (audioQueueHelper.getIsCurrentlyPlaying() == true) {
            binding.play?.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_pause_icon
                )
            )
        } else {
            binding.play?.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_play_icon
                )
            )
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    /**
     * The position is stored on the shared audioQueueHelper before SET_PROGRESS is sent, and this
     * call passes no position of its own.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        audioQueueHelper.songSeekPosition = seekBar.progress
        sendMusicServiceIntent(this, SET_PROGRESS)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_music_player, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Only the info item is handled here. Every other item, including home, goes to the
        // superclass. The toolbar arrow already has its own navigation listener.
        return when (item?.itemId) {
            R.id.action_info -> {
                actionInfo()
                return true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Opens the file info screen for the current song
     */
    private fun actionInfo() {
        // Without loaded song data, a toast is shown instead of opening the info screen.
        audio?.let { audio ->
            postButtonClickEvent(TelemetryActivityConstants.musicPlayerActivityInfoClickedId)
            // A null songDuration is treated as zero here.
            if ((audio.songDuration ?: 0L) <= 0) {
                audio.apply {
                    songDuration = songDuration?.times(1000)
                }
            }
            startActivity(FileInfoActivity.startActivity(this, audio))
        } ?: run {
            showToast(getString(R.string.song_data_load_progress_message))
        }
    }

    override fun onDestroy() {
        // The observer is removed before super.onDestroy, so update() cannot run into a torn-down
        // activity. Its early return on isDestroyed is a second guard. The phone-storage artwork
        // subscription is disposed here too.
        audioQueueHelper.deleteObserver(this)
        disposableBitmap?.checkAndDispose()
        super.onDestroy()
    }
}
