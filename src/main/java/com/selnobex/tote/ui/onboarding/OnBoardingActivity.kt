/*
 * Runs a three-page swipe introduction: a ViewPager backed by SectionsPagerAdapter shows one
 * fragment per page, and one page-change listener both blends the background and status bar colors
 * while scrolling and, on each settled page, moves the dot indicators, swaps Skip for Done and
 * posts card telemetry. Both buttons set the visited flag in prefs, open
 * OnBoardingTelemetryActivity and finish this screen. The window flags are set before
 * super.onCreate, and initViewPager runs after it.
 */
package com.selnobex.tote.ui.onboarding

import android.animation.ArgbEvaluator
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.analytics.telemetry.events.CardInfoEvent
import com.selnobex.tote.databinding.ActivityOnBoardingNewBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.utils.PrefsUtils
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.min

class OnBoardingActivity :
    BaseActivity<ActivityOnBoardingNewBinding, OnBoardingViewNew, OnBoardingTelemetryViewModel>(),
    OnBoardingViewNew {

    /**
     * Three dots in page order, so index i in updateIndicators matches pager position i.
     */
    private lateinit var indicators: Array<ImageView>
    private lateinit var mSectionsPagerAdapter: SectionsPagerAdapter
    @Inject
    lateinit var prefUtils: PrefsUtils

    /**
     * Holds the position from the latest onPageSelected and starts at 0.
     */
    private var currentPage = 0

    override fun layoutId(): Int? = R.layout.activity_on_boarding_new

    override fun onCreate(savedInstanceState: Bundle?) {
        // Clearing the translucent flag and asking to draw the bar background lets statusBarColor
        // apply; it stays transparent until the first scroll callback colors it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.TRANSPARENT
        }
        super.onCreate(savedInstanceState)
        initViewPager()
    }
    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }

    private fun initViewPager() {

        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)

        // Set up the ViewPager with the sections adapter.
        binding.viewPager.adapter = mSectionsPagerAdapter
        // colorList is indexed by page position for the pager background, statusBarColorList by
        // the floor of the scroll position for the status bar.
        val colorList = resources.getIntArray(R.array.on_boarding_colors)
        val statusBarColorList = resources.getIntArray(R.array.on_boarding_status_bar_colors)

        val evaluator = ArgbEvaluator()

        indicators = arrayOf(
            binding.introIndicator0,
            binding.introIndicator1,
            binding.introIndicator2
        )

        val onPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {

            // Method that will be invoked when the current page is scrolled
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Blends from the current page's color toward the next one's by positionOffset, so
                // position 0 with offset 0.5 gives the halfway mix of colorList[0] and
                // colorList[1]; at position 3 it blends a color with itself.
                val colorUpdate = evaluator.evaluate(
                    positionOffset,
                    colorList[position],
                    colorList[if (position == 3) position else position + 1]
                ) as Int
                binding.viewPager.setBackgroundColor(colorUpdate)
                // Example: position 1, offset 0.25 gives 1.25, index 1 and phase 0.25, so the
                // status bar is 25% of the way from statusBarColorList[1] to
                // statusBarColorList[2].
                val positionOffset0to1: Float = (position + positionOffset)
                val indexOfStatusBarColor: Int = floor(positionOffset0to1).toInt()
                val percentPhase = positionOffset0to1 % 1f
                val positionOffsetNotClamped: Float = (percentPhase + 1f) % 1f
                val colorOfStatusBarOnPreviousFrag = statusBarColorList[indexOfStatusBarColor]
                val colorOfStatusBarOnNextFrag =
                    statusBarColorList[min(indexOfStatusBarColor + 1, 2)]
                val currentOnBoardingPagerColor: Int = evaluator.evaluate(
                    positionOffsetNotClamped,
                    colorOfStatusBarOnPreviousFrag,
                    colorOfStatusBarOnNextFrag
                ) as Int
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Set the status bar color.
                    window.statusBarColor = currentOnBoardingPagerColor
                }
            }

            // Method that will be invoked when a new page is selected
            override fun onPageSelected(position: Int) {
                currentPage = position
                updateIndicators(position)

                // Snaps the background to the exact page color, since the scroll blend may have
                // last fired at a fractional offset.
                val color: Int = colorList[position]
                binding.viewPager.setBackgroundColor(color)

                // Index 2 is the last of the three pages from getCount, the only one showing Done.
                if (position == 2) {
                    binding.buttonDone.visibility = View.VISIBLE
                    binding.buttonSkip.visibility = View.GONE
                } else {
                    binding.buttonDone.visibility = View.GONE
                    binding.buttonSkip.visibility = View.VISIBLE
                }

                // Each selection posts one event per card: the selected card as "displayed" and
                // the other two as "skipped"; selecting page 1 posts skipped, displayed, skipped.
                analyticsManager.postCardInfoEvent(
                    CardInfoEvent(
                        TelemetryActivityConstants.onBoardingActivityCard1Id.first.toLong(),
                        TelemetryActivityConstants.onBoardingActivityCard1Id.second,
                        if (position == 0)
                            "displayed"
                        else
                            "skipped"

                    )
                )

                analyticsManager.postCardInfoEvent(
                    CardInfoEvent(
                        TelemetryActivityConstants.onBoardingActivityCard2Id.first.toLong(),
                        TelemetryActivityConstants.onBoardingActivityCard2Id.second,
                        if (position == 1)
                            "displayed"
                        else
                            "skipped"

                    )
                )

                analyticsManager.postCardInfoEvent(
                    CardInfoEvent(
                        TelemetryActivityConstants.onBoardingActivityCard3Id.first.toLong(),
                        TelemetryActivityConstants.onBoardingActivityCard3Id.second,
                        if (position == 2)
                            "displayed"
                        else
                            "skipped"

                    )
                )
            }

            override fun onPageScrollStateChanged(position: Int) {}
        }
        binding.buttonDone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                prefUtils.userVisitedOnBoarding = true
                startOnBoardingTelemetryActivity()
                postButtonClickEvent(TelemetryActivityConstants.onBoardingActivityDoneButtonClickedId)
            }
        })
        binding.buttonSkip.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                prefUtils.userVisitedOnBoarding = true
                // Skip leads to the telemetry screen as Done does, so both buttons end up there. A
                // skip posts only the skip event.
                startOnBoardingTelemetryActivity()
                postButtonClickEvent(TelemetryActivityConstants.onBoardingActivitySkippedButtonClickedId)
            }
        })

        // Fades each page by its distance from center: position 0 is fully opaque, 1 or more
        // either way is invisible, and 0.3 or -0.3 gives alpha 0.7.
        val buttonFadeAnimation: ViewPager.PageTransformer = object : ViewPager.PageTransformer {
            override fun transformPage(page: View, position: Float) {
                when {
                    position <= -1.0f || position >= 1.0f -> {
                        page.alpha = 0.0f
                    }
                    position == 0.0f -> {
                        page.alpha = 1.0f
                    }
                    else -> {
                        page.alpha = 1.0f - abs(position)
                    }
                }
            }
        }

        binding.viewPager.addOnPageChangeListener(onPageChangeListener)
        // false keeps the normal drawing order of pages.
        binding.viewPager.setPageTransformer(false, buttonFadeAnimation)
    }

    private fun startOnBoardingTelemetryActivity() {
        val onBoardingTelemetryIntent = Intent(this@OnBoardingActivity, OnBoardingTelemetryActivity::class.java)
        prefUtils.userVisitedOnBoarding = true
        startActivity(onBoardingTelemetryIntent)
        // Finishing removes onboarding from the back stack, so backing out of the telemetry screen
        // does not return here.
        finish()
    }

    /**
     * Gives only the dot at position the selected drawable; a position outside 0..2 leaves every
     * dot unselected.
     */
    fun updateIndicators(position: Int) {
        for (i in indicators.indices) {
            indicators[i].setBackgroundResource(
                if (i == position) R.drawable.onboarding_indicator_selected
                else R.drawable.onboarding_indicator_unselected
            )
        }
    }

    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        // Creates the fragment for the given page
        override fun getItem(position: Int): Fragment {
            // Fragment numbering starts at 1, so page 0 gets newInstance(1).
            return OnBoardingFragmentNew.newInstance(position + 1)
        }

        override fun getCount(): Int {
            return 3
        }
    }
}
