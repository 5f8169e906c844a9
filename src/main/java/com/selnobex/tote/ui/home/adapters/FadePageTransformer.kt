/*
 * Fades pages within one page of centre while pinning them in place, and hides pages one or more
 * pages away.
 */
package com.selnobex.tote.ui.home.adapters

import android.view.View

import androidx.viewpager.widget.ViewPager

class FadePageTransformer : ViewPager.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        if (position <= -1.0f || position >= 1.0f) {
            view.visibility = View.GONE
            view.translationX = view.width * position
            view.alpha = 0f
        } else if (position == 0f) {
            view.visibility = View.VISIBLE
            view.translationX = view.width * position
            view.alpha = 1f
        } else {
            view.visibility = View.VISIBLE
            // Cancels the pager's scroll offset; at position 0.5, translation is −0.5 widths and
            // alpha 0.5.
            view.translationX = view.width * -position
            view.alpha = 1f - Math.abs(position)
        }
    }
}
