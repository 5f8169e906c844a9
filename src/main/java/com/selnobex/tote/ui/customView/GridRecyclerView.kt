/*
 * RecyclerView that gives each child the row and column data a GridLayoutAnimationController
 * needs, so a layout animation can be staggered across the grid. This only happens when an adapter
 * is set and the layout manager is a GridLayoutManager. Otherwise the default per-child parameters
 * from the superclass are used.
 */
package com.selnobex.tote.ui.customView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.GridLayoutAnimationController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    override fun attachLayoutAnimationParameters(
        child: View,
        params: ViewGroup.LayoutParams,
        index: Int,
        count: Int
    ) {
        val layoutManager = layoutManager
        val adapter = adapter
        if (adapter != null && layoutManager is GridLayoutManager) {
            // Parameters already stored on the child's LayoutParams are reused; new ones are
            // created and attached only when none are present.
            var animationParams = params.layoutAnimationParameters as GridLayoutAnimationController.AnimationParameters?
            if (animationParams == null) {
                animationParams = GridLayoutAnimationController.AnimationParameters()
                params.layoutAnimationParameters = animationParams
            }
            val columns = layoutManager.spanCount
            animationParams.count = count
            animationParams.index = index
            animationParams.columnsCount = columns
            // Rounding up counts a partial last row, so 10 items in 3 columns give 4 rows.
            animationParams.rowsCount = (count + columns - 1) / columns
            // Column and row are computed counting from the last item
            val reverseIndex = count - 1 - index
            // With 10 items in 3 columns, index 9 maps to column 2, row 3 and index 0 maps to
            // column 2, row 0. The partial row therefore ends up on top, right-aligned.
            animationParams.column = columns - 1 - reverseIndex % columns
            animationParams.row = animationParams.rowsCount - 1 - reverseIndex / columns
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count)
        }
    }
}
