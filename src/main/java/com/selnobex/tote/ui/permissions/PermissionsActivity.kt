/*
 * Consent screen with three switches for terms, EULA and privacy, each linked to its web page.
 * This activity is the listener for all three. Each time a switch changes, Continue is enabled
 * again only if all three are on. Continue stores the acceptance through the view model, sends a
 * click telemetry event, opens registration with a title extra, and then finishes this screen.
 */
package com.selnobex.tote.ui.permissions

import android.content.Intent
import android.os.Bundle

import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent
import com.selnobex.tote.databinding.ActivityPermissionsBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.customView.PermissionSwitchView
import com.selnobex.tote.ui.registration.RegistrationActivity
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.openAsWebURL

class PermissionsActivity :
    BaseActivity<ActivityPermissionsBinding, PermissionsView, PermissionsViewModel>(),
    PermissionsView, PermissionSwitchView.PermissionSwitchInterface {



    override fun layoutId(): Int {
        return R.layout.activity_permissions
    }

    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * Setup runs in onPostCreate, after onCreate, so it uses the binding and viewModel that the
     * base class has prepared.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setupSwitches()
        binding.btnContinue.setOnClickListener {
            viewModel.setTermsAccepted()
            // The telemetry constant is a pair: its first part becomes the Long id and its second
            // part is passed as the event's other value.
            analyticsManager.postClickInformation(
                ButtonClickEvent(
                    TelemetryActivityConstants.permissionsActivityButtonClickedId.first.toLong(),
                    TelemetryActivityConstants.permissionsActivityButtonClickedId.second
                )
            )
            val intent = Intent(this, RegistrationActivity::class.java)
            intent.putExtra(Constant.INTENT_KEY_REGISTRATION_SCREEN_TITLE, getString(R.string.register))
            startActivity(intent)
            // Finishing removes the consent screen, so Back from registration does not come back
            // here.
            this.finish()
        }
    }

    private fun setupSwitches() {
        binding.switchTnc.setLinkUrlAndText(
            R.string.label_terms_n_conditions,
            Constant.URL_TERMS
        )
        binding.switchTnc.switchInterface = this
        binding.switchEula.setLinkUrlAndText(R.string.label_eula, Constant.URL_EULA_PERMISSIONS)
        binding.switchEula.switchInterface = this
        binding.switchPrivacy.setLinkUrlAndText(R.string.label_privacy, Constant.URL_PRIVACY)
        binding.switchPrivacy.switchInterface = this
    }

    /**
     * Shared by all three switches, so every link tap sends the same telemetry id, whichever
     * switch was tapped.
     */
    override fun onLinkClicked(url: String) {
        url.openAsWebURL(this)
        postButtonClickEvent(TelemetryActivityConstants.permissionsActivityTermaAndConditionsClickedId)
    }

    /**
     * The argument is ignored. The state is read again from all three switches, so unchecking any
     * one of them turns Continue off.
     */
    override fun onSwitchCheckChanged(isChecked: Boolean) {
        binding.btnContinue.isEnabled =
            binding.switchTnc.isChecked && binding.switchEula.isChecked && binding.switchPrivacy.isChecked
    }

}
