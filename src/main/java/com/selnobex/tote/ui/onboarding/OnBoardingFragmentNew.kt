/*
 * Shows one onboarding page, with a caption and an image chosen by the section number stored in
 * the fragment's arguments. Pages are built with newInstance, which puts the number in a Bundle,
 * and onViewCreated reads it back once the base class has set up the view.
 */
package com.selnobex.tote.ui.onboarding

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.selnobex.tote.R
import com.selnobex.tote.databinding.FragmentOnBoardingNewBinding
import com.selnobex.tote.injection.component.FragmentComponent
import com.selnobex.tote.ui.base.BaseFragment

class OnBoardingFragmentNew : BaseFragment<FragmentOnBoardingNewBinding,
    OnBoardingViewNew, OnBoardingTelemetryViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_on_boarding_new
    }

    public override fun onComponentCreated(component: FragmentComponent) {
        component.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result is null only when no arguments Bundle was set. A Bundle without the key gives
        // 0.
        val sectionNumber = arguments?.getInt(ARG_SECTION_NUMBER)
        var displayText: String? = null
        var drawable = 0
        // Any number other than 1, 2 or 3 matches no branch, which leaves displayText null and
        // drawable at 0.
        when (sectionNumber) {
            1 -> {
                displayText = getString(R.string.on_boarding_1_caption)
        drawable = R.drawable.onboarding_01
        }
            2 -> {
                displayText = getString(R.string.on_boarding_2_caption)
                drawable = R.drawable.onboardings_02
            }
            3 -> {
                displayText = getString(R.string.on_boarding_3_caption)
                drawable = R.drawable.onboardings_03
            }
        }
        binding?.sectionLabel?.setText(displayText)
        binding?.imageViewOnBoarding?.setImageDrawable(ContextCompat.getDrawable(context!!, drawable))
    }

    companion object {

        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private val ARG_SECTION_NUMBER = "section_number"

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        fun newInstance(sectionNumber: Int): OnBoardingFragmentNew {
            // Pages are created here rather than through the constructor because the framework
            // restores a fragment's arguments when it re-creates the fragment, so the section
            // number survives.
            val fragment = OnBoardingFragmentNew()
            val args = Bundle()
            args.putInt(ARG_SECTION_NUMBER, sectionNumber)
            fragment.arguments = args
            return fragment



        }
    }
}
