/*
 * This is the last onboarding screen, where the user chooses whether to share data. The switch
 * starts checked. Get Started posts a click event, and if the switch is on, it asks for fine
 * location permission through the view model before leaving. goToHome saves the switch state,
 * picks the load source from whether the external drive is connected, opens HomeActivity and
 * finishes. It reads the injected fields, so onComponentCreated must have filled them first.
 */
package com.selnobex.tote.ui.onboarding

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.R
import com.selnobex.tote.databinding.ActivityOnBoardingTelemetryBinding
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.PrefsUtils
import timber.log.Timber
import javax.inject.Inject

class OnBoardingTelemetryActivity : BaseActivity<ActivityOnBoardingTelemetryBinding, OnBoardingViewNew,
        OnBoardingTelemetryViewModel>(),
    OnBoardingViewNew {


    @Inject
    lateinit var externalDriveManager: ExternalDriveManager

    @Inject
    lateinit var prefUtils: PrefsUtils

    override fun layoutId(): Int? = R.layout.activity_on_boarding_telemetry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(Color.WHITE)
        binding.switchAutoUpdate.isChecked = true
        binding.buttonGetStarted.setOnClickListener {
            postButtonClickEvent(TelemetryActivityConstants.onBoardingTelemetryActivityButtonClickedId)
            if (binding.switchAutoUpdate.isChecked) {
                // The permission result overwrites the switch. If the user denies the permission,
                // the switch turns off and goToHome saves false as the data-sharing choice.
                viewModel.requestPermission().subscribe(
                    { isGranted ->
                        binding.switchAutoUpdate.isChecked = isGranted
                        goToHome()
                    },
                    { e ->
                        Timber.e(e)
                        // On error the toast is the only response, and the user stays on this
                        // screen to try again.
                        Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
                    }
                )
            } else {
                goToHome()
            }
        }
    }
    fun goToHome() {
        prefUtils.userAgreedToShareData = binding.switchAutoUpdate.isChecked
        // With a device connected, HomeActivity loads from tote memory, otherwise from phone
        // memory.
        val loadSource = if (externalDriveManager.isDeviceConnected()) Constant.TOTE_MEMORY else Constant.PHONE_MEMORY
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra(Constant.INTENT_KEY_LOAD_SOURCE, loadSource)
        startActivity(intent)
        prefUtils.userMovedFromTelemetaryToHome = true
        // Finishing keeps this screen off the back stack, so Back from home does not return to it.
        finish()
    }
    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }


    @Suppress("DEPRECATION")
    private fun changeStatusBarColor(color: Int) {
        // The status bar colour can only be set from Lollipop on, and it needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }
    }
}
