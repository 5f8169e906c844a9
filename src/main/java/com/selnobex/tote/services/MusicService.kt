/*
 * Plays audio as a started service, and onStartCommand turns each start intent's action into a
 * queue move, a play/pause, a seek or a shutdown. The queue, the current position and the
 * played-index history are all kept in the injected AudioQueueHelper. playSong resets the per-song
 * state and then starts two independent background chains: setSong loads the metadata and builds
 * the notification, while startExoPlayer resolves a Uri for preparePlayer to play. ExoPlayer
 * callbacks post buffering events, advance the queue when a song ends and run a 500 ms progress
 * ticker. onCreate registers the media-button and headset receivers, and onDestroy releases them
 * together with the player and audio focus.
 */
package com.selnobex.tote.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.widget.Toast

import androidx.media.app.NotificationCompat.MediaStyle

import com.galmefen.storage_sdk.StorageSDKFileSource
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.selnobex.tote.R
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.receivers.HeadsetPlugReceiver
import com.selnobex.tote.receivers.OreoAudioFocusHandler
import com.selnobex.tote.receivers.RemoteControlReceiver
import com.selnobex.tote.totecontentprovider.DatabaseStatus
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.ui.musicplayerscreen.MusicPlayerActivity
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.checkAndDispose
import com.selnobex.tote.utils.glide.ThumbnailUtilsTote
import com.selnobex.tote.utils.musicutil.Audio
import com.selnobex.tote.utils.musicutil.AudioQueueHelper
import com.selnobex.tote.utils.musicutil.AudioQueueItem
import com.selnobex.tote.utils.musicutil.AudioVideoRemoteControlHelper
import com.selnobex.tote.utils.musicutil.CloseActivityAsMusicServiceKilled
import com.selnobex.tote.utils.musicutil.DO_NOT_REPEAT_STATUS
import com.selnobex.tote.utils.musicutil.FINISH
import com.selnobex.tote.utils.musicutil.NEXT
import com.selnobex.tote.utils.musicutil.PAUSE
import com.selnobex.tote.utils.musicutil.PLAYPAUSE
import com.selnobex.tote.utils.musicutil.PLAYPOS
import com.selnobex.tote.utils.musicutil.PREVIOUS
import com.selnobex.tote.utils.musicutil.PlayPauseAudio
import com.selnobex.tote.utils.musicutil.ProgressUpdatedEvent
import com.selnobex.tote.utils.musicutil.REFRESH_LIST
import com.selnobex.tote.utils.musicutil.REPEAT_ONE_STATUS
import com.selnobex.tote.utils.musicutil.SET_PROGRESS
import com.selnobex.tote.utils.musicutil.SongBufferEvent
import com.selnobex.tote.utils.musicutil.SongChangedEvent
import com.selnobex.tote.utils.musicutil.SongStateChangedEvent
import com.selnobex.tote.utils.musicutil.SongUtils
import com.selnobex.tote.utils.musicutil.VIDEO_PAUSE
import com.selnobex.tote.utils.musicutil.VIDEO_PLAY
import com.selnobex.tote.utils.onBackground

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

/**
 * Plays the queue of AudioQueueHelper with ExoPlayer. Each start intent carries one action of
 * MusicConstants as its intent action; drive tracks stream from the storage SDK's media server,
 * phone tracks play from their path.
 */
class MusicService : Service(), Player.EventListener, AudioManager.OnAudioFocusChangeListener {

	@Inject lateinit var eventBus: EventBus
	@Inject lateinit var prefsUtil: PrefsUtils
	@Inject lateinit var audioQueueHelper: AudioQueueHelper
	@Inject lateinit var audioVideoRemoteControlHelper: AudioVideoRemoteControlHelper
	@Inject lateinit var databaseStatus: DatabaseStatus
	@Inject lateinit var folderNavigator: FolderNavigator
	@Inject lateinit var notificationProvider: NotificationProvider

	/**
	 * Built on the first preparePlayer and reused for every later song. It is null before that and
	 * after onDestroy, which is why play, setProgress and postProgress return early and pause does
	 * nothing.
	 */
	private var player: SimpleExoPlayer? = null
	private lateinit var notificationManager: NotificationManager
	private lateinit var audioManager: AudioManager
	/**
	 * Set only on API 26 and up. There requestFocus and abandonFocus go through it; below that
	 * level they call AudioManager directly.
	 */
	private var oreoFocusHandler: OreoAudioFocusHandler? = null
	// Pauses the music when the headset is unplugged.
	private val headsetPlugReceiver = HeadsetPlugReceiver()

