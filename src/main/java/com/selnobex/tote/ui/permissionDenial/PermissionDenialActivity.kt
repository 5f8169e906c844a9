/*
 * Shown when storage or phone-state permission is missing, this screen picks one of two messages
 * and button actions from the permission state. It either restarts the splash flow so the
 * permissions can be asked for again, or sends the user to the app's system settings page. Both
 * views are found lazily, so they must not be read before setContentView. Back needs two presses
 * within three seconds to leave the whole task.
 */
package com.selnobex.tote.ui.permissionDenial

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.selnobex.tote.R
import com.selnobex.tote.ui.home.fragments.folders.isPermissionProvided
import com.selnobex.tote.ui.splash.SplashActivity

class PermissionDenialActivity : AppCompatActivity() {

    private val actionButton: Button by lazy { findViewById<Button>(R.id.button_next) }
    private val messageView: TextView by lazy { findViewById<TextView>(R.id.tv_message) }
    /**
     * Set by the first back press and cleared by a delayed reset; it decides whether the next
     * press exits.
     */
    private var allowToExit:Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_denial)

        // True only if both permissions are already granted; one missing permission makes it
        // false.
        val havePermission = isPermissionProvided(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && isPermissionProvided(this, Manifest.permission.READ_PHONE_STATE)
        // Both rationale calls must return true. Android returns false for a permission after
        // "don't ask again", so in that case the flow falls through to the settings branch.
        val isAskingPermission = ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)

        if (havePermission || isAskingPermission) {
            initializeUi(
                    getString(R.string.message_toolkit_require_permission),
                    getString(R.string.action_next),
                    View.OnClickListener {
                        // Going back to SplashActivity lets the normal startup path check the
                        // permissions again.
                        val intent = Intent(this, SplashActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
            )
        } else {
            initializeUi(
                    getString(R.string.message_toolkit_require_permission_move_to_settings),
                    getString(R.string.action_app_settings),
                    View.OnClickListener {
                        // Opens this app's own details page, chosen by the "package:" URI, where
                        // permissions can be turned on by hand.
                        val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.parse("package:$packageName")
                        startActivity(intent)
                        finish()
                    }
            )
        }
    }

    private fun initializeUi(message: String, actionButtonLabel: String, onClickListener: View.OnClickListener) {
        messageView.text = message
        actionButton.text = actionButtonLabel
        actionButton.setOnClickListener(onClickListener)
    }

    /**
     * First press: sets the flag, shows a toast and plans a reset after 3000 ms. A second press
     * before that reset runs calls finishAffinity, which also closes the activities below this one
     * in the task.
     */
    override fun onBackPressed() {
        if (allowToExit) {
            finishAffinity()
        } else {
            allowToExit = true
            Toast.makeText(this, "Press Again to exit", Toast.LENGTH_SHORT).show()
            // if 2nd time pressed within 3 seconds .. exit activity
            Handler().postDelayed(Runnable {
                allowToExit = false  //if 3 seconds are over then Reset the flag
            }, 3000)
        }
    }

}
