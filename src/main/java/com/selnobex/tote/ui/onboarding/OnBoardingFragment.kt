/*
 * Shows a full-screen, non-cancelable welcome dialog that plays a GIF, may offer a browse-phone
 * button, and hands navigation to an OnBoardingDialogClickListener set by the host. The button's
 * visibility is decided in onViewCreated from the stored serial numbers and is read again in
 * navigateToTote to choose between registration and storage. showProgress swaps the welcome image
 * for a connecting spinner and records the state in isConnecting, which onViewCreated re-applies
 * when the view is built.
 */
package com.selnobex.tote.ui.onboarding

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.R
import com.selnobex.tote.databinding.FragmentOnboardingBinding
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.base.BaseDialogFragment
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.glide.ThumbnailUtilsTote
import javax.inject.Inject
import timber.log.Timber

class OnBoardingFragment: BaseDialogFragment<FragmentOnboardingBinding, OnBoardingView, OnBoardingViewModel>(),
    OnBoardingView {

    @Inject
    lateinit var app: BaseApplication

    @Inject
    lateinit var prefs: PrefsUtils

    /**
     * Nullable, so every callback is silently skipped until setClickListener is called.
     */
    private var clickListener: OnBoardingDialogClickListener? = null
    /**
     * Can be set before the view exists; onViewCreated replays it through showProgress.
     */
    var isConnecting = false

    override val layoutId: Int = R.layout.fragment_onboarding

    override fun onComponentCreated(component: FragmentComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.OnboardingDialog)
        // With isCancelable false, outside touches and back do not close the dialog; back is
        // routed by the key listener in onViewCreated.
        isCancelable = false

        viewModel.init()
    }

    override fun onStart() {
        super.onStart()

        // Sizing is done here because the dialog window exists by onStart; MATCH_PARENT plus
        // fullscreen flag makes it cover the screen.
        dialog?.window?.let { window ->
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }

        dialog?.setOnDismissListener {
            clickListener?.onDismissed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.imageWelcome?.let {
            ThumbnailUtilsTote.loadGif(R.raw.welcome_bg, it)
        }
        Timber.d("OnBoardingFragment prefs.serialNumberList = ${prefs.serialNumberList}")
        Timber.d("OnBoardingFragment prefs.serialNumber = ${prefs.serialNumber}")
        // No saved serials hides the button, saved serials without a current one shows it,
        // otherwise the current serial must be in the list; list ["A"] with serial "B" hides it.
        if (prefs.serialNumberList.isEmpty()) {
            binding?.btnBrowsePhone?.visibility = View.GONE
        } else if (prefs.serialNumber.isEmpty()) {
            binding?.btnBrowsePhone?.visibility = View.VISIBLE
        } else {
            if (prefs.serialNumberList.contains(prefs.serialNumber)) {
                binding?.btnBrowsePhone?.visibility = View.VISIBLE
            } else {
                binding?.btnBrowsePhone?.visibility = View.GONE
            }
        }
        binding?.btnBrowsePhone?.setOnClickListener {
            // Dismisses before calling back, so the listener also receives onDismissed from the
            // listener set in onStart.
            dismiss()
            clickListener?.loadPhoneStorage()
        }

        if (isConnecting) {
            showProgress(true)
        }

        // Only the release of back is forwarded to the host activity and consumed; key presses and
        // other keys return false and fall to the dialog's default handling.
        dialog!!.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event!!.action == KeyEvent.ACTION_UP) {
                        activity?.onBackPressed()
                        return true
                    }
                }
                return false
            }
        })
    }

    fun setClickListener(listener: OnBoardingDialogClickListener) {
        this.clickListener = listener
    }

    interface OnBoardingDialogClickListener {
        fun onDismissed()
        fun loadPhoneStorage()
        fun loadToteStorage()
        fun loadRegistration()
    }

    override fun showProgress(show: Boolean) {

        binding?.imageWelcome?.visibility = when (show) {
            true -> View.GONE
            else -> View.VISIBLE
        }

        binding?.progressToteConnecting?.visibility = when (show) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        // Stored last so onViewCreated can restore the spinner after the view is recreated.
        isConnecting = show

    }

    override fun navigateToTote() {
        dismiss()
        Timber.d("OnBoardingFragment binding?.btnBrowsePhone?.visibility = ${binding?.btnBrowsePhone?.visibility}")
        // GONE means no usable matching serial, so registration is loaded; otherwise tote storage,
        // which is also the branch when binding is null because the comparison is then false.
        if (binding?.btnBrowsePhone?.visibility == View.GONE) {
            clickListener?.loadRegistration()
        } else {
            clickListener?.loadToteStorage()
        }
    }

    override fun showToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }


}
