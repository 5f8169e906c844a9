package com.selnobex.tote.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent

import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.utils.musicutil.AudioQueueHelper
import com.selnobex.tote.utils.musicutil.AudioVideoRemoteControlHelper
import com.selnobex.tote.utils.musicutil.NEXT
import com.selnobex.tote.utils.musicutil.PAUSE
import com.selnobex.tote.utils.musicutil.PLAYPAUSE
import com.selnobex.tote.utils.musicutil.PREVIOUS
import com.selnobex.tote.utils.musicutil.VideoPlayPauseEvent
import com.selnobex.tote.utils.musicutil.sendMusicServiceIntent

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

/**
 * Turns media-button presses into music service actions, or into a play/pause of the video while
 * the video player holds the foreground.
 */
class RemoteControlReceiver : BroadcastReceiver() {

    @Inject
    lateinit var audioVideoRemoteControlHelper: AudioVideoRemoteControlHelper

    @Inject
    lateinit var audioQueueHelper: AudioQueueHelper

    @Inject
    lateinit var eventBus: EventBus

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_MEDIA_BUTTON) return
        DaggerComponentManager.appComponent!!.inject(this)

        val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return
        // A press sends a down and an up event; only the down one acts.
        if (keyEvent.action != KeyEvent.ACTION_DOWN) return

        if (audioVideoRemoteControlHelper.getIsVideoPlayerInForeground()) {
            // The video viewer toggles its player on each event.
            if (keyEvent.keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyEvent.keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
                eventBus.post(VideoPlayPauseEvent(true))
            }
            return
        }

        // With an empty queue there is nothing to play.
        if (audioQueueHelper.songQueue.isEmpty()) return
        val action = when (keyEvent.keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_HEADSETHOOK -> PLAYPAUSE
            KeyEvent.KEYCODE_MEDIA_PLAY -> if (audioQueueHelper.getIsCurrentlyPlaying() == true) return else PLAYPAUSE
            KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_STOP -> PAUSE
            KeyEvent.KEYCODE_MEDIA_NEXT -> NEXT
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> PREVIOUS
            else -> return
        }
        context.sendMusicServiceIntent(action)
    }
}
