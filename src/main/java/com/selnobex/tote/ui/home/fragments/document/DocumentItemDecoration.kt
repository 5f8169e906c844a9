/*
 * Spaces grid cells so the outer edges get twice the gap of inner ones: every side starts at
 * margin, then cells in the first or last column and in the first or last row get a second margin
 * on that outer side. The column comes from position modulo span, the row from position divided by
 * span.
 */
package com.selnobex.tote.ui.home.fragments.document

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class DocumentItemDecoration(private val margin: Int, private val span: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemPosition = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter
        if (adapter != null) {
            // Divides as doubles before rounding up, so 10 items with span 3 give rowCount 4.
            val rowCount = Math.ceil(adapter.itemCount / (span * 1.0)).toInt()
            // Example with margin 8, span 3 and 10 items: position 0 gets left 16 and top 16,
            // position 5 right 16, position 9 (row 3 of rowCount 4) left 16 and bottom 16, other
            // sides 8.
            outRect.set(margin, margin, margin, margin)

            when (getHorizontalPos(itemPosition)) {
                HorizontalItemPos.LEFT ->
                    outRect.left += margin
                HorizontalItemPos.RIGHT ->
                    outRect.right += margin
                HorizontalItemPos.MIDDLE -> {
                    // do nothing
                }
            }

            when (getVertialPos(itemPosition, rowCount)) {
                VerticalItemPos.TOP ->
                    outRect.top += margin
                VerticalItemPos.BOTTOM ->
                    outRect.bottom += margin
                VerticalItemPos.MIDDLE -> {
                    // do nothing
                }
            }
        }
    }

    enum class HorizontalItemPos {
        LEFT, RIGHT, MIDDLE
    }

    enum class VerticalItemPos {
        TOP, BOTTOM, MIDDLE
    }

    private fun getHorizontalPos(pos: Int): HorizontalItemPos =
            when {
                pos % span == 0 -> HorizontalItemPos.LEFT
                pos % span == span - 1 -> HorizontalItemPos.RIGHT
                else -> HorizontalItemPos.MIDDLE
            }

    /**
     * TOP is checked first, so when all items fit in one row they get the extra top margin but not
     * the extra bottom.
     */
    private fun getVertialPos(pos: Int, rowCount: Int): VerticalItemPos =
            when {
                // The row index is pos / span, so pos 7 with span 3 is row 2. Only row 0 is TOP,
                // and BOTTOM needs the row to equal rowCount - 1.
                Math.ceil(pos / span * 1.0).toInt() == 0 -> VerticalItemPos.TOP
                Math.ceil(pos / span * 1.0).toInt() == rowCount - 1 -> VerticalItemPos.BOTTOM
                else -> VerticalItemPos.MIDDLE
            }

}
