/*
 * Launch screen that injects its dependencies, registers the external drive if needed and sends
 * client details with the battery level to analytics. After a one-second timer it routes onward
 * and finishes itself. Devices with USB host support go to the welcome screen, and all others go
 * to the OTG screen. The timer is disposed in onDestroy, and immersive mode is reapplied whenever
 * the window regains focus.
 */
package com.selnobex.tote.ui.splash

import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.selnobex.tote.ExternalDriveManager
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.events.LynxClientInfoEvent
import com.selnobex.tote.injection.DaggerComponentManager
import com.selnobex.tote.network.ApiService
import com.selnobex.tote.ui.otg.OTGActivity
import com.selnobex.tote.ui.welcome.WelcomeActivity
import com.selnobex.tote.utils.NetworkUtils
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.file.FileUtils

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.view.Window

class SplashActivity : AppCompatActivity() {

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var prefsUtils: PrefsUtils

    @Inject
    lateinit var externalDriveManager: ExternalDriveManager

    @Inject
    lateinit var networkUtils: NetworkUtils

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Holds the navigation timer so onDestroy can cancel it; otherwise the callback could start an
     * activity after this one is gone.
     */
    private var timerDisposable: Disposable? = null

    companion object {
        private const val DELAYED_DURATION: Long = 1000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to come first, because every @Inject field is lateinit and reading one
        // that was never injected throws.
        DaggerComponentManager.getAppComponent()?.inject(this@SplashActivity)

        externalDriveManager.registerDriveIfRequired()
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // A null receiver registers nothing and just returns the last sticky
        // ACTION_BATTERY_CHANGED broadcast.
        val batteryStatus: Intent? = registerReceiver(null, intentFilter)
        // EXTRA_LEVEL falls back to -1 when the broadcast lacks it, so analytics may receive -1 as
        // the battery value.
        val level: Int = batteryStatus!!.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        sendClientInfo(level.toLong())
        // Fires once after DELAYED_DURATION and is observed on the main thread, where activities
        // are started; errors are only logged.
        timerDisposable = Single.timer(DELAYED_DURATION, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when {
                        baseContext.packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST) -> {
                            moveTo(WelcomeActivity::class.java)
                        }
                        else ->
                            navigateToOTGScreen()
                    }
                }, { Timber.e(it) })

    }

    private fun sendClientInfo(battery:Long) {
        // Packs client id, SDK level, manufacturer, model, total and free internal storage, ISP
        // name, system and app languages, and battery level into one event.
        analyticsManager.postLynxClientInfoEvent(
                LynxClientInfoEvent(prefsUtils.clientId,
                        "01.00.00.20.19",
                        Build.VERSION.SDK_INT.toString(),
                        Build.MANUFACTURER,
                        Build.MODEL,
                        FileUtils.getTotalInternalMemorySize(),
                        FileUtils.getAvailableInternalMemorySize(),
                        FileUtils.getISPName(this),
                        Resources.getSystem().configuration.locale.language,
                        Locale.getDefault().language,
                        battery))
    }

    /**
     * Opens the OTG screen, used when the device has no USB host support.
     */
    private fun navigateToOTGScreen() {
        startActivity(Intent(this, OTGActivity::class.java))
        finish()

    }

    /**
     * Focus returning, for example after a dialog closes, restores the fullscreen flags.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            setImmersiveMode(window)
        }
    }

    override fun onDestroy() {
        timerDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Starts the given activity class and finishes the splash, so Back does not return here.
     */
    private fun <T : AppCompatActivity> moveTo(activityName: Class<T>) {
        startActivity(Intent(this, activityName))
        finish()

    }

}

/**
 * Hides the status and navigation bars with sticky immersive behaviour and lays content out behind
 * them with stable insets; it is top-level, so it works with any Window.
 */
fun setImmersiveMode(window: Window) {
    val decorView = window.decorView
    val uiOptions =
        SYSTEM_UI_FLAG_HIDE_NAVIGATION or SYSTEM_UI_FLAG_FULLSCREEN or SYSTEM_UI_FLAG_IMMERSIVE_STICKY or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or SYSTEM_UI_FLAG_LAYOUT_STABLE
    decorView.systemUiVisibility = uiOptions
}
