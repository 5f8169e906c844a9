/*
 * Shows a swipeable carousel of four connection-failed help pages, with a row of four indicator
 * images and a toolbar whose up arrow closes the screen. onCreate colours the status bar, then
 * builds the pager, whose adapter creates one fragment per page with section numbers 1 to 4. A
 * page-change listener keeps the indicators in step with the selected page, and
 * ScalePagerTransformer shrinks and shifts pages that sit away from the centre. The view model
 * calls finishActivity when a connected device list event arrives.
 */
package com.selnobex.tote.ui.connectfailed

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.selnobex.tote.R
import com.selnobex.tote.databinding.ActivityConnectionFailedBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.connectfailed.fragment.ConnectionFailedFragment
import com.selnobex.tote.ui.connectfailed.fragment.ScalePagerTransformer
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.UiUtils
import javax.inject.Inject

class ConnectionFailedActivity : BaseActivity<ActivityConnectionFailedBinding, ConnectionFailedView, ConnectionFailedViewModel>(),
    ConnectionFailedView {

    //Pager adapter
    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null

    @Inject
    lateinit var prefUtils: PrefsUtils

    //indicator list
    private lateinit var indicators: Array<ImageView>

    override fun layoutId(): Int? = R.layout.activity_connection_failed

    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }

    private fun initViewPager() {
        // Set up the ViewPager with the sections adapter.
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        binding.apply {
            viewPager.adapter = mSectionsPagerAdapter
            viewPager.clipToPadding = false
            // A limit of 4 keeps all four pages alive once they have been created.
            viewPager.offscreenPageLimit = 4
            // The 90 px side padding, with clipToPadding off, lets the neighbouring pages show at
            // both edges, and pageMargin adds a 20 px gap between pages.
            viewPager.setPadding(90, 0, 90, 0)
            viewPager.pageMargin = 20
            //Assigning indicators
            indicators = arrayOf(
                introIndicator0,
                introIndicator1,
                introIndicator2,
                introIndicator3
            )

            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    updateIndicators(position)
                }

                override fun onPageScrollStateChanged(state: Int) {

                }

            })
            // Converts 180 dp to pixels for the transformer, which shifts a page by this amount
            // times its offset rate.
            val maxTranslateOffsetX: Int = UiUtils.getDpToPx(180f, resources)
            viewPager.setPageTransformer(false, ScalePagerTransformer(maxTranslateOffsetX))
        }
    }

    /**
     * @param position is for selected position
     * change indicator selection base on [position]
     */
    fun updateIndicators(position: Int) {
        // Exactly one indicator gets the selected drawable: the one whose index equals position.
        // Indicator i stands for pager position i, so a position of 4 or more leaves every
        // indicator unselected.
        for (i in indicators.indices) {
            indicators[i].setBackgroundResource(
                if (i == position) R.drawable.connection_failed_indicator_selected
                else R.drawable.connection_failed_indicator_unselected
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // applying for L
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar colour takes effect only when the window draws system bar backgrounds
            // and the translucent status flag is cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) // let the window draw the system bar backgrounds
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) // clear the translucent status flag
            // finally change the color
            window.statusBarColor = ContextCompat.getColor(this,R.color.connection_failed_color)
        }
        // The window flags are changed before super.onCreate, and the pager and toolbar setup that
        // reads binding comes after it.
        super.onCreate(savedInstanceState)
        initViewPager()
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

    }

    override fun finishActivity() {
        // The isFinishing check skips a second finish when the screen is already closing, for
        // instance after the toolbar arrow was pressed.
        if(!isFinishing)finish()
    }


    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // Pager positions 0 to 3 become section numbers 1 to 4, which the fragment maps to its
            // content; getCount must stay equal to the number of indicators.
            return ConnectionFailedFragment.newInstance(position + 1)
        }

        override fun getCount(): Int {
            return 4
        }
    }
}
