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

/** Jobs 31 (media sorting on and off), 33 (share usage data on and off) and 37 (hidden features: a wrong code refused). */
@RunWith(RobolectricTestRunner::class)
class SettingsSwitchesJobTest {
    @After
    fun cleanUp() = Issue19.cleanUp()

    /** The user's answer to the permission the screen asked for, as the system hands it back. */
    private fun answer(activity: Activity, granted: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        if (granted) shadowOf(Issue19.app).grantPermissions(*request.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
    }

    @Test
    fun sharingUsageDataIsTurnedOnWithTheLocationPermissionAndOff() {
        Issue19.phone()
        val screen = Issue19.start(ShareUsageDataActivity::class.java)
        val switch = screen.findViewById<CompoundButton>(R.id.switch_share_usage_data)
        assertFalse(switch.isChecked)
        switch.performClick()
        Issue19.idle()
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).lastRequestedPermission.requestedPermissions[0])
        answer(screen, granted = true)
        Issue19.waitFor("sharing kept on") { Issue19.prefs.userAgreedToShareData }
        switch.performClick()
        Issue19.idle()
        assertFalse(Issue19.prefs.userAgreedToShareData)
    }

    @Test
    fun sharingStaysOffWhenTheLocationPermissionIsDenied() {
        Issue19.phone()
        val screen = Issue19.start(ShareUsageDataActivity::class.java)
        val switch = screen.findViewById<CompoundButton>(R.id.switch_share_usage_data)
        switch.performClick()
        Issue19.idle()
        answer(screen, granted = false)
        Issue19.waitFor("the switch back off") { !switch.isChecked }
        assertFalse(Issue19.prefs.userAgreedToShareData)
    }

    @Test
    fun mediaSortingIsTurnedOffStoppingTheIndexAndOnAfterConfirming() {
        Issue19.phone()
        Issue19.prefs.isMediaAggregationAllowed = true
        val stops = ArrayList<String>()
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(Issue19.app).registerReceiver(
            object : android.content.BroadcastReceiver() {
                override fun onReceive(context: android.content.Context, intent: android.content.Intent) { stops += intent.action!! }
            }, android.content.IntentFilter("STOP_FOLDER_TREE_SERVICE"))
        val screen = Issue19.start(MediaSortingActivity::class.java)
        val switch = screen.findViewById<CompoundButton>(R.id.switch_media_sorting)
        assertTrue(switch.isChecked)
        switch.performClick()
        Issue19.idle()
        assertFalse(Issue19.prefs.isMediaAggregationAllowed)
        assertEquals(listOf("STOP_FOLDER_TREE_SERVICE"), stops)
        assertEquals(MediaSortingActivity.ACTION_MEDIA_ACGGREGATION_CHANGED, shadowOf(screen).resultIntent.action)
        switch.performClick()
        Issue19.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Issue19.idle()
        assertFalse(switch.isChecked || Issue19.prefs.isMediaAggregationAllowed)
        switch.performClick()
        Issue19.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Issue19.idle()
        assertTrue(switch.isChecked && Issue19.prefs.isMediaAggregationAllowed)
    }

    @Test
    fun aWrongFeatureCodeIsRefused() {
        Issue19.phone()
        val screen = Issue19.start(SettingsActivity::class.java)
        shadowOf(screen).clickMenuItem(R.id.action_info)
        Issue19.idle()
        val input = (screen as FragmentActivity).supportFragmentManager
            .findFragmentByTag(screen.getString(R.string.title_dialog_enter_five_digit_code)) as DialogFragment
        val dialog = input.dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.edit_text_input)!!.setText("12345")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Issue19.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Feature not unlocked ! 12345" }
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
