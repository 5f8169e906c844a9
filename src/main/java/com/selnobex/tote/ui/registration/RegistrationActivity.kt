/*
 * Runs the registration screen for a connected device, with name and email fields, an offers
 * switch and a terms/EULA link line. It works in one of two modes, chosen from the title passed in
 * the intent. Each edit to a field asks the view model to validate. The view model answers through
 * the RegistrationView methods, which show field errors, toggle the switch, toast errors or leave
 * through goToHomeScreen. Eject, disconnect and connection-error events end the screen: update
 * mode just finishes, and first-time mode goes back to the welcome screen. A missing device at
 * onStart always goes to the welcome screen.
 */
package com.selnobex.tote.ui.registration

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.selnobex.tote.BaseApplication
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.ActivityRegistrationBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.ui.onboarding.OnBoardingActivity
import com.selnobex.tote.ui.welcome.WelcomeActivity
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.openAsWebURL
import com.selnobex.tote.utils.PrefsUtils

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegistrationActivity :
    BaseActivity<ActivityRegistrationBinding, RegistrationView, RegistrationViewModel>(),
    RegistrationView, TextWatcher {

    @Inject
    lateinit var externalDriveManager: ExternalDriveManager

    @Inject
    lateinit var prefs: PrefsUtils

    /**
     * Set once in initializeUi during onCreate. It is true only when the intent title equals the
     * update_register string, and it decides whether an exit simply finishes back to the caller or
     * routes onward.
     */
    var isUpdateRegistered: Boolean = false

    override fun layoutId(): Int? = R.layout.activity_registration

    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SRC_IN tints only the drawable's own pixels, so the indeterminate spinner takes the
        // fixed colour while its shape stays the same.
        binding.progressNetwork.indeterminateDrawable.setColorFilter(
            Color.parseColor("#409A18"),
            PorterDuff.Mode.SRC_IN
        )
        initializeUi()
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start, including a return from the background, so a device removed
        // while the screen was hidden is caught here too.
        if (!externalDriveManager.isDeviceConnected()) {
            moveToWelcomeActivity()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.emailEditText.clearFocus()
        binding.firstNameEditText.clearFocus()
        binding.lastNameEditText.clearFocus()
    }

    override fun onStop() {
        super.onStop()
    }


    /**
     * Delivered on the main thread, so it can call finish and startActivity directly. All three
     * handled event types take the same exit, and any other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recieveDeviceRelatedEvents(event: BaseApplication.DeviceRelatedEvents) {
        when (event) {
            is BaseApplication.DeviceRelatedEvents.onDeviceEjected -> {
                if (isUpdateRegistered) {
                    finish()
                } else {
                    moveToWelcomeActivity()
                }
            }
            is BaseApplication.DeviceRelatedEvents.DisconnectedDeviceList -> {
                if (isUpdateRegistered) {
                    finish()
                } else {
                    moveToWelcomeActivity()
                }
            }
            is BaseApplication.DeviceRelatedEvents.ConnectedDeviceError -> {
                if (isUpdateRegistered) {
                    finish()
                } else {
                    moveToWelcomeActivity()
                }
            }
            else -> {}
        }
    }

    private fun moveToWelcomeActivity() {
        // Several events, or onStart plus an event, can both ask to leave. Once finish has been
        // called, later calls return here instead of launching a second welcome screen.
        if (isFinishing) {
            return
        }
        val intent = Intent(this@RegistrationActivity, WelcomeActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun initializeUi() {
        // The mode comes from a plain string comparison, so a missing extra or any title other
        // than update_register gives first-time mode.
        val actionBarTitle =
            intent.getStringExtra(Constant.INTENT_KEY_REGISTRATION_SCREEN_TITLE) ?: getString(
                R.string.register
            )

        if (actionBarTitle == getString(R.string.update_register)) {
            isUpdateRegistered = true

            binding.textTitle.visibility = View.GONE
            binding.imageTote.visibility = View.GONE
            // Hidden only in update mode. In first-time mode its visibility is not touched, so it
            // keeps whatever the layout sets.
            binding.termsAndCondition.visibility = View.GONE
            binding.toolbar.visibility = View.VISIBLE

            // The connected device name from prefs is substituted into the format placeholder of
            // the message resource.
            binding.textMessage.text = String.format(
                getString(R.string.update_register_message),
                prefs.connectedDeviceName
            )

        } else {
            isUpdateRegistered = false

            binding.textTitle.visibility = View.VISIBLE
            binding.imageTote.visibility = View.VISIBLE
            binding.toolbar.visibility = View.GONE

            binding.textMessage.text = String.format(
                getString(R.string.register_message),
                prefs.connectedDeviceName
            )
        }


        // The toolbar is configured in both modes, although it is visible only in update mode.
        // textTitle also receives the title, but it is hidden in update mode.
        setupToolbar(actionBarTitle)
        binding.textTitle.text = actionBarTitle

        // Show Terms and Conditions
        binding.termsAndCondition.setText(getTermsAndConditions(), TextView.BufferType.SPANNABLE)
        //required for hyper link in spannable string case to work:
        binding.termsAndCondition.movementMethod = LinkMovementMethod.getInstance()

        // Starts every field with empty error text before any validation has run.
        binding.firstNameTextInputLayout?.error = ""
        binding.lastNameTextInputLayout?.error = ""
        binding.emailTextInputLayout?.error = ""

        binding.progressNetwork?.setPadding(0, 0, 0, 0)

        // One watcher serves all three fields. Only afterTextChanged does anything, so an edit to
        // any field revalidates the whole form.
        binding.firstNameEditText.addTextChangedListener(this)
        binding.lastNameEditText.addTextChangedListener(this)
        binding.emailEditText.addTextChangedListener(this)

    }

    override fun afterTextChanged(s: Editable?) {
        // The edited text is not passed on; the view model is only told that some field changed.
        viewModel.validateTextFieldsIfNotEmpty()
    }

    private fun setupToolbar(title: String) {
        // The title parameter is unused here. The toolbar shows the fixed
        // settings_device_registration string, and the action bar's own title display is turned
        // off.
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.title = getString(R.string.settings_device_registration)
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
        // Sends the arrow through onBackPressed, so it behaves the same as the system back button.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun showFirstNameError(message: String) {
        binding.firstNameTextInputLayout.error = message
    }

    override fun showLastNameError(message: String) {
        binding.lastNameTextInputLayout.error = message
    }

    override fun showEmailError(message: String) {
        binding.emailTextInputLayout.error = message
    }

    override fun isReceiveOffersSelected(): Boolean {
        return binding.switchOffers.isChecked
    }

    override fun disableReceiveOffersSwitch() {
        // Only clicks are blocked. The checked state stays as it is and is still reported by
        // isReceiveOffersSelected.
        binding.switchOffers.isClickable = false
    }

    override fun enableReceiveOffersSwitch() {
        binding.switchOffers.isClickable = true
    }

    override fun showErrorMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * In update mode this finishes back to the caller. In first-time mode it opens onboarding if
     * it has not been visited yet, otherwise home with TOTE_MEMORY as the load source. Every path
     * finishes, so registration is not left on the back stack.
     */
    override fun goToHomeScreen() {
        if (isUpdateRegistered) {
            finish()
        } else {
            if (!prefs.userVisitedOnBoarding) {
                val intent = Intent(this, OnBoardingActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(this, HomeActivity::class.java)
                intent.putExtra(
                    Constant.INTENT_KEY_LOAD_SOURCE,
                    Constant.TOTE_MEMORY
                )
                startActivity(intent)
                finish()
            }
        }


    }

    /**
     * Builds "message terms as-well eula" joined by single spaces. Each link span covers its whole
     * substring and is drawn in turtle_green. The terms link opens its URL before posting
     * telemetry, while the EULA link posts telemetry first.
     */
    private fun getTermsAndConditions(): SpannableStringBuilder {

        val termsAndConditions = SpannableString(resources.getString(R.string.terms_and_condition))
        termsAndConditions.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@RegistrationActivity, R.color.turtle_green)
            }

            override fun onClick(view: View) {
                Constant.URL_TERMS.openAsWebURL(this@RegistrationActivity)
                postButtonClickEvent(TelemetryActivityConstants.registrationActivityTermsAndConditionsClickedId)
            }
        }, 0, termsAndConditions.length, 0)

        val eula = SpannableString(resources.getString(R.string.eula))

        eula.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@RegistrationActivity, R.color.turtle_green)
            }

            override fun onClick(view: View) {
                postButtonClickEvent(TelemetryActivityConstants.registrationActivityEulaClickedId)
                Constant.URL_EULA.openAsWebURL(this@RegistrationActivity)
            }
        }, 0, eula.length, 0)

        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append(resources.getString(R.string.terms_and_condition_message))
        spannableBuilder.append(" ")
        spannableBuilder.append(termsAndConditions)
        spannableBuilder.append(" ")
        spannableBuilder.append(resources.getString(R.string.text_as_well))
        spannableBuilder.append(" ")
        spannableBuilder.append(eula)
        return spannableBuilder
    }

    /**
     * Required by TextWatcher but not needed here, since validation runs only after a change is
     * complete.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

}
