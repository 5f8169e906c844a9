/*
 * Plays a video in an ExoPlayer view and coordinates it with a separate audio player. onCreate
 * takes the uri from the EXTRA_STREAM extra or else the intent data, builds an optional
 * StorageSDKFileSource from a path extra, restores resume state and sets up the toolbar and
 * immersive UI toggling. initializePlayer then attaches the injected player, registers the
 * media-button receiver, requests audio focus and installs a state and error listener. The video
 * and audio players hand over through the shared foreground flags in
 * AudioVideoRemoteControlHelper, music-service intents and EventBus events. requestFocus registers
 * the headset receiver and abandonFocus unregisters it, so those two work as a pair.
 */
package com.selnobex.tote.ui.videoviewer

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.LabeledIntent
import android.database.Cursor
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.util.Util
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.ActivityVideoviewerBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.receivers.HeadsetPlugReceiver
import com.selnobex.tote.receivers.OreoAudioFocusHandler
import com.selnobex.tote.receivers.RemoteControlReceiver
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.fileinfo.FileInfoActivity
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.musicutil.AudioVideoRemoteControlHelper
import com.selnobex.tote.utils.musicutil.PlayPauseAudio
import com.selnobex.tote.utils.musicutil.VIDEO_PAUSE
import com.selnobex.tote.utils.musicutil.VIDEO_PLAY
import com.selnobex.tote.utils.musicutil.VideoPlayPauseEvent
import com.selnobex.tote.utils.musicutil.isOreoPlus
import com.selnobex.tote.utils.musicutil.sendMusicServiceIntent

import java.io.EOFException

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Plays the video given by the intent's stream extra or data uri with ExoPlayer.
 */
