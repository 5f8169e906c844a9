/*
 * Shows the app's version and update status. On post-create it sets up the toolbar, asks the view
 * model to fetch update info and sends Update clicks to the view model. The view model answers
 * through the AppUpdateView methods, which switch a progress state, fill in the version and
 * release-note texts and relabel the update button.
 */
package com.selnobex.tote.ui.appupdate

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.AcitivityAppUpdateBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.utils.setVisible

class AppUpdateActivity : BaseActivity<AcitivityAppUpdateBinding, AppUpdateView, AppUpdateViewModel>(), AppUpdateView {

    override fun layoutId(): Int = R.layout.acitivity_app_update

    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initializeToolbar()

        viewModel.fetchAppUpdateInfo()

        // Each click first posts a telemetry event, then lets the view model decide whether to
        // start a download.
        binding.btnUpdate.setOnClickListener {
            postButtonClickEvent(TelemetryActivityConstants.appUpdateActivityUpdateClickedId)

            viewModel.handleUpdateClicked()
        }
    }

    private fun initializeToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.label_app_version)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.setTitleTextColor(Color.WHITE)
    }

    override fun showMessage(messageId: Int) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
    }

    /**
     * The toolbar Up arrow closes the screen and consumes the event; every other item goes to the
     * default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return if (item?.itemId != android.R.id.home)
            super.onOptionsItemSelected(item)
        else {
            finish()
            true
        }
    }

    /**
     * Progress and content exclude each other: the texts hide and the button is disabled, but the
     * button's visibility is left unchanged.
     */
    override fun showProgress(show: Boolean) {
        binding.textWhatsNew.setVisible(!show)
        binding.textVersion.setVisible(!show)
        binding.btnUpdate.isEnabled = !show
        binding.progress.setVisible(show)
    }

    /**
     * The button's visibility follows updateAvailable; the later showProgress(false) only enables
     * it again.
     */
    override fun showAppVersionInfo(versionInfo: String, updateAvailable: Boolean, whatsNew: List<String>?) {
        binding.btnUpdate.setVisible(updateAvailable)
        binding.btnUpdate.text = if (updateAvailable) {
            getString(R.string.message_update_now)
        } else {
            getString(R.string.message_no_app_update)
        }
        showProgress(false)
        binding.textWhatsNew.setVisible(whatsNew == null || !whatsNew.isEmpty())
        binding.textWhatsNew.text = getWhatsNewAsString(whatsNew)
        // When no update is available, the passed versionInfo is not shown and a fixed label is
        // used instead.
        binding.textVersion.text = if (updateAvailable.not()) {
            getString(R.string.label_version) + " 37"
        } else {
            versionInfo
        }
    }

    /**
     * Each note is followed by a newline, so ["a", "b"] gives "a\nb\n"; null gives an empty
     * string.
     */
    private fun getWhatsNewAsString(whatsNew: List<String>?): String {
        return if (whatsNew != null) {
            val itemString: StringBuilder = StringBuilder()
            whatsNew.forEach {
                itemString.append(it)
                itemString.append("\n")
            }
            itemString.toString()
        } else {
            ""
        }
    }

    /**
     * showProgress(true) has already disabled the button, so here it stays visible only as a
     * disabled status label.
     */
    override fun showDownloading() {
        showProgress(true)
        binding.btnUpdate.setVisible(true)
        binding.btnUpdate.text = getString(R.string.label_downloading_update)
    }
}