	// The queue item's metadata, once loaded; the notification and the progress events use it.
	private var currentSong: Audio? = null
	/**
	 * The last bitmap given to createNotification. onIsPlayingChanged reuses it to redraw the
	 * play/pause button without loading the art again.
	 */
	private var notificationBitmap: Bitmap? = null
	// Set when a starting video paused the music, so VIDEO_PAUSE resumes only what it paused.
	private var pausedForVideo = false

	/**
	 * Each chain is disposed before it is replaced. A quick skip therefore cancels the previous
	 * song's metadata load, Uri lookup or art load, so its late result cannot overwrite the new
	 * song.
	 */
	private var setSongDisposable: Disposable? = null
	private var startExoPlayerDisposable: Disposable? = null
	private var imageDisposable: Disposable? = null
	private var progressDisposable: Disposable? = null

	override fun onCreate() {
		super.onCreate()
		// Injection must come before anything else, because every lateinit field used here and in
		// onStartCommand is filled by it, and appComponent must already exist.
		DaggerComponentManager.appComponent!!.inject(this)
		notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
		// Sends media-button presses to RemoteControlReceiver for as long as the service lives;
		// onDestroy unregisters the same component name.
		audioManager.registerMediaButtonEventReceiver(ComponentName(packageName, RemoteControlReceiver::class.java.name))
		registerReceiver(headsetPlugReceiver, IntentFilter(Intent.ACTION_HEADSET_PLUG))
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			oreoFocusHandler = OreoAudioFocusHandler(applicationContext)
		}
	}

	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		// A null intent, or an action not listed, matches no branch and only returns
		// START_NOT_STICKY.
		when (intent?.action) {
			REFRESH_LIST -> refreshList()
			PLAYPOS -> playSong(audioQueueHelper.currentSongPosition)
			PLAYPAUSE -> playPause()
			PAUSE -> pause()
			// NEXT counts as a user action, so it wraps to the start even without repeat.
			// nextPosition(true) returns null only for an empty queue.
			NEXT -> nextPosition(true)?.let { playSong(it) }
			// previousPosition returns null only for an empty queue.
			PREVIOUS -> previousPosition()?.let { playSong(it) }
			SET_PROGRESS -> setProgress()
			// Only a playing song is paused and marked. A video that starts while the music is
			// already paused leaves the mark false, so VIDEO_PAUSE will not start music the user
			// stopped. The flag is set after pause() because pause() clears it.
			VIDEO_PLAY -> if (player?.isPlaying == true) {
				pause()
				pausedForVideo = true
			}
			VIDEO_PAUSE -> if (pausedForVideo) play()
			FINISH -> {
				stopForeground(true)
				stopSelf()
			}
		}
		// The system will not recreate the service after killing it; playback starts again only
		// through a new start intent.
		return START_NOT_STICKY
	}

	override fun onBind(intent: Intent?): IBinder? = null

	override fun onDestroy() {
		// The pending chains are disposed before the player is released. Otherwise a late Uri
		// could reach preparePlayer and build a fresh player on a dying service.
		setSongDisposable?.checkAndDispose()
		startExoPlayerDisposable?.checkAndDispose()
		imageDisposable?.checkAndDispose()
		stopProgressUpdates()
		player?.release()
		player = null
		abandonFocus()
		audioManager.unregisterMediaButtonEventReceiver(ComponentName(packageName, RemoteControlReceiver::class.java.name))
		unregisterReceiver(headsetPlugReceiver)
		notificationManager.cancel(NOTIFICATION_ID)
		// Resets the shared flags so that RemoteControlReceiver and the screens do not read a
		// stale playing state once the service is gone.
		audioQueueHelper.setIsCurrentlyPlaying(false)
		audioVideoRemoteControlHelper.setIsAudioPlayerInForeground(false)
		audioQueueHelper.currentAudio = null
		// Tells any open player screen to close, since no playback remains.
		eventBus.post(CloseActivityAsMusicServiceKilled(true))
		super.onDestroy()
	}

	/**
	 * A new queue was set: the shuffle history starts over, and a position outside the new queue
	 * falls back to the current item's place in it.
	 */
	private fun refreshList() {
		audioQueueHelper.claerPlayedSongIndexes()
		val queue = audioQueueHelper.songQueue
		if (audioQueueHelper.currentSongPosition !in queue.indices) {
			// indexOf gives -1 when the current item is missing from the new queue or is null, and
			// maxOf turns that into 0. Example: old position 7 with a new three-song queue lacking
			// the item gives 0.
			audioQueueHelper.currentSongPosition = maxOf(queue.indexOf(audioQueueHelper.currentAudio), 0)
		}
	}

	private fun playSong(position: Int) {
		val queue = audioQueueHelper.songQueue
		// Out-of-range positions, including any position on an empty queue, do nothing, so callers
		// may pass currentSongPosition unchecked.
		if (position !in queue.indices) return
		val item = queue[position]
		pausedForVideo = false
		// The old song's metadata and art are cleared before the new load. Until setSong finishes,
		// createNotification returns early and postProgress falls back to currentAudio, so neither
		// shows the previous song.
		currentSong = null
		audioQueueHelper.artWorkByteArray = null
		audioQueueHelper.currentSongPosition = position
		audioQueueHelper.songSeekPosition = 0
		// This history is what nextPosition skips in shuffle and what previousPosition pops.
		audioQueueHelper.addToPlayedSongIndexes(position)
		audioQueueHelper.currentAudio = item
		// Shows the loading state at once; STATE_READY later posts false.
		eventBus.post(SongBufferEvent(true))
		// Metadata and playback load in parallel and neither waits for the other, so sound can
		// start before the notification exists.
		setSong(item)
		startExoPlayer(item)
	}

	/**
	 * Loads the item's metadata, then tells the screens and shows the notification.
	 */
	private fun setSong(item: AudioQueueItem) {
		setSongDisposable?.checkAndDispose()
		setSongDisposable = SongUtils.getAudioFromFile(item, this, databaseStatus)
				.onBackground()
				.subscribe(SetSongAudioConsumer { song ->
					currentSong = song
					// Shares the new song's art bytes through AudioQueueHelper; playSong cleared
					// them first, so screens never see the previous song's art here.
					audioQueueHelper.artWorkByteArray = song.artWorkByteArray
					eventBus.post(SongChangedEvent(song))
					showNotification(song)
				}, SetSongErrorConsumer())
	}

	private fun startExoPlayer(item: AudioQueueItem) {
		startExoPlayerDisposable?.checkAndDispose()
		// An item without a source stops here, and no player is prepared for it.
		val source = item.source ?: return
		// isJavaIO sources are file paths and become file Uris directly. Other sources are
		// resolved through ThumbnailUtilsTote, and the first element of its pair is the Uri that
		// gets played.
		val uri: Single<Uri> = if (source.isJavaIO) {
			Single.just(Uri.fromFile(File(source.path)))
		} else {
			ThumbnailUtilsTote.getUriForDocument(source, this).map { it.first }
		}
		startExoPlayerDisposable = uri.onBackground().subscribe({ preparePlayer(it) }, StartExoPlayerErrorConsumer())
	}

	private fun preparePlayer(uri: Uri) {
		// One player is reused across songs. The listener is attached only when the player is
		// created, so callbacks are never doubled.
		val exoPlayer = player ?: SimpleExoPlayer.Builder(this).build().also {
			it.addListener(this)
			player = it
		}
		val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "MusicService"))
		// setMediaSource replaces the previous song's source on the reused player, and prepare
		// must follow it before playback can start.
		exoPlayer.setMediaSource(ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri)))
		exoPlayer.prepare()
		play()
	}

	private fun play() {
		// Before the first Uri arrives there is no player, so play does nothing; playPause covers
		// that case by starting the song instead.
		val exoPlayer = player ?: return
		pausedForVideo = false
		// Focus is requested on every play, so music resumed after a focus loss asks for focus
		// again.
		requestFocus()
		audioVideoRemoteControlHelper.setIsAudioPlayerInForeground(true)
		// A playing video gives way to the music.
		if (audioVideoRemoteControlHelper.getIsVideoPlayerInForeground()) {
			eventBus.post(PlayPauseAudio(true))
		}
		// A song that has finished restarts from its beginning instead of staying at its end.
		if (exoPlayer.playbackState == Player.STATE_ENDED) exoPlayer.seekTo(0)
		// This only asks the player to play; onIsPlayingChanged reports when sound actually
		// starts.
		exoPlayer.playWhenReady = true
	}

	private fun pause() {
		// Any explicit pause drops the video-resume mark; the VIDEO_PLAY branch sets it again
		// afterwards.
		pausedForVideo = false
		player?.playWhenReady = false
	}

	private fun playPause() {
		val exoPlayer = player
		when {
			// Nothing loaded yet (or the load failed): start the queue's current song.
			exoPlayer == null || exoPlayer.playbackState == Player.STATE_IDLE -> playSong(audioQueueHelper.currentSongPosition)
			// playWhenReady decides here rather than isPlaying, so a song that is still buffering
			// counts as playing and a press pauses it.
			exoPlayer.playWhenReady -> pause()
			else -> play()
		}
	}

	/**
	 * The seek bar works in seconds, or in milliseconds for a song shorter than three seconds.
	 * songSeekPosition keeps the new position in milliseconds afterwards.
	 */
	private fun setProgress() {
		val exoPlayer = player ?: return
		val seek = audioQueueHelper.songSeekPosition.toLong()
		// Example: for a 2,500 ms song a seek value of 1,200 goes to 1,200 ms. For a 180,000 ms
		// song a value of 42 goes to 42,000 ms. An unknown duration is treated as seconds.
		val position = if (isShorterThanThreeSeconds(exoPlayer.duration)) seek else TimeUnit.SECONDS.toMillis(seek)
		exoPlayer.seekTo(position)
		audioQueueHelper.songSeekPosition = position.toInt()
		// Posts at once so the seek bar moves even while paused, when the ticker is stopped.
		postProgress()
	}

	/**
	 * The next position, or null at the end of the queue when the song ended by itself and
	 * nothing repeats. Shuffle picks a song not yet played.
	 */
	private fun nextPosition(fromUser: Boolean): Int? {
		val queue = audioQueueHelper.songQueue
		if (queue.isEmpty()) return null
		val current = audioQueueHelper.currentSongPosition
		val repeat = prefsUtil.repeatType != DO_NOT_REPEAT_STATUS
		// Shuffle needs at least two songs; a one-song queue falls through to the in-order rules
		// below.
		if (prefsUtil.isShuffleEnabled && queue.size > 1) {
			// Example: in a queue of 4 with played indexes [0, 2], the songs left are [1, 3].
			var left = queue.indices.filter { it !in audioQueueHelper.playedSongIndexes }
			if (left.isEmpty()) {
				// When every song has played, an automatic advance without repeat ends playback
				// here.
				if (!fromUser && !repeat) return null
				audioQueueHelper.claerPlayedSongIndexes()
				// After the reset the current song is left out, so the next pick never plays it
				// twice in a row; queue.size > 1 keeps this list non-empty.
				left = queue.indices.filter { it != current }
			}
			return left.random()
		}
		return when {
			// Example: in a 5-song queue at position 4, a user NEXT or any repeat mode gives 0,
			// while an automatic end without repeat gives null.
			current + 1 < queue.size -> current + 1
			fromUser || repeat -> 0
			else -> null
		}
	}

	/**
	 * With shuffle, the song played before this one; else the one before it in the queue.
	 */
	private fun previousPosition(): Int? {
		val queue = audioQueueHelper.songQueue
		if (queue.isEmpty()) return null
		val played = audioQueueHelper.playedSongIndexes
		// At least two entries are needed: the last is the current song and the one before it is
		// the target.
		if (prefsUtil.isShuffleEnabled && played.size > 1) {
			// playSong adds the position again.
			played.removeAt(played.lastIndex)
			// Example: with played [3, 1, 4] and 4 playing, 4 is dropped and 1 is removed and
			// returned; playSong then appends 1, leaving [3, 1].
			return played.removeAt(played.lastIndex)
		}
		val current = audioQueueHelper.currentSongPosition
		// Wraps from the first song to the last. With shuffle but fewer than two played entries,
		// this order is used as well.
		return if (current > 0) current - 1 else queue.lastIndex
	}

	private fun onSongEnded() {
		// Repeat-one restarts the same song without going through playSong, so the played indexes,
		// metadata and notification stay as they are.
		if (prefsUtil.repeatType == REPEAT_ONE_STATUS) {
			player?.seekTo(0)
			player?.playWhenReady = true
			return
		}
		val next = nextPosition(false)
		if (next != null) {
			playSong(next)
		} else {
			// At the end of the queue the player is stopped and rewound, and the finished song
			// stays loaded for a later play.
			player?.playWhenReady = false
			player?.seekTo(0)
		}
	}

	/**
	 * These buffering events pair with the one playSong posts, so the loading state clears once
	 * the player is ready.
	 */
	override fun onPlaybackStateChanged(state: Int) {
		when (state) {
			Player.STATE_BUFFERING -> eventBus.post(SongBufferEvent(true))
			Player.STATE_READY -> eventBus.post(SongBufferEvent(false))
			Player.STATE_ENDED -> onSongEnded()
		}
	}

	/**
	 * Updates the shared playing flag, the screens, the progress ticker and the notification's
	 * play/pause button together. Every path that changes playWhenReady relies on it.
	 */
	override fun onIsPlayingChanged(isPlaying: Boolean) {
		audioQueueHelper.setIsCurrentlyPlaying(isPlaying)
		eventBus.post(SongStateChangedEvent(isPlaying))
		if (isPlaying) startProgressUpdates() else stopProgressUpdates()
		// Skipped until a first bitmap exists, because showNotification builds the first
		// notification.
		notificationBitmap?.let { createNotification(it) }
	}

	override fun onPlayerError(error: ExoPlaybackException) {
		Timber.e(error)
		// Clears the loading state. After the error the player is idle, so the next PLAYPAUSE
		// reloads the song through playSong.
		eventBus.post(SongBufferEvent(false))
		Toast.makeText(this, R.string.music_request_error, Toast.LENGTH_SHORT).show()
	}

	private fun startProgressUpdates() {
		stopProgressUpdates()
		// Ticks on the main thread every 500 ms, starting at once. The earlier stopProgressUpdates
		// call ensures only one ticker runs.
		progressDisposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
				.subscribe({ postProgress() }, { Timber.e(it) })
	}

	private fun stopProgressUpdates() {
		progressDisposable?.checkAndDispose()
		progressDisposable = null
	}

	/**
	 * Position and duration go in seconds, or in milliseconds with isLesthanThreeSec for a song
	 * shorter than three seconds.
	 */
	private fun postProgress() {
		val exoPlayer = player ?: return
		// While the player's duration is unknown (C.TIME_UNSET), the metadata's songDuration is
		// used instead, or 0 before the metadata loads.
		val duration = if (exoPlayer.duration == C.TIME_UNSET) currentSong?.songDuration ?: 0L else exoPlayer.duration
		val position = exoPlayer.currentPosition
		val inMillis = isShorterThanThreeSeconds(duration)
		// Example: position 61,400 ms of a 200,000 ms song posts 61 and 200. Position 900 of a
		// 2,000 ms song posts 900 and 2,000 with inMillis true.
		eventBus.post(ProgressUpdatedEvent(
				if (inMillis) position.toInt() else TimeUnit.MILLISECONDS.toSeconds(position).toInt(),
				currentSong ?: audioQueueHelper.currentAudio,
				if (inMillis) duration.toInt() else TimeUnit.MILLISECONDS.toSeconds(duration).toInt(),
				inMillis))
	}

	/**
	 * Durations from 1 to 2,999 ms count as short. Zero and negative values such as C.TIME_UNSET
	 * count as long songs.
	 */
	private fun isShorterThanThreeSeconds(duration: Long) = duration in 1 until 3000

	/**
	 * The album art of the song, from its embedded bytes, its artwork on the drive, or the phone
	 * file; else the default image.
	 */
	private fun showNotification(song: Audio) {
		imageDisposable?.checkAndDispose()
		// decodeByteArray gives null for bytes it cannot decode, and the code then falls through
		// to the drive or phone artwork.
		val artWork = song.artWorkByteArray?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
		when {
			artWork != null -> createNotification(artWork)
			// Drive artwork is first resolved to a Uri and then drawn by ToteImageBitmapConsumer;
			// a failed lookup falls back to the default image.
			song.storagePath?.isStorageSDK == true && song.artWorkLocation.isNotEmpty() ->
				imageDisposable = ThumbnailUtilsTote.getUriForDocument(StorageSDKFileSource.storageSDKIOSource(song.artWorkLocation), this)
						.onBackground()
						.subscribe(ToteImageBitmapConsumer(this), { setDefaultImageNotification() })
			else ->
				imageDisposable = SongUtils.getBitmapForAudio(song.artWorkLocation, song.storagePath, this)
						.onBackground()
						.subscribe({ createNotification(it) }, { setDefaultImageNotification() })
		}
	}

	fun setDefaultImageNotification() {
		imageDisposable?.checkAndDispose()
		// Replaces any pending art load with the default bitmap. If even that fails, its error
		// goes to DefaultImageNotificationErrorConsumer.
		imageDisposable = SongUtils.getDefaultAudioBitmap(this)
				.onBackground()
				.subscribe({ createNotification(it) }, DefaultImageNotificationErrorConsumer())
	}

	/**
	 * Shows the song with its album art and the previous, play/pause, next and close buttons. The
	 * service stays in the foreground while it plays.
	 */
	fun createNotification(bitmap: Bitmap) {
		// Nothing is shown until setSong has loaded the metadata. A bitmap arriving before that is
		// dropped and not stored.
		val song = currentSong ?: return
		notificationBitmap = bitmap
		// The icon and the ongoing flag follow playWhenReady, so a song that is still buffering
		// already shows pause.
		val isPlaying = player?.playWhenReady == true
		// SINGLE_TOP brings back a player screen already on top instead of stacking a new one.
		val contentIntent = PendingIntent.getActivity(this, 0,
				Intent(this, MusicPlayerActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
				PendingIntent.FLAG_UPDATE_CURRENT)
		// The title falls back from the song name, when it is blank or null, to the file name, and
		// then to the unknown label.
		val title = song.songName.takeUnless { it.isNullOrBlank() } ?: song.storagePath?.name ?: getString(R.string.unknown)
		val builder = notificationProvider.getNotificationBuilder(
				title,
				song.artistName.orEmpty(),
				MUSIC_CHANNEL,
				contentIntent,
				notificationManager,
				ongoing = isPlaying
		)
		// The compact view shows actions 0 to 2 (previous, play/pause, next); close appears only
		// in the expanded view.
		builder.setLargeIcon(bitmap)
				.addAction(android.R.drawable.ic_media_previous, getString(R.string.label_previous), actionIntent(PREVIOUS))
				.addAction(if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play, "", actionIntent(PLAYPAUSE))
				.addAction(android.R.drawable.ic_media_next, getString(R.string.action_next), actionIntent(NEXT))
				.addAction(R.drawable.ic_close_white, "", actionIntent(FINISH))
				.setStyle(MediaStyle().setShowActionsInCompactView(0, 1, 2))
		val notification = builder.build()
		// While playing, the service stays in the foreground. When paused, stopForeground(false)
		// lets it leave the foreground but keeps the notification, and notify redraws it with the
		// play icon.
		if (isPlaying) {
			startForeground(NOTIFICATION_ID, notification)
		} else {
			stopForeground(false)
			notificationManager.notify(NOTIFICATION_ID, notification)
		}
	}

	private fun actionIntent(action: String): PendingIntent =
			PendingIntent.getService(this, action.hashCode(),
					Intent(this, MusicService::class.java).setAction(action),
					PendingIntent.FLAG_UPDATE_CURRENT)

	@Suppress("DEPRECATION")
	private fun requestFocus() {
		// From API 26 focus goes through OreoAudioFocusHandler; older versions use the deprecated
		// AudioManager call with STREAM_MUSIC.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			oreoFocusHandler?.requestAudioFocus(this)
		} else {
			audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
		}
	}

	@Suppress("DEPRECATION")
	private fun abandonFocus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			oreoFocusHandler?.abandonAudioFocus()
		} else {
			audioManager.abandonAudioFocus(this)
		}
	}

	/**
	 * Another player took the audio: the music pauses.
	 */
	override fun onAudioFocusChange(focusChange: Int) {
		// Only full and transient losses pause. Ducking and regained focus change nothing, so the
		// music does not resume by itself after a transient loss.
		if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
			pause()
		}
	}

	companion object {
		/**
		 * The same ID is used by startForeground, notify and cancel, so all three act on one
		 * notification.
		 */
		private const val NOTIFICATION_ID = 105
		/**
		 * The channel ID handed to NotificationProvider for the music notification.
		 */
		private const val MUSIC_CHANNEL = "com.selnobex.tote.music"
	}
}
