/*
 * Full-screen viewer for a single image opened through an intent. onCreate takes the image URI
 * from EXTRA_STREAM or the intent data and picks a path from an optional StorageSDKFileSource
 * extra or the URI itself. It passes both to ImageViewerViewModel.loadData, then sets up the
 * toolbar and wires photo taps to toggleImmersiveMode. The window is laid out under the system
 * bars, so the toolbar is pushed down by the status bar height and hidden along with the bars in
 * immersive mode.
 */
package com.selnobex.tote.ui.imageviewer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.ActivityImageviewerBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.utils.UiUtils

class ImageViewerActivity : BaseActivity<ActivityImageviewerBinding, ImageViewerView, ImageViewerViewModel>(), ImageViewerView {

    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }

    override fun layoutId(): Int {
        return R.layout.activity_imageviewer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets the content extend under the status and navigation bars; setupToolbar makes up for
        // this with a top margin.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        super.onCreate(savedInstanceState)

        var uri: Uri? = intent.getParcelableExtra(Intent.EXTRA_STREAM)
        val storageFileSource: StorageSDKFileSource? = intent.getParcelableExtra(AppConstants.INTENT_StorageSDKFileSource)

        // Falls back to the intent data; with neither source there is no URI, so nothing is
        // loaded, the toolbar is not set up and taps are not wired.
        if (uri == null) {
            uri = intent.data
        }

        if (uri != null) {
            // A non-null path from the storage source takes precedence over the URI's own path.
            val path:String = if (storageFileSource?.path != null) {
                storageFileSource.path!!
            } else {
                uri.path!!
            }

            viewModel.loadData(uri, path)

            setupToolbar(uri)

            binding.imageView.setOnPhotoTapListener { _, _, _ ->
                postButtonClickEvent(TelemetryActivityConstants.imageViewerActivityImmersiveClickedId)
                toggleImmersiveMode()
            }
        }
    }

    private fun setupToolbar(uri: Uri) {
        // set the toolbar look and behaviour
        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        }

        // The window is laid out with FLAG_LAYOUT_NO_LIMITS, so push the toolbar
        // below the status bar using the status bar height as top margin.
        val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, UiUtils.getStatusBarHeight(resources), 0, 0)

        binding.toolbar.layoutParams = params

        // The title is the last path segment of the URI, e.g. /DCIM/Camera/a.jpg gives a.jpg; a
        // path without a slash is used whole. This reads the URI path, not the path given to the
        // view model.
        var path = uri.path!!
        val lastSlash = path.lastIndexOf('/')
        if (lastSlash != -1) {
            path = path.substring(lastSlash + 1)
        }
        binding.toolbar.title = path
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Toggles status bar and action bar visibility.
     */
    fun toggleImmersiveMode() {
        // Decides by whether the action bar reports itself showing; with no action bar this takes
        // the show branch. Both branches keep the LAYOUT_STABLE and layout-behind-bars flags, so
        // content does not reflow when the bars come and go.
        if (supportActionBar?.isShowing == true) {
            // hide the system bars
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)

            // With SYSTEM_UI_FLAG_IMMERSIVE the bars stay hidden until the user swipes from a
            // screen edge. INVISIBLE rather than GONE keeps the toolbar's space in the layout.
            binding.toolbar.visibility = View.INVISIBLE
        } else {
            // show the system bars again
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            binding.toolbar.visibility = View.VISIBLE
        }
    }

    override fun showToast(string: String) {
        Toast.makeText(this, string, Toast.LENGTH_LONG).show()
    }
}
