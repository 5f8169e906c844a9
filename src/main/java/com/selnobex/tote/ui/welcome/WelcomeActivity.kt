/*
 * Runs the welcome screen, which waits for an external drive and then sends the user to the home
 * or registration flow. onCreate sets up the views, starts a 10-second timer that reveals a
 * cannot-connect link, and asks the drive manager for the device state to choose between a
 * connecting spinner and the idle animation. Both navigation paths first check the storage write
 * permission. When it is missing, they request it and resume from onRequestPermissionsResult, or
 * go to the denial screen if it is refused. Atomic flags let home and registration navigation each
 * start at most once. EventBus firmware messages rewrite the status text and toggle the firmware
 * warning and the phone-browse button.
 */
package com.selnobex.tote.ui.welcome

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.selnobex.tote.AppConstants
import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.ActivityWelcomeBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.connectfailed.ConnectionFailedActivity
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.ui.permissionDenial.PermissionDenialActivity
import com.selnobex.tote.ui.permissions.PermissionsActivity
import com.selnobex.tote.ui.registration.RegistrationActivity
import com.selnobex.tote.ui.splash.setImmersiveMode
import com.selnobex.tote.utils.Constant
import com.selnobex.tote.utils.onBackground
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.firmwareupdateutil.FirmwareUpdateMessageEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class WelcomeActivity : BaseActivity<ActivityWelcomeBinding, WelcomeView, WelcomeViewModel>(),
    WelcomeView {

    @Inject
    lateinit var externalDriveManager: ExternalDriveManager

    @Inject
    lateinit var prefs: PrefsUtils

    private var connectedDeviceNameDisposable: Disposable? = null

    private var cannotConnectTimerDisposable: Disposable? = null

    /**
     * True only between showToteConnectionInProgress and dismissToteConnectionProgress. It is
     * passed to home as the showConnection flag when the user browses phone memory.
     */
    private var isConnectionInProgress: Boolean = false
    /**
     * Shared by launchHome and launchRegistrationScreen, so this activity raises at most one
     * storage permission request.
     */
    private val isPermissionDialogShown = AtomicBoolean(false)

    /**
     * The two request codes tell onRequestPermissionsResult whether to resume the home flow or the
     * registration flow.
     */
    val requestCodePermission = 1000
    val requestCodePermission_registration = 1001

    private var registrationStarted = AtomicBoolean(false)
    private val navigateHomeBool = AtomicBoolean(false)

    /**
     * Hold launchHome's arguments while the permission dialog is open. They are cleared after
     * every permission result.
     */
    private var withSource: Int? = null
    private var showConnection: Boolean? = null

    override fun layoutId(): Int? {
        return R.layout.activity_welcome
    }

    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnHelp.visibility = View.INVISIBLE

        Glide.with(binding.imageWelcome.context).asGif().load(R.raw.welcome_bg)
            .into(binding.imageWelcome)

        // The warning view is nullable in the binding, so the text is set only when the view
        // exists. The format inserts the connected device name.
        binding.tvMessageFirmwareWarning?.text =
            String.format(
                getString(R.string.upgrade_warning_message),
                prefs.connectedDeviceName
            )

        binding.tvMessageCannotConnect?.visibility = View.INVISIBLE
        binding.tvMessageCannotConnect?.setOnClickListener {
            val intent =
                Intent(this, ConnectionFailedActivity::class.java)
            startActivity(intent)
        }

        binding.btnBrowsePhone.setOnClickListener {
            postButtonClickEvent(TelemetryActivityConstants.welcomeActivityBrowseFileId)
            // Passing isConnectionInProgress lets home keep showing the connection progress if a
            // connection was under way.
            launchHome(Constant.PHONE_MEMORY, isConnectionInProgress)
        }
        Timber.e("OnCreate called from welcome activity")
        updateLayoutAccordingToDeviceConnection()

        this.application?.let { application ->
            externalDriveManager.triggerDeviceConnectedNotification(application)
        }
        // After 10 seconds the link is made visible on the main thread. The timer is disposed in
        // onDestroy, so it cannot fire against a destroyed view.
        cannotConnectTimerDisposable = Observable.timer(10, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.tvMessageCannotConnect?.visibility = View.VISIBLE
                },
                {
                    Timber.e("Delay failed in Welcome Screen")
                }
            )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Immersive mode is reapplied whenever focus returns, for example after a dialog
            // closes.
            setImmersiveMode(window)
        }
    }

    /**
     * Picks one of three states. If the device is initialized, it rescans and shows the spinner.
     * If it is connected but not initialized, it shows the animation and tries to initialize it,
     * printing any exception. If it is neither, it hides the progress and shows the animation. An
     * error in the check falls back to the idle state. The subscription is not kept, hence the
     * suppression.
     */
    @SuppressLint("CheckResult")
    private fun updateLayoutAccordingToDeviceConnection() {
        updatePhoneBrowseButtonVisibility()
        externalDriveManager.isDeviceInitialized().onBackground().subscribe(
            {
                when {
                    it -> {
                        externalDriveManager.scanAvailableDevice()
                        showToteConnectionInProgress()
                    }
                    externalDriveManager.isDeviceConnected() -> {
                        showConnectToteGif()
                        try {
                            externalDriveManager.initializeUsbDevice()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    else -> {
                        dismissToteConnectionProgress()
                        showConnectToteGif()
                    }
                }
            },
            {
                Timber.e(it)
                dismissToteConnectionProgress()
                showConnectToteGif()
            }
        )
    }

    @SuppressLint("CheckResult")
    override fun launchHome(withSource: Int, showConnection: Boolean) {

        val permissionCheck =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            // only for storage permissions
            this.withSource = withSource
            this.showConnection = showConnection

            if (!isPermissionDialogShown.get()) {
                isPermissionDialogShown.set(true)
                requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    requestCodePermission
                )
            }
        } else {
            navigateToHome(withSource, showConnection)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == requestCodePermission) {
            // An empty grantResults, as happens when the request is interrupted, is handled the
            // same as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // Resumes only if launchHome stored both values. For example, source PHONE_MEMORY
                // with show=false opens home with those extras.
                withSource?.let { source ->
                    showConnection?.let { show ->
                        navigateToHome(source, show)
                    }
                }

            } else {
                moveTo(PermissionDenialActivity::class.java)
            }
        } else if (requestCode == requestCodePermission_registration) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionGrantedReg()
            } else {
                moveTo(PermissionDenialActivity::class.java)
            }
        }
        // Cleared for either request code, so a stale source cannot be reused later.
        this.withSource = null
        this.showConnection = null
    }

    private fun permissionGrantedReg() {
        // getAndSet returns the old value. The first call sees false and proceeds, while any later
        // call sees true and does nothing.
        if (!registrationStarted.getAndSet(true)) {
            initiateLogService()
            // Users who have accepted the terms go straight to registration. Otherwise they see
            // the permissions screen first.
            if (prefs.isTermsAccepted) {
                startActivity(Intent(this, RegistrationActivity::class.java))
            } else {
                startActivity(Intent(this, PermissionsActivity::class.java))
            }
            finish()
        }
    }

    private fun navigateToHome(withSource: Int, showConnection: Boolean) {

        // Same once-only guard as registration. Repeated button taps or permission callbacks open
        // only one HomeActivity.
        if (!navigateHomeBool.getAndSet(true)) {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra(Constant.INTENT_KEY_LOAD_SOURCE, withSource)
            intent.putExtra(Constant.INTENT_KEY_SHOW_TOTE_CONNECTION_PROGESS, showConnection)
            intent.putExtra(
                Constant.INTENT_KEY_RESET_FOLDER_NAVIGATOR_IF_HOME_ALREADY_EXISTS,
                true
            )
            startActivity(intent)
            finish()
        }
    }

    private fun updatePhoneBrowseButtonVisibility() {
        // The vanilla flavor always offers phone browsing. Other flavors offer it only once some
        // device is registered.
        if (AppConstants.currentFlavor == AppConstants.Flavor.VANILLA) {
            binding.btnBrowsePhone.visibility = View.VISIBLE
        } else {
            binding.btnBrowsePhone.visibility =
                if (viewModel.isAnyDeviceRegistered()) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun showToteConnectionInProgress() {
        isConnectionInProgress = true
        binding.imageWelcome.visibility = View.GONE
        binding.progressToteConnecting.visibility = View.VISIBLE

        // Formats the given name into the connecting subtitle.
        val showConnectedDeviceName: (String) -> Unit = { name ->
            binding.connectionMessage.text =
                String.format(
                    getString(R.string.title_welcome_screen_subtitle_connecting),
                    name
                )
        }

        // The earlier subscription is disposed first, so repeated calls do not stack listeners.
        connectedDeviceNameDisposable?.dispose()
        // doOnSubscribe renders the current name at once. Each later emission rereads
        // prefs.connectedDeviceName instead of using the emitted value.
        connectedDeviceNameDisposable = prefs.observeConnectedDeviceName
            .doOnSubscribe { showConnectedDeviceName.invoke(prefs.connectedDeviceName) }
            .subscribe(
                { showConnectedDeviceName.invoke(prefs.connectedDeviceName) },
                { Timber.e(it) },
                { }
            )
    }

    override fun dismissToteConnectionProgress() {
        isConnectionInProgress = false
        connectedDeviceNameDisposable?.dispose()
        connectedDeviceNameDisposable = null
        // The post defers the work to the view's message queue. If no device is connected by then,
        // the text is reset to the connect prompt.
        binding.progressToteConnecting.post {
            binding.progressToteConnecting.visibility = View.GONE
            if (!externalDriveManager.isDeviceConnected()) {
                showConnectToteGif()
                binding.connectionMessage.text =
                    getString(R.string.title_welcome_screen_subtitle_connect)
            }
        }
    }

    override fun showConnectToteGif() {
        binding.imageWelcome.visibility = View.VISIBLE
    }

    override fun showToastMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showToastMessage(resourceId: Int) {
        Toast.makeText(this, getString(resourceId), Toast.LENGTH_LONG).show()
    }

    @SuppressLint("CheckResult")
    override fun launchRegistrationScreen() {

        val permissionCheck =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

            // only for storage permissions
            if (!isPermissionDialogShown.get()) {
                isPermissionDialogShown.set(true)
                requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    requestCodePermission_registration
                )
            }
        } else {
            permissionGrantedReg()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A relaunch of this existing activity re-evaluates the device state instead of keeping
        // the old layout.
        updateLayoutAccordingToDeviceConnection()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getMessage(event: FirmwareUpdateMessageEvent) {
        binding.connectionMessage.text = event.data
        if (event.data == (String.format(
                getString(R.string.title_welcome_screen_subtitle_connecting),
                prefs.connectedDeviceName
            ))
        ) {

            // Browsing is revealed only when a device is registered, the same rule used for
            // non-vanilla flavors.
            if (viewModel.isAnyDeviceRegistered()) {
                binding.btnBrowsePhone.visibility = View.VISIBLE
            }
            binding.tvMessageFirmwareWarning?.visibility = View.INVISIBLE
        } else if (event.data == FirmwareUpdateMessageEvent.FIRMWARE_DOWNLOAD_START) {
            binding.tvMessageFirmwareWarning?.visibility = View.VISIBLE
            binding.btnBrowsePhone.visibility = View.INVISIBLE
        }
    }

    override fun onDestroy() {
        // Both subscriptions reference views, so they are released before the activity is torn
        // down.
        cannotConnectTimerDisposable?.dispose()
        connectedDeviceNameDisposable?.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back navigation proceeds only when the drive manager's firmware check returns true.
        // Otherwise the press is ignored.
        if (externalDriveManager.checkForFirmwareStatusWhenPressedBack()) {
            super.onBackPressed()
        }
    }

    /**
     * Opens the given screen and finishes this one, so back does not return to the welcome screen.
     */
    private fun <T : AppCompatActivity> moveTo(activityName: Class<T>) {
        startActivity(Intent(this@WelcomeActivity, activityName))
        finish()
    }
}
