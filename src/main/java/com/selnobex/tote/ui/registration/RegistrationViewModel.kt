/*
 * Backs a registration screen by holding bindable first name, last name and email values, checking
 * them against regular expressions and registering the device. doRegistration is the entry point.
 * It shows progress, disables the button, and sets or clears each field error on the attached
 * view. It then calls register when connected and doLazyRegistration otherwise. A refused or
 * failed request also falls back to doLazyRegistration, which saves the details in preferences and
 * moves on to the home screen. validateTextFieldsIfNotEmpty gives a softer check that leaves empty
 * fields without an error.
 */
package com.selnobex.tote.ui.registration

import android.content.Context
import android.content.res.Resources
import android.view.View

import androidx.databinding.Bindable

import com.selnobex.tote.BR
import com.selnobex.tote.R
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent
import com.selnobex.tote.analytics.telemetry.events.ToteRegistrationEvent
import com.selnobex.tote.injection.qualifiers.ActivityContext
import com.selnobex.tote.network.ApiService
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.utils.makeDeviceRegistrationCall
import com.selnobex.tote.utils.getLocalizedResources
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.plusAssign
import com.selnobex.tote.utils.NetworkUtils
import com.selnobex.tote.utils.PrefsUtils

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

import javax.inject.Inject
import javax.net.ssl.SSLHandshakeException

import timber.log.Timber