class VideoViewerActivity : BaseActivity<ActivityVideoviewerBinding, VideoViewerView, VideoViewerViewModel>(), VideoViewerView,
    AudioManager.OnAudioFocusChangeListener {

    /**
     * Set in initializePlayer and null until then, so the safe calls in onDestroy and abandonFocus
     * do nothing if onCreate returned early.
     */
    private var audioManager: AudioManager? = null

    /**
     * Resolved in onCreate. If neither the extra nor the intent data gives a uri, onCreate returns
     * before the player is attached.
     */
    var uri: Uri? = null

    /**
     * Holds the video and audio foreground flags that this activity and the music side read to
     * decide which one owns playback.
     */
    @Inject
    lateinit var audioVideoRemoteControlHelper: AudioVideoRemoteControlHelper

    /**
     * The same instance is reached through binding.videoView.player once initializePlayer attaches
     * it.
     */
    @Inject
    lateinit var player: SimpleExoPlayer
    /**
     * Built from uri in initializePlayer and passed to player.prepare.
     */
    private lateinit var mVideoSource: MediaSource
    /**
     * Saved to and restored from the instance-state bundle along with the resume fields.
     */
    private var mExoPlayerFullscreen = false
    /**
     * Starts at 0, which is not C.INDEX_UNSET, so a first launch still seeks to window 0 at
     * position 0 before prepare.
     */
    private var mResumeWindow = 0
    private var mResumePosition: Long = 0

    /**
     * Registered with filter on each requestFocus call and unregistered in abandonFocus.
     */
    private var headsetPlugReceiver: HeadsetPlugReceiver? = null

    /**
     * Used by showVideoInfo when the intent carries no dedicated video source extra.
     */
    var source: StorageSDKFileSource? = null

    /**
     * Only created on Oreo and later. On older releases focus goes through audioManager directly.
     */
    private var oreoFocusHandler: OreoAudioFocusHandler? = null

    /**
     * The player and the helper are lateinit, so injection must finish before onCreate reaches
     * initializePlayer.
     */
    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }


    override fun layoutId(): Int {
        return R.layout.activity_videoviewer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores what onSaveInstanceState wrote, so playback resumes at the same window and
        // position after recreation.
        if (savedInstanceState != null) {
            mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW)
            mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION)
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN)
        }

        uri = intent.getParcelableExtra(Intent.EXTRA_STREAM)
        val sourcePath = intent.getStringExtra(AppConstants.INTENT_StorageSDKFileSource)
        // isTotePath chooses the storage SDK source. Any other path gets a plain java IO source.
        source = if (sourcePath != null) {
            if (FileUtils.isTotePath(sourcePath)) StorageSDKFileSource.storageSDKIOSource(sourcePath)
            else StorageSDKFileSource.javaIOSource(sourcePath)
        } else null
        if (uri == null) {
            uri = intent.data
        }
        // Shadows the field with a non-null local. The early return skips the player setup, and
        // releasePlayer later finds no player on the view.
        val uri = this.uri ?: return
        Timber.i("VideoViewerActivity.onCreate uri = $uri")

        viewModel.loadData(uri)

        setupToolbar(uri)

        // Visible controls keep the system bars visible and show the toolbar. Hidden controls add
        // the immersive, fullscreen and hide-navigation flags, which hides the bars while the
        // layout stays stable. The toolbar becomes INVISIBLE, so it keeps its space.
        binding.videoView.setControllerVisibilityListener(PlayerControlView.VisibilityListener { visibility ->
            if (visibility == View.VISIBLE) {
                window.decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                binding.toolbar.visibility = View.VISIBLE
            } else {
                window.decorView.systemUiVisibility = (
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                or View.SYSTEM_UI_FLAG_IMMERSIVE
                                or View.SYSTEM_UI_FLAG_FULLSCREEN
                                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        )
                binding.toolbar.visibility = View.INVISIBLE
            }
        })

        // Must exist before initializePlayer, because requestFocus registers it.
        headsetPlugReceiver = HeadsetPlugReceiver()
        initializePlayer()
    }

    /**
     * When the audio player starts, pauses the video and moves the foreground flags to audio. It
     * then releases focus and the headset receiver so the two do not compete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: PlayPauseAudio) {
        if (event.isAudioPlaying()) {
            binding.videoView.player.playWhenReady = false
            audioVideoRemoteControlHelper.setIsVideoPlayerInForeground(false)
            audioVideoRemoteControlHelper.setIsAudioPlayerInForeground(true)
            abandonFocus()
        }
    }

    companion object {
        private const val STATE_RESUME_WINDOW = "resumeWindow"
        private const val STATE_RESUME_POSITION = "resumePosition"
        private const val STATE_PLAYER_FULLSCREEN = "playerFullscreen"
        /**
         * Shared by every registration of the headset receiver in requestFocus.
         */
        val filter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
    }

    override fun showToast(string: String) {
        val toast = Toast.makeText(this, string, Toast.LENGTH_LONG)
        toast.show()
    }

    /**
     * Only pauses; the player stays prepared. Nothing here sets playWhenReady back on resume, so
     * the user restarts playback.
     */
    override fun onPause() {
        super.onPause()
        binding.videoView.player?.playWhenReady = false
    }

    /**
     * releasePlayer already calls abandonFocus. The second call here finds the receiver already
     * unregistered, and abandonFocus catches the resulting IllegalArgumentException.
     */
    override fun onDestroy() {
        releasePlayer()

        val component = ComponentName(
            packageName,
            RemoteControlReceiver::class.java.name
        )
        audioManager?.unregisterMediaButtonEventReceiver(component)
        abandonFocus()

        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: VideoPlayPauseEvent) {
        player.playWhenReady = !player.playWhenReady
    }

    private fun initializePlayer() {
        binding.videoView.setPlayer(player)
        // Marks video as the foreground player before any audio hand-off check.
        audioVideoRemoteControlHelper.setIsVideoPlayerInForeground(true)

        // If audio owned the foreground, clears its flag and sends VIDEO_PLAY so the music service
        // can react to the video taking over.
        if (audioVideoRemoteControlHelper.getIsAudioPlayerInForeground()) {
            audioVideoRemoteControlHelper.setIsAudioPlayerInForeground(false)
            sendMusicServiceIntent(this, VIDEO_PLAY)
        }

        val component = ComponentName(
            packageName,
            RemoteControlReceiver::class.java.name
        )
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Routes hardware media buttons to RemoteControlReceiver. onDestroy undoes this.
        audioManager?.registerMediaButtonEventReceiver(component)

        if (isOreoPlus()) {
            oreoFocusHandler =
                OreoAudioFocusHandler(applicationContext)
        }

        // Seeking before prepare lets the restored position apply once the source loads.
        if (mResumeWindow != C.INDEX_UNSET) {
            binding.videoView.player.seekTo(mResumeWindow, mResumePosition)
        }

        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
            this, Util.getUserAgent(this, "VideoViewerActivity")
        )

        mVideoSource = ProgressiveMediaSource.Factory(
            dataSourceFactory, DefaultExtractorsFactory()
        ).createMediaSource(uri!!)
        player.prepare(mVideoSource)

        // Starts playback automatically as soon as the player is ready.
        binding.videoView.player.playWhenReady = true

        requestFocus()

        player.addListener(object : Player.EventListener {
            override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {

            }

            override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {

            }

            override fun onLoadingChanged(isLoading: Boolean) {

            }

            // Shows or hides the progress, buffering, placeholder and corrupt-video views by
            // playback state. READY also reclaims the foreground from the audio player.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    Player.STATE_READY -> {
                        // Covers the case where audio took the foreground while the video was
                        // paused. If playback is now requested, it tells the music service and
                        // marks video as foreground again.
                        if (!audioVideoRemoteControlHelper.getIsVideoPlayerInForeground() && audioVideoRemoteControlHelper.getIsAudioPlayerInForeground()) {
                            if (binding.videoView.player.playWhenReady) {
                                sendMusicServiceIntent(this@VideoViewerActivity, VIDEO_PLAY)
                                audioVideoRemoteControlHelper.setIsVideoPlayerInForeground(true)
                            }
                        }
                        // Runs requestFocus on every READY with play requested, which registers
                        // the headset receiver and asks for focus again each time.
                        if (binding.videoView.player.playWhenReady)
                            requestFocus()
                        binding.progress.visibility = View.GONE
                        binding.bufferingVideoMessage.visibility = View.GONE
                        binding.imageView.visibility = View.GONE
                        binding.corruptVideoMessage.visibility = View.GONE
                    }

                    Player.STATE_BUFFERING -> {
                        binding.progress.visibility = View.VISIBLE
                        binding.bufferingVideoMessage.visibility = View.VISIBLE
                    }

                    // Rewinds and pauses at the end, so pressing play replays from the start.
                    Player.STATE_ENDED -> {
                        binding.videoView.player.seekTo(0)
                        binding.videoView.player.playWhenReady = false
                    }

                    // Idle shows the same loading indicators as buffering.
                    Player.STATE_IDLE -> {
                        binding.progress.visibility = View.VISIBLE
                        binding.bufferingVideoMessage.visibility = View.VISIBLE
                    }
                }
            }

            override fun onRepeatModeChanged(repeatMode: Int) {

            }

            override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

            }

            // Checks run in order: a corrupt-stream cause, an EOF on an http uri, a 404 response,
            // and finally the open-with chooser. If the cause or its message is null, the !!
            // throws a NullPointerException. The catch below then shows the corrupted message and
            // finishes.
            override fun onPlayerError(error: ExoPlaybackException) {

                try {
                    if (error != null) {
                        when {
                            // A corrupt stream reports a cause message containing 'top bit not zero'
                            error.cause?.message?.toLowerCase()?.contains("top bit not zero")!! -> {

                                // Returns before the placeholder is shown, so only the corrupt
                                // message is displayed.
                                binding.corruptVideoMessage.visibility = View.VISIBLE
                                return
                            }
                        }
                    }

                    // Any other error replaces the video with the placeholder image and clears the
                    // loading indicators.
                    binding.imageView.visibility = View.VISIBLE
                    binding.progress.visibility = View.GONE
                    binding.bufferingVideoMessage.visibility = View.GONE
                    binding.imageView.setImageResource(R.drawable.ic_image_placeholder)

                    // Matches only the exact scheme "http"; other schemes such as https fall
                    // through to the later checks.
                    if (error?.type == ExoPlaybackException.TYPE_SOURCE && error.sourceException is EOFException) {
                        if (uri?.scheme == "http") {
                            Timber.w("EOFException for video play")
                            return
                        }
                    }
                    if (error is ExoPlaybackException) {
                        // The cast is valid because the is-check on the same condition already
                        // passed.
                        if (error.type == ExoPlaybackException.TYPE_SOURCE && error.sourceException is HttpDataSource.InvalidResponseCodeException) {
                            if ((error.sourceException as HttpDataSource.InvalidResponseCodeException)
                                    .responseCode == 404
                            ) {
                                //404 : file not found. finish activity
                                this@VideoViewerActivity.finish()
                                return
                            }
                        }
                    }
                    // Every error not handled above offers other apps that can view the file.
                    actionOpenWith()
                } catch (e: NullPointerException) {
                    showToast(getString(R.string.video_corrupted_message))
                    finish()
                }
            }

            override fun onPositionDiscontinuity(reason: Int) {

            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

            }

            override fun onSeekProcessed() {

            }
        })
    }


    /**
     * Records the current window and position before release. Negative positions are clamped to 0.
     * It then hands the foreground back and sends VIDEO_PAUSE if the audio player is flagged as
     * foreground.
     */
    private fun releasePlayer() {
        if (binding.videoView != null && binding.videoView.player != null) {
            mResumeWindow = binding.videoView.player.currentWindowIndex
            mResumePosition = Math.max(0, binding.videoView.player.currentPosition)
            binding.videoView.player.release()
            audioVideoRemoteControlHelper.setIsVideoPlayerInForeground(false)
            abandonFocus()
            if (audioVideoRemoteControlHelper.getIsAudioPlayerInForeground()) {
                sendMusicServiceIntent(this, VIDEO_PAUSE)
            }
        }
    }


    /**
     * Queries activities that handle ACTION_VIEW for the uri and its mime type. It skips any
     * package whose name contains this app's package name and wraps each remaining one in a
     * LabeledIntent with read permission. With three matches, the first becomes the chooser's base
     * intent and the other two go in EXTRA_INITIAL_INTENTS. With none, or on any exception, it
     * shows a toast and finishes.
     */
    private fun actionOpenWith() {
        try {
            val mimeType = FileExtensionUtils.getMimeType(uri.toString())

            val src = Intent()
            src.action = Intent.ACTION_VIEW
            src.setDataAndType(uri, mimeType)
            src.putExtra(Intent.EXTRA_STREAM, uri)
            src.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            val genIntent = Intent()
            genIntent.action = Intent.ACTION_VIEW
            genIntent.setDataAndType(uri, mimeType)
            genIntent.putExtra(Intent.EXTRA_STREAM, uri)
            genIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            val resInfo = packageManager.queryIntentActivities(genIntent, 0)
            val intents = ArrayList<LabeledIntent>()
            for (info in resInfo) {
                val packageName = info.activityInfo.packageName
                if (!packageName.contains(this@VideoViewerActivity.packageName)) {
                    val targetIntent = LabeledIntent(packageName, info.loadLabel(packageManager), info.iconResource)
                    targetIntent.setAction(Intent.ACTION_VIEW)
                        .setPackage(packageName)
                        .setComponent(ComponentName(packageName, info.activityInfo.name))
                        .setDataAndType(uri, mimeType)
                        .putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                    intents.add(targetIntent)
                }
            }
            if (intents.isNotEmpty()) {
                val chooserIntent = Intent.createChooser(
                    intents.removeAt(0),
                    getString(R.string.message_format_unsupported)
                )
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toTypedArray())
                // Request code 101 is matched in onActivityResult, which closes the viewer.
                startActivityForResult(chooserIntent, 101)
            } else {
                val toast = Toast.makeText(
                    this, getString(R.string.failed_to_open_file_message),
                    Toast.LENGTH_LONG
                )
                toast.show()
                this.finish()
            }
        } catch (e: Exception) {
            val toast = Toast.makeText(
                this, getString(R.string.failed_to_open_file_message),
                Toast.LENGTH_LONG
            )
            toast.show()
            Timber.e(e)
            finish()
        }
    }

    /**
     * Finishes for any result code of the chooser request. Other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            } else {
                finish()
            }
        }
    }

    /**
     * Returns the text after the last '/' of the path, e.g. "/storage/videos/a.mp4" gives "a.mp4".
     * A path with no '/' is returned whole.
     */
    private fun getFileName(uri: Uri): String? {
        var result: String? = uri.path
        val cut = result!!.lastIndexOf('/')
        if (cut != -1) {
            result = result.substring(cut + 1)
        }
        return result
    }

    private fun setupToolbar(uri: Uri) {
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        val layout = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The layout flags let content draw under the status bar, so the toolbar is pushed down by
        // that bar's height.
        layout.setMargins(0, getStatusBarHeight(), 0, 0)
        binding.toolbar.layoutParams = layout
        binding.toolbar.title = getFileName(uri)
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
        binding.toolbar.setNavigationOnClickListener { _ -> finish() }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_video_viewer, menu)
        return true
    }

    /**
     * The info item opens the file info screen and records a telemetry click with the video
     * viewer's id. Other items go to the base handler.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val activityName = TelemetryActivityConstants.videoViewerActivityInfoClickedId
        val id = item?.itemId
        return when (id) {
            R.id.action_info -> {
                showVideoInfo()
                postButtonClickEvent(activityName)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Picks the file source for the info screen in priority order: the dedicated video extra, then
     * the source built in onCreate, then a MediaStore lookup of the uri path. If all three fail,
     * it only logs.
     */
    private fun showVideoInfo() {
        val videoSource: StorageSDKFileSource? =
            intent.getParcelableExtra(AppConstants.INTENT_StorageSDKFileSourceVideo)
        if (videoSource != null) {
            startActivity(
                FileInfoActivity.startActivity(
                    Pair(
                        uri!!, videoSource
                    ), this
                )
            )
        } else if (uri != null && source != null) {
            startActivity(
                FileInfoActivity.startActivity(
                    Pair(
                        uri!!, source!!
                    ), this
                )
            )
        } else {

            val path: String = uri!!.path!!
            val videoFile = getVideoByPath(path)
            if (uri != null && videoFile != null) {
                startActivity(
                    FileInfoActivity.startActivity(
                        Pair(
                            uri!!, videoFile
                        ), this
                    )
                )
            } else {
                Timber.e("showVideoInfo has no path to open fileinfoactivity for!")
            }
        }
    }

    /**
     * Queries external video media for a row whose DATA column equals path and builds a java IO
     * source from the first row's DATA. When nothing matches, moveToFirst returns false and
     * getString throws. The catch logs it and null is returned. The cursor is closed in finally in
     * every case.
     */
    fun getVideoByPath(path: String): StorageSDKFileSource? {
        var cursor: Cursor? = null
        var videoSource: StorageSDKFileSource? = null
        try {
            val videoColumns = arrayOf(
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.TITLE,
                MediaStore.Video.VideoColumns.DATE_MODIFIED,
                MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.VideoColumns.DATA
            )
            val queryVideo = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            cursor = contentResolver.query(
                queryVideo, videoColumns, MediaStore.Video.VideoColumns.DATA + "=?",
                arrayOf(path), null
            )
            cursor!!.moveToFirst()
            val dataPath = cursor!!.getString(cursor!!.getColumnIndex(MediaStore.Video.VideoColumns.DATA))
            videoSource = StorageSDKFileSource.javaIOSource(dataPath)
        } catch (e: Exception) {
            Timber.e(e)
        } finally {
            if (cursor != null) {
                cursor!!.close()
            }
        }
        return videoSource
    }

    private fun getStatusBarHeight(): Int {
        // Looks up the platform's status_bar_height dimension by name. It returns 0 when the
        // resource id is not found.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    /**
     * Captures the live position before writing, so the saved values are current even if
     * releasePlayer has not run yet.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        binding.videoView.player?.let {
            mResumeWindow = it.currentWindowIndex
            mResumePosition = Math.max(0, it.currentPosition)
        }
        outState.putInt(STATE_RESUME_WINDOW, mResumeWindow)
        outState.putLong(STATE_RESUME_POSITION, mResumePosition)
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, mExoPlayerFullscreen)
        super.onSaveInstanceState(outState)
    }
    /**
     * Permanent, transient and can-duck losses all pause. A later gain resumes playback, even if
     * the user had paused before the loss.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> audioFocusGained()

            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> audioFocusLost()
        }
    }

    /**
     * Clears the video foreground flag so the audio side can take over.
     */
    private fun audioFocusLost() {
        binding.videoView.player.playWhenReady = false
        audioVideoRemoteControlHelper.setIsVideoPlayerInForeground(false)
    }

    private fun audioFocusGained() {
        binding.videoView.player.playWhenReady = true
        audioVideoRemoteControlHelper.setIsVideoPlayerInForeground(true)
    }

    /**
     * Each call registers the headset receiver, which abandonFocus later unregisters. On older
     * releases it requests permanent gain on the music stream through audioManager.
     */
    private fun requestFocus() {
        registerReceiver(headsetPlugReceiver, filter)
        // Request audio focus for playback
        if (isOreoPlus()) {
            oreoFocusHandler?.requestAudioFocus(this)
        } else {
            audioManager?.requestAudioFocus(
                this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }

    /**
     * Unregistering throws IllegalArgumentException when the receiver is not currently registered,
     * e.g. on the second call during onDestroy. The catch only logs it.
     */
    private fun abandonFocus() {
        audioVideoRemoteControlHelper.setIsVideoPlayerInForeground(false)
        if (isOreoPlus())
            oreoFocusHandler?.abandonAudioFocus()
        else
            audioManager?.abandonAudioFocus(this)

        try {
            unregisterReceiver(headsetPlugReceiver)
        } catch (e: IllegalArgumentException) {
            Timber.e("IllegalArgumentException $e")
        }
    }

    /**
     * Only pauses the current video. The new intent's uri is not loaded.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        binding.videoView.player.playWhenReady = false
    }
}
