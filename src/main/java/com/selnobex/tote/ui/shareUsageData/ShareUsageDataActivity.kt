/*
 * Shows a switch for sharing usage data, backed by the view model's permission check and
 * prefUtils.userAgreedToShareData. The switch starts checked only when permission is provided and
 * the user has agreed. Once the listener is attached, each toggle posts a click telemetry event.
 * Turning the switch on requests permission and stores whether it was granted, and turning it off
 * stores false.
 */
package com.selnobex.tote.ui.shareUsageData

import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.ActivityShareUsageDataBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.onboarding.OnBoardingTelemetryViewModel
import com.selnobex.tote.ui.onboarding.OnBoardingViewNew
import com.selnobex.tote.utils.PrefsUtils
import javax.inject.Inject
import timber.log.Timber

class ShareUsageDataActivity : BaseActivity<ActivityShareUsageDataBinding, OnBoardingViewNew, OnBoardingTelemetryViewModel>(), OnBoardingViewNew {


    @Inject
    lateinit var prefUtils: PrefsUtils

    override fun layoutId() = R.layout.activity_share_usage_data

    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        binding.switchShareUsageData.isChecked = viewModel.isPermissionProvided() && prefUtils.userAgreedToShareData
        // Attach the listener only after the initial state has been applied
        binding.switchShareUsageData.post {
            setChangeListenerForsharingPreferences()
        }
    }

    private fun initToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = getString(R.string.label_share_usuage_data)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.setTitleTextColor(Color.WHITE)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }


    private fun setChangeListenerForsharingPreferences() {
        binding.switchShareUsageData.setOnCheckedChangeListener() { _, isChecked ->
            postButtonClickEvent(TelemetryActivityConstants.shareUsageDataActivityCheckboxClickedId)
            if (isChecked) {
                viewModel.requestPermission()
                        .subscribe({
                            if (!it) {
                                // Unchecking here re-enters this listener with isChecked false,
                                // which posts another event and writes false as well.
                                binding.switchShareUsageData.isChecked = false
                            }
                            prefUtils.userAgreedToShareData = it
                        }, {
                            // On error the switch stays checked and the preference is left
                            // unchanged. The failure is logged and its message shown in a toast.
                            Timber.e(it)
                            Toast.makeText(this@ShareUsageDataActivity, it.message, Toast.LENGTH_LONG).show()
                        })
            } else
                prefUtils.userAgreedToShareData = false
        }
    }


}
