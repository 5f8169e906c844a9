/*
 * Shows a popup of actions for one track, anchored to the tapped view. It reuses the shared music
 * overflow menu with play and shuffle hidden. Share and open-with each send an Intent carrying the
 * given uri through a chooser, and both grant the receiving app read access to that uri.
 */
package com.selnobex.tote.utils.musicutil

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import com.selnobex.tote.R
import javax.inject.Inject

/**
 * Overflow menu of a single track: share it, or open it with another app. Play and shuffle
 * belong to groups of songs and are hidden here.
 */
class PopMenuLoaderLoader @Inject constructor(
    private val activity: AppCompatActivity,
    private val resources: Resources
) {

    /**
     * The uri must be one that other apps can open, since it is handed to them as it is. The audio
     * supplies only the song name.
     */
    fun showOverFlowMenu(audio: Audio, view: View, uri: Uri) {
        val popupMenu = PopupMenu(activity, view)
        popupMenu.inflate(R.menu.menu_music_overflow)
        // The menu is shared with song groups, so the two group-only actions are hidden before it
        // is shown.
        popupMenu.menu.findItem(R.id.action_play).isVisible = false
        popupMenu.menu.findItem(R.id.action_shuffle).isVisible = false
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_share -> {
                    // EXTRA_STREAM carries the track, and the song name is the subject. The read
                    // grant lets the chosen app open a content uri that it couldn't read
                    // otherwise.
                    val intent = Intent(Intent.ACTION_SEND)
                        .setType(AUDIO_MIME_TYPE)
                        .putExtra(Intent.EXTRA_STREAM, uri)
                        .putExtra(Intent.EXTRA_SUBJECT, audio.songName)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // The chooser asks for an app every time, instead of using a default.
                    activity.startActivity(Intent.createChooser(intent, resources.getString(R.string.action_share)))
                }
                R.id.action_openwith -> {
                    // setDataAndType sets both the uri and the type in one call.
                    val intent = Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, AUDIO_MIME_TYPE)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    activity.startActivity(Intent.createChooser(intent, resources.getString(R.string.label_open_with)))
                }
            }
            // The click is reported as handled for every item, including items with no branch
            // above.
            true
        }
        popupMenu.show()
    }

    companion object {
        /**
         * A wildcard type, so any app that accepts audio is offered, whatever the track's format.
         */
        private const val AUDIO_MIME_TYPE = "audio/*"
    }
}
