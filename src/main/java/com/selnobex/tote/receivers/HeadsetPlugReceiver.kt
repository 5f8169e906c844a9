/*
 * Pauses playback when a wired headset is unplugged. On each headset-plug broadcast it injects its
 * dependencies and skips the sticky replay. On state 0 it pauses the music service if the audio
 * player is in the foreground, and it always posts a video pause event.
 */
package com.selnobex.tote.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.utils.musicutil.AudioVideoRemoteControlHelper
import com.selnobex.tote.utils.musicutil.PAUSE
import com.selnobex.tote.utils.musicutil.VideoPlayPauseEvent
import com.selnobex.tote.utils.musicutil.sendMusicServiceIntent

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

class HeadsetPlugReceiver : BroadcastReceiver() {

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var audioVideoRemoteControlHelper: AudioVideoRemoteControlHelper

    override fun onReceive(context: Context, intent: Intent) {
        DaggerComponentManager.getAppComponent()!!.inject(this)

        // Headset-plug broadcasts are sticky, so registering replays the current state; returning
        // here keeps that replay from pausing playback.
        if (isInitialStickyBroadcast) {
            return
        }

        if (intent.action == Intent.ACTION_HEADSET_PLUG) {
            // State 0 means the headset was unplugged
            if (intent.getIntExtra("state", -1) == 0) {
                if (audioVideoRemoteControlHelper.getIsAudioPlayerInForeground()) {
                    context.sendMusicServiceIntent(PAUSE)
                }
                eventBus.post(VideoPlayPauseEvent(false))
            }
        }
    }
}