class RegistrationViewModel @Inject constructor(@ActivityContext private val context: Context) :
    BaseViewModel<RegistrationView>() {

    @Bindable
    var firstName: String = ""
        set(v) {
            field = v
            // Notifying from the setter lets bound layouts see values assigned from code as well
            // as from input.
            notifyPropertyChanged(BR.firstName)
        }

    @Bindable
    var lastName: String = ""
        set(v) {
            field = v
            notifyPropertyChanged(BR.lastName)
        }

    @Bindable
    var email: String = ""
        set(v) {
            field = v
            notifyPropertyChanged(BR.email)
        }

    /**
     * Holds a View visibility constant: INVISIBLE at start, VISIBLE while a request runs and GONE
     * once it ends.
     */
    @Bindable
    var progressVisibility: Int = View.INVISIBLE
        /**
         * With a plain private setter nothing is notified automatically, so every assignment in
         * this class is followed by a manual notifyPropertyChanged.
         */
        private set

    @Bindable
    var buttonEnability = true
        private set

    @Inject
    lateinit var resources: Resources

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var prefsUtils: PrefsUtils

    @Inject
    lateinit var networkUtils: NetworkUtils

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    private val EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"
    /**
     * Allows only Unicode letters, spaces, apostrophes and hyphens, so a name with a hyphen passes
     * and one containing a digit fails.
     */
    private val NAME_REGEX = "^[\\p{L} '-]+\$"

    private var isRegisteredClicked : Boolean = false

    fun doRegistration() {
       // The click is recorded before validation, so presses with invalid input are counted too.
       analyticsManager.postClickInformation(ButtonClickEvent(TelemetryActivityConstants.registrationActivityRegisterButtonClickedId.first, TelemetryActivityConstants.registrationActivityRegisterButtonClickedId.second))
        // Progress and button state change before validation; every invalid path restores them
        // through showErrorAndEnable.
        progressVisibility = View.VISIBLE
        buttonEnability = false
        notifyPropertyChanged(BR.buttonEnability)
        notifyPropertyChanged(BR.progressVisibility)

        if (!isValidFirstName()) {
            getMvvmView()?.showFirstNameError(context.getLocalizedResources(
                Locale(prefsUtils.localeLanguage, prefsUtils.localeCountryCode)).getString(R.string.error_fname))
        }
        else {
            getMvvmView()?.showFirstNameError("")
        }
        if (!isValidLastName()) {
            getMvvmView()?.showLastNameError(context.getLocalizedResources(
                Locale(prefsUtils.localeLanguage, prefsUtils.localeCountryCode)).getString(R.string.error_lname))
        }
        else {
            getMvvmView()?.showLastNameError("")
        }
        if (!isValidEmail()) {
            getMvvmView()?.showEmailError(context.getLocalizedResources(
                Locale(prefsUtils.localeLanguage, prefsUtils.localeCountryCode)).getString(R.string.error_email))
        }
        else {
            getMvvmView()?.showEmailError("")
        }

        // The offers switch is locked while registering and is re-enabled only by
        // showErrorAndEnable.
        getMvvmView()?.disableReceiveOffersSwitch()
        if (isValidFirstName() && isValidLastName() && isValidEmail()) {
            if (networkUtils.isConnected()) {
                register()
            } else {
                doLazyRegistration()
            }
        } else {
            // Null shows no general message, because the field errors above already explain the
            // failure.
            showErrorAndEnable(null)
        }
    }

    private fun doLazyRegistration() {
        // The serial number fills the same two slots as in the network call, so the saved details
        // match what register would send.
        prefsUtils.saveRegistrationDetails(firstName, lastName, email,
            prefsUtils.serialNumber, prefsUtils.serialNumber, getOptInOut())
        // Waits 500 ms and then navigates on the main thread; this subscription is not added to
        // compositeDisposable.
        Single
            .timer(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                getMvvmView()?.goToHomeScreen()
            }, {
                Timber.e(it)
            })
    }

    private fun register() {
        // The request runs through onBackground and is held in compositeDisposable; it emits a
        // Boolean telling whether the portal accepted the registration.
        compositeDisposable += makeDeviceRegistrationCall(apiService, firstName, lastName, email,
            prefsUtils.serialNumber, prefsUtils.serialNumber,
            getOptInOut())
            .onBackground()
            .subscribe({ isRegistered ->
                progressVisibility = View.GONE
                notifyPropertyChanged(BR.progressVisibility)
                buttonEnability = true
                notifyPropertyChanged(BR.buttonEnability)
                // A refusal by the portal keeps the details to be sent again, as offline.
                if (!isRegistered) return@subscribe doLazyRegistration()
                // The serial is recorded as registered only after the portal accepts it.
                prefsUtils.addSerialNumberToSerialNumberList(prefsUtils.serialNumber)
                // Posting the successful tote registration event here
                analyticsManager.postRegistrationEvent(ToteRegistrationEvent(prefsUtils.serialNumber, prefsUtils.clientId))
                getMvvmView()?.goToHomeScreen()
            }, {
                // On failure the details are still saved for later and the user is sent on to the
                // home screen. The error text depends on the cause: when still connected and the
                // error is not a TLS handshake failure, the raw message is shown. Otherwise a
                // localized no-internet message naming the connected device is shown.
                Timber.e(it)
                doLazyRegistration()
                if(networkUtils.isConnected() && it !is SSLHandshakeException)
                showErrorAndEnable(it.message ?: it.toString())
                else
                    showErrorAndEnable(String.format(context.getLocalizedResources(
                        Locale(prefsUtils.localeLanguage, prefsUtils.localeCountryCode)).getString(R.string.message_error_no_internet_at_registration), prefsUtils.connectedDeviceName))

            })
    }

    private fun getOptInOut(): String {
        // A missing view counts as not selected, giving "0".
        return if (getMvvmView()?.isReceiveOffersSelected() == true) "1" else "0"
    }

    private fun showErrorAndEnable(error: String?) {
        progressVisibility = View.GONE
        notifyPropertyChanged(BR.progressVisibility)
        buttonEnability = true
        notifyPropertyChanged(BR.buttonEnability)
        getMvvmView()?.enableReceiveOffersSwitch()
        // Passing null restores the controls without showing a message.
        error?.let { getMvvmView()?.showErrorMessage(it) }
    }

    /**
     * The blank check matters because NAME_REGEX accepts spaces, so an input of only spaces would
     * otherwise pass.
     */
    private fun isValidFirstName() = firstName.isNotEmpty() && !firstName.isBlank() &&
        Pattern.matches(NAME_REGEX, firstName)

    private fun isValidLastName() = lastName.isNotEmpty() && !lastName.isBlank() &&
        Pattern.matches(NAME_REGEX, lastName)

    private fun isValidEmail() = email.isNotEmpty() && !email.isBlank() &&
        Pattern.matches(EMAIL_REGEX, email)

    /**
     * For each field, a non-empty invalid value gets the localized error, and a valid or empty
     * value has its error cleared with an empty string.
     */
    fun validateTextFieldsIfNotEmpty() {
        // Only non-empty invalid fields show an error; empty fields have their error cleared
        if(firstName.isNotEmpty()) {
            if (!isValidFirstName()) {
                getMvvmView()?.showFirstNameError(context.getLocalizedResources(
                    Locale(prefsUtils.localeLanguage, prefsUtils.localeCountryCode)).getString(R.string.error_fname))
            } else {
                getMvvmView()?.showFirstNameError("")
            }
        }
        else {
            getMvvmView()?.showFirstNameError("")
        }
        if(lastName.isNotEmpty()) {
            if (!isValidLastName()) {
                getMvvmView()?.showLastNameError(context.getLocalizedResources(
                    Locale(prefsUtils.localeLanguage, prefsUtils.localeCountryCode)).getString(R.string.error_lname))
            }
            else {
                getMvvmView()?.showLastNameError("")
            }
        }
        else {
            getMvvmView()?.showLastNameError("")
        }
        if(email.isNotEmpty()) {
            if (!isValidEmail()) {
                getMvvmView()?.showEmailError(context.getLocalizedResources(
                    Locale(prefsUtils.localeLanguage, prefsUtils.localeCountryCode)).getString(R.string.error_email))
            }
            else {
                getMvvmView()?.showEmailError("")
            }
        }
        else {
            getMvvmView()?.showEmailError("")
        }
    }
}
