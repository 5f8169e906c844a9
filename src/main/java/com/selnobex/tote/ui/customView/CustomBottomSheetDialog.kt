package com.selnobex.tote.ui.customView

import android.content.Context
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet dialog that opens in the given BottomSheetBehavior state (for example
 * STATE_EXPANDED) instead of at its peek height.
 */
class CustomBottomSheetDialog(context: Context, theme: Int, private val state: Int) :
    BottomSheetDialog(context, theme) {

    override fun onStart() {
        super.onStart()
        findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it).state = state
        }
    }
}
