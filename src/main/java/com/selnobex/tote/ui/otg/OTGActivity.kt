/*
 * Shows a notice, built from a string template and the stored connected-device name, that the
 * device's OTG support check failed; its only button closes the screen.
 */
package com.selnobex.tote.ui.otg

import android.os.Bundle

import com.selnobex.tote.R
import com.selnobex.tote.databinding.ActivityOtgBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity

class OTGActivity : BaseActivity<ActivityOtgBinding, OtgMvvmView, OtgViewModel>(),
        OtgMvvmView {

    override fun layoutId(): Int? {
        return R.layout.activity_otg
    }

    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The connected device's name is put into the template's format placeholder.
        binding.messageOtgSupportFail.text =
            String.format(getString(R.string.otg_support_fail_message), prefsUtils.connectedDeviceName)
        // Finishing returns the user to whichever activity is below this one in the back stack.
        binding.otgOk.setOnClickListener { finish() }
    }

}
