/*
 * Scales each pager page down and pulls it toward the centre, in proportion to how far the page's
 * centre sits from the pager's centre.
 */
package com.selnobex.tote.ui.connectfailed.fragment

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class ScalePagerTransformer(private val maxTranslateOffsetX: Int) : ViewPager.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        val viewPager = view.parent as ViewPager?
        if (viewPager != null) {
            val leftInScreen: Int = view.left - viewPager.scrollX
            val centerXInViewPager: Int = leftInScreen + view.measuredWidth / 2
            val offsetX: Int =
                centerXInViewPager - viewPager.measuredWidth / 2
            // offsetRate is a tenth of the offset as a share of pager width: width 1000 and offset
            // 800 give 0.08 and scale 0.92, and maxTranslateOffsetX 360 gives a shift of -28.8 px.
            val offsetRate: Float = offsetX * 0.1f / viewPager.measuredWidth
            val scaleFactor = 1 - abs(offsetRate)
            if (scaleFactor > 0) {
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
                view.translationX = -maxTranslateOffsetX * offsetRate
            }
        }
    }

}
