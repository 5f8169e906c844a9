package com.selnobex.tote.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.ui.home.HomeActivity
import com.selnobex.tote.ui.splash.SplashActivity
import com.selnobex.tote.ui.welcome.WelcomeActivity
import com.selnobex.tote.utils.Constant

class LaunchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleLaunchIntent(intent)
    }

    /**
     * Picks the next screen from the class name of the last seen activity:
     *
     *   * nothing at top: splash screen
     *   * Home at top: home screen, showing the connection progress
     *   * any other activity at top: welcome screen
     */
    private fun proceedToNextActivity() {
        // A null class name means no activity has been seen yet.
        val topActivityClassName: String? = (getApplication() as BaseApplication).getLastSeenActivityClassName()

        val nextActivityIntent: Intent
        if (isNothingAtTop(topActivityClassName)) {
            nextActivityIntent = Intent(this, SplashActivity::class.java)
            nextActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(nextActivityIntent)
        } else if (isHomeAtTop(topActivityClassName)) {
            nextActivityIntent = Intent(this, HomeActivity::class.java)
            nextActivityIntent.putExtra(Constant.INTENT_KEY_SHOW_TOTE_CONNECTION_PROGESS, true)
            nextActivityIntent.putExtra(Constant.INTENT_KEY_LOAD_SOURCE, Constant.PHONE_MEMORY)
            nextActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(nextActivityIntent)
        } else // some other activity at top
        {
            nextActivityIntent = Intent(this, WelcomeActivity::class.java)
            nextActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(nextActivityIntent)
        }
        // Finishing after each branch keeps this activity out of the back stack.
        finish()
    }

    private fun isNothingAtTop(topActivityClassName: String?): Boolean {
        return topActivityClassName == null
    }

    private fun isHomeAtTop(topActivityClassName: String?): Boolean {
        return topActivityClassName == HomeActivity::class.java.name
    }

    private fun handleLaunchIntent(launchIntent: Intent?) {

        // Without storage write permission, the launch always goes to the splash screen and USB
        // actions are not handled.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val intent = Intent(this, SplashActivity::class.java)

            startActivity(intent)
            finish()
            return
        }

        handleUsbAction(launchIntent)
    }

    private fun handleUsbAction(launchIntent: Intent?) {
        // A detach finishes this activity once the device manager has deinitialized; on error
        // the error is logged and the activity finishes as well.
        if (UsbManager.ACTION_USB_DEVICE_DETACHED == launchIntent?.action) {
            // this is for drive detached case
            val application = application as BaseApplication
            application.deinitializeDeviceManager().subscribe(
                {
                    finish()
                },
                {
                    Log.e("LaunchActivity", "Device manager deinitialization failed", it)
                    finish()
                }
            )
        }

        // The launcher and an attach go on to the next screen; any other action starts nothing.
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED == launchIntent?.action || Intent.ACTION_MAIN == launchIntent?.action) {
            // this is for drive attached and launcher case
            proceedToNextActivity()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Intents delivered to a running instance go through the same permission and USB handling
        // as the first launch.
        handleLaunchIntent(intent)
    }
}
