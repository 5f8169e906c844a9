/*
 * Shows a track list passed in the launching intent, with a playback-control bar below it. On
 * first creation the activity adds the track-list fragment and the playback-control fragment.
 * onCreate always hides the bar's container, and onResume then sets it from the queue helper's
 * current audio. After that, EventBus subscribers set it: artwork-bearing song taps and progress
 * updates with a queue item show it, and a service-killed event hides it. In index-navigation
 * mode, taps on files missing from the saved folder show a snackbar instead, and so does every
 * indexed-song tap.
 */
package com.selnobex.tote.ui.musicdetailscreen

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.selnobex.tote.R
import com.selnobex.tote.databinding.ActivityMusicdetailBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.home.FolderNavigator
import com.selnobex.tote.ui.home.fragments.music.bottomplaybackcontrol.FragmentPlaybackControl
import com.selnobex.tote.ui.home.fragments.music.taballtracks.FragmentAudio
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.file.fileExistsInSavedFolder
import com.selnobex.tote.utils.musicutil.AudioQueueHelper
import com.selnobex.tote.utils.musicutil.CloseActivityAsMusicServiceKilled
import com.selnobex.tote.utils.musicutil.INTENT_AUDIO_LIST
import com.selnobex.tote.utils.musicutil.INTENT_MUSIC_TOOLBAR_TITLE
import com.selnobex.tote.utils.musicutil.IndexedSongTapEvent
import com.selnobex.tote.utils.musicutil.ProgressUpdatedEvent
import com.selnobex.tote.utils.musicutil.SongTapEvent
import java.io.File
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicDetailActivity :BaseActivity<ActivityMusicdetailBinding, MusicDetailView, MusicDetailViewModel>(), MusicDetailView{

    @Inject
    lateinit var folderNavigator: FolderNavigator

    @Inject
    lateinit var audioQueueHelper: AudioQueueHelper

    private var fileOperationBottomSheetDialog: BottomSheetDialog? = null


    @Inject
    lateinit var prefs: PrefsUtils

    override fun onComponentCreated(component: ActivityComponent) {
        // Fills the @Inject fields folderNavigator, audioQueueHelper and prefs.
        component.inject(this)
    }

    override fun layoutId(): Int = R.layout.activity_musicdetail

    override fun onResume() {
        super.onResume()


        // Hides the bar again if the queue has no current audio when the user returns to the
        // screen.
        if (audioQueueHelper.currentAudio == null) {
            binding.fragmentQuickcontrolsContainer?.visibility = View.GONE
        } else {
            binding.fragmentQuickcontrolsContainer?.visibility = View.VISIBLE
        }


    }


    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        fileOperationBottomSheetDialog = BottomSheetDialog(this)
        fileOperationBottomSheetDialog?.setCanceledOnTouchOutside(true)

        //fetching extras
        val extras = intent.extras
        // Throws if the intent carries no extras; if only the title key is missing, the
        // unknown-album string is used.
        val headerTitle = extras!!.getString(INTENT_MUSIC_TOOLBAR_TITLE, getString(R.string.unknown_album))


        // On recreation the fragment manager restores both fragments, so adding them here again
        // would stack duplicates in the containers.
        if (savedInstanceState == null) {
        //Audio fragment
        val fragmentAudio = FragmentAudio.createNewInstance(intent.getParcelableArrayListExtra(INTENT_AUDIO_LIST)!!, true)
        supportFragmentManager.beginTransaction().add(R.id.fragment_music_container, fragmentAudio).commit()


        //Playback controls fragment
        val playbackControlFragment = FragmentPlaybackControl.newInstanceForDetail()
        supportFragmentManager.beginTransaction().add(R.id.fragment_quickcontrols_container, playbackControlFragment).commit()
        }
       // Runs on every creation, including after restore; onResume follows and shows the bar if
       // audio is current.
       binding.fragmentQuickcontrolsContainer?.visibility = View.GONE

        setupToolbar(headerTitle)
    }

    private fun setupToolbar (title:String)
    {
        //toolbar
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.title = title
        // The toolbar arrow goes through the normal back handling.
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

    }

    override fun showToast(string: String) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(songTapEvent: SongTapEvent) {
        // In index-navigation mode, a tap on a file that is absent from the saved folder shows a
        // snackbar and returns before the visibility check. A null storagePath skips this check.
        if (folderNavigator.isIndexNavigator) {
            songTapEvent.audio.storagePath?.let {
                val file: File? = fileExistsInSavedFolder(it)
                if (file == null || !file.exists()) {
                    showSnackBar(getString(R.string.connect_drive_to_viewfile))
                    return
                }
            }
        }

        // Only taps on audio with an artwork location reveal the bar; other taps leave it as it
        // was.
        if(songTapEvent.audio.artWorkLocation != null)
        {
            if(binding?.fragmentQuickcontrolsContainer?.visibility == View.GONE)
                binding?.fragmentQuickcontrolsContainer?.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(indexedSongTap: IndexedSongTapEvent) {
            // Every indexed-song tap shows this message without checking the file.
            showSnackBar(getString(R.string.connect_drive_to_viewfile))
    }

    private fun showSnackBar(message: String) {
        val snackbar = Snackbar.make(
            findViewById<CoordinatorLayout>(R.id.main_container),
            message,
            Snackbar.LENGTH_SHORT
        )
        val view = snackbar.view
        val snackBarRoundCorner = ContextCompat.getDrawable(this, R.drawable.snackbar_rounded_corner)
        if (snackBarRoundCorner != null) {
            // Drawable alpha runs from 0 to 255, so 160 is about 63% opaque.
            snackBarRoundCorner.alpha = 160
            view.background = snackBarRoundCorner
        }
        // The cast needs the snackbar view to sit in CoordinatorLayout params, which holds because
        // main_container is looked up as a CoordinatorLayout. Left, right and bottom each gain the
        // size_16dp dimension; top is unchanged.
        val params = view.layoutParams as CoordinatorLayout.LayoutParams
        params.setMargins(
            params.leftMargin + resources.getDimensionPixelSize(R.dimen.size_16dp),
            params.topMargin,
            params.rightMargin + resources.getDimensionPixelSize(R.dimen.size_16dp),
            params.bottomMargin + resources.getDimensionPixelSize(R.dimen.size_16dp)
        )
        // Reassigning the params makes the changed margins take effect.
        view.layoutParams = params
        snackbar.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: ProgressUpdatedEvent) {
        // A progress event with no queue item leaves the visibility unchanged.
        if(event.audioQueueItem!=null)
        {
                binding?.fragmentQuickcontrolsContainer?.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: CloseActivityAsMusicServiceKilled) {
        binding?.fragmentQuickcontrolsContainer?.visibility = View.GONE
    }
}
