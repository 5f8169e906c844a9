/*
 * Lets the user turn media aggregation on or off for the connected device, keeping the choice in
 * prefsUtils.isMediaAggregationAllowed. The switch starts from the stored value. Turning it on
 * stores true only after the user confirms a dialog, while turning it off clears the preference at
 * once and calls stopAllDbServices. Every toggle also returns an OK result to the caller.
 */
package com.selnobex.tote.ui.settings.mediaSorting

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.selnobex.tote.R
import com.selnobex.tote.databinding.ActivityMediaSortingBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.utils.UiUtils

class MediaSortingActivity : BaseActivity<ActivityMediaSortingBinding, MediaSortingView, MediaSortingViewModel>(), MediaSortingView {

    companion object {
        /**
         * Action put on the result intent so the calling screen can tell that the aggregation
         * switch was toggled.
         */
        const val ACTION_MEDIA_ACGGREGATION_CHANGED = "ACTION_MEDIA_ACGGREGATION_CHANGED"
    }

    override fun layoutId() = R.layout.activity_media_sorting

    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        binding.messageMediaSortingTv.text = String.format(getString(R.string.message_media_sorting), prefsUtils.connectedDeviceName)
        // Assigned before the listener is attached, so restoring the stored value neither opens
        // the dialog nor stops services.
        binding.switchMediaSorting.isChecked = prefsUtils.isMediaAggregationAllowed
        binding.switchMediaSorting.setOnCheckedChangeListener { _, isChecked ->
            val intent = Intent()
            intent.action = ACTION_MEDIA_ACGGREGATION_CHANGED
            // Set on every toggle, even one the dialog later reverts, so the caller gets RESULT_OK
            // whenever the switch moved.
            setResult(Activity.RESULT_OK, intent)
            if (isChecked) {
                // The switch is turned back off unless the user confirms sorting in the dialog
                var isConfirmed = false
                // Cancel and an unconfirmed dismiss both uncheck the switch, which re-enters this
                // listener through the else branch, so the preference is written false and
                // stopAllDbServices runs.
                UiUtils.showConfirmDialog(this, getString(R.string.label_media_sorting), String.format(getString(R.string.message_sorting_time), prefsUtils.connectedDeviceName), getString(R.string.action_sort), R.color.turtle_green, getString(R.string.action_cancel), object : UiUtils.ConfirmDialogListener {
                    override fun onConfirmClicked(dialog: DialogInterface) {
                        isConfirmed = true
                        prefsUtils.isMediaAggregationAllowed = true
                    }
                }, object : UiUtils.DialogDismissListener {
                    // Dismiss also fires after a confirm, and the flag keeps that confirmed choice
                    // from being undone.
                    override fun onDialogDismissed() {
                        if (!isConfirmed)
                            binding.switchMediaSorting.isChecked = false
                    }
                }, DialogInterface.OnClickListener { _, _ -> binding.switchMediaSorting.isChecked = false })
            } else {
                prefsUtils.isMediaAggregationAllowed = false
                stopAllDbServices()
            }
        }
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.label_media_sorting)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.setTitleTextColor(Color.WHITE)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

}
