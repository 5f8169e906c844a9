/*
 * Holds the shared playback queue and current-track state as one injected instance and notifies
 * registered observers through java.util.Observable. Only assigning currentAudio or calling
 * notifySongChanged reaches observers; the position, seek, played-index and artwork fields change
 * silently.
 */
package com.selnobex.tote.utils.musicutil

import java.util.Observable

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AudioQueueHelper @Inject constructor(): Observable() {
    private val songQueueList = ArrayList<AudioQueueItem>()

    val playedSongIndexes = ArrayList<Int>()
    var artWorkByteArray: ByteArray? = null
    var currentSongPosition: Int = 0
    var songSeekPosition: Int = 0
    private var isCurrentlyPlaying: Boolean? = null

    var songQueue: MutableList<AudioQueueItem>
        get() = songQueueList
        set(songList) {
            // Copying before clear keeps a self-assignment such as songQueue = songQueue from
            // emptying the queue.
            val items = ArrayList(songList)
            songQueueList.clear()
            songQueueList.addAll(items)
        }

    var currentAudio: AudioQueueItem? = null
        set(audio) {
            field = audio
            notifySongChanged()
        }

    fun getIsCurrentlyPlaying(): Boolean? = isCurrentlyPlaying

    fun setIsCurrentlyPlaying(flag: Boolean?) {
        isCurrentlyPlaying = flag
    }

    fun addToPlayedSongIndexes(position: Int) {
        playedSongIndexes.add(position)
    }

    fun claerPlayedSongIndexes() {
        playedSongIndexes.clear()
    }

    fun notifySongChanged() {
        // Without setChanged, Observable.notifyObservers does nothing.
        setChanged()
        notifyObservers()
    }

    fun getSongAt(songPosition: Int): AudioQueueItem = songQueueList[songPosition]
}
