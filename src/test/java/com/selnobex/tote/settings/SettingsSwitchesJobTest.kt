/*
 * Tests the toggles of ShareUsageDataActivity and MediaSortingActivity and the feature-code dialog
 * of SettingsActivity, checking the visible switch and the stored preference each time. answer()
 * plays the system's reply to a permission request back into onRequestPermissionsResult, which
 * sharing usage data needs before it stays on. Media sorting is checked for the stop broadcast and
 * result intent it sends when turned off, and for the confirm dialog that turning it back on
 * requires.
 */
package com.selnobex.tote.settings

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.selnobex.tote.R
import com.selnobex.tote.ui.settings.SettingsActivity
import com.selnobex.tote.ui.settings.mediaSorting.MediaSortingActivity
import com.selnobex.tote.ui.shareUsageData.ShareUsageDataActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Media sorting on and off, sharing usage data on and off, and hidden features (a wrong code refused). */
@RunWith(RobolectricTestRunner::class)
class SettingsSwitchesJobTest {
    @After
    fun cleanUp() = SettingsRig.cleanUp()

    /** The user's answer to the permission the screen asked for, as the system hands it back. */
    private fun answer(activity: Activity, granted: Boolean) {
        // Robolectric's record of the last permission request from this activity; its request code
        // and permissions are passed back unchanged.
        val request = shadowOf(activity).lastRequestedPermission
        // A grant is also given to the app, so later permission checks see it.
        if (granted) shadowOf(SettingsRig.app).grantPermissions(*request.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // One result per requested permission, all the same value, in the same order as the
        // request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
    }

    @Test
    fun sharingUsageDataIsTurnedOnWithTheLocationPermissionAndOff() {
        SettingsRig.phone()
        val screen = SettingsRig.start(ShareUsageDataActivity::class.java)
        val switch = screen.findViewById<CompoundButton>(R.id.switch_share_usage_data)
        // Off at the start for a user who has not agreed yet.
        assertFalse(switch.isChecked)
        switch.performClick()
        SettingsRig.idle()
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).lastRequestedPermission.requestedPermissions[0])
        answer(screen, granted = true)
        SettingsRig.waitFor("sharing kept on") { SettingsRig.prefs.userAgreedToShareData }
        switch.performClick()
        SettingsRig.idle()
        // Turning the switch off needs no permission, and the preference clears at once.
        assertFalse(SettingsRig.prefs.userAgreedToShareData)
    }

    @Test
    fun sharingStaysOffWhenTheLocationPermissionIsDenied() {
        SettingsRig.phone()
        val screen = SettingsRig.start(ShareUsageDataActivity::class.java)
        val switch = screen.findViewById<CompoundButton>(R.id.switch_share_usage_data)
        switch.performClick()
        SettingsRig.idle()
        answer(screen, granted = false)
        // After a denial the switch goes back off by itself.
        SettingsRig.waitFor("the switch back off") { !switch.isChecked }
        assertFalse(SettingsRig.prefs.userAgreedToShareData)
    }

    @Test
    fun mediaSortingIsTurnedOffStoppingTheIndexAndOnAfterConfirming() {
        SettingsRig.phone()
        SettingsRig.prefs.isMediaAggregationAllowed = true
        val stops = ArrayList<String>()
        // Listens on the local broadcast manager for the stop action that turning sorting off is
        // expected to send.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(SettingsRig.app).registerReceiver(
            object : android.content.BroadcastReceiver() {
                override fun onReceive(context: android.content.Context, intent: android.content.Intent) { stops += intent.action!! }
            }, android.content.IntentFilter("STOP_FOLDER_TREE_SERVICE"))
        val screen = SettingsRig.start(MediaSortingActivity::class.java)
        val switch = screen.findViewById<CompoundButton>(R.id.switch_media_sorting)
        assertTrue(switch.isChecked)
        switch.performClick()
        SettingsRig.idle()
        assertFalse(SettingsRig.prefs.isMediaAggregationAllowed)
        // Exactly one stop broadcast is received, no more.
        assertEquals(listOf("STOP_FOLDER_TREE_SERVICE"), stops)
        // The result intent tells the calling screen that sorting changed.
        assertEquals(MediaSortingActivity.ACTION_MEDIA_ACGGREGATION_CHANGED, shadowOf(screen).resultIntent.action)
        switch.performClick()
        SettingsRig.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        SettingsRig.idle()
        assertFalse(switch.isChecked || SettingsRig.prefs.isMediaAggregationAllowed)
        switch.performClick()
        SettingsRig.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SettingsRig.idle()
        assertTrue(switch.isChecked && SettingsRig.prefs.isMediaAggregationAllowed)
    }

    @Test
    fun aWrongFeatureCodeIsRefused() {
        SettingsRig.phone()
        val screen = SettingsRig.start(SettingsActivity::class.java)
        // The info menu item opens the code-entry dialog.
        shadowOf(screen).clickMenuItem(R.id.action_info)
        SettingsRig.idle()
        // The dialog fragment's tag is its title string, so it is looked up by that.
        val input = (screen as FragmentActivity).supportFragmentManager
            .findFragmentByTag(screen.getString(R.string.title_dialog_enter_five_digit_code)) as DialogFragment
        val dialog = input.dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.edit_text_input)!!.setText("12345")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The refusal toast repeats the code that was entered.
        SettingsRig.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Feature not unlocked ! 12345" }
        // No activity is started for a refused code.
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
