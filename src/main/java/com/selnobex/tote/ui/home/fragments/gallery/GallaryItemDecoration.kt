/*
 * Spaces a sectioned grid whose sectionPos holds header adapter positions in ascending order. Each
 * other item is placed by its 1-based index after its header. That index picks the column edge
 * and, with the section's item count, the row edge. Outer edges get the container margins and all
 * other sides get itemMargin.
 */
package com.selnobex.tote.ui.home.fragments.gallery

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GallaryItemDecoration(
    private val sectionPos: IntArray,
    private val columnCount: Int,
    private val containerHorizontalMargin: Int,
    private val containerVerticalMargin: Int,
    private val itemMargin: Int
) : RecyclerView.ItemDecoration() {

    private val INVALID_POSITION: Int = -1

    enum class HorizontalItemPos {
        LEFT,
        RIGHT,
        MIDDLE
    }

    enum class VerticalItemPos {
        TOP,
        BOTTOM,
        BOTH,
        NONE
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        val posByChildPos = getHeaderPosByChildPos(pos)
        val adapter = parent.adapter ?: return
        val itemCount = adapter.itemCount
        // Positions equal to a header after the first get no offsets, and neither does adapter
        // position 0.
        if (posByChildPos == INVALID_POSITION || pos == 0) {
            return
        }
        outRect.set(itemMargin, itemMargin, itemMargin, itemMargin)
        // relativePos counts from 1 after the header, so with 3 columns, positions 1, 4 and 7 fall
        // in the first column, and the row is (relativePos - 1) / 3.
        val relativePos = pos - posByChildPos
        val hPos = getHorizontalPos(relativePos)
        val vPos = getVerticalPos(pos, (relativePos - 1) / columnCount, itemCount)
        when (hPos) {
            HorizontalItemPos.LEFT -> outRect.left = containerHorizontalMargin
            HorizontalItemPos.RIGHT -> outRect.right = containerHorizontalMargin
            else -> {}
        }
        when (vPos) {
            VerticalItemPos.TOP -> outRect.top = containerVerticalMargin
            VerticalItemPos.BOTTOM -> outRect.bottom = containerVerticalMargin
            VerticalItemPos.BOTH -> {
                outRect.top = containerVerticalMargin
                outRect.bottom = containerVerticalMargin
            }
            else -> {}
        }
    }

    /**
     * A section of 2 items in 3 columns has maxRow 0, so both of its items get BOTH.
     */
    private fun getVerticalPos(childPos: Int, itemRowPos: Int, totalItems: Int): VerticalItemPos {
        val itemCountByPos = getItemCountByPos(childPos, totalItems)
        val maxRow = (itemCountByPos - 1) / columnCount
        if (maxRow == INVALID_POSITION) {
            return VerticalItemPos.NONE
        } else if (itemRowPos == 0 && itemRowPos == maxRow) {
            return VerticalItemPos.BOTH
        } else if (itemRowPos == 0) {
            return VerticalItemPos.TOP
        } else if (itemRowPos == maxRow) {
            return VerticalItemPos.BOTTOM
        }
        return VerticalItemPos.NONE
    }

    /**
     * With columnCount 1 every remainder is 0, so every item counts as RIGHT.
     */
    private fun getHorizontalPos(columnPos: Int): HorizontalItemPos {
        if (columnPos % columnCount == 1) {
            return HorizontalItemPos.LEFT
        } else if (columnPos % columnCount == 0) {
            return HorizontalItemPos.RIGHT
        } else {
            return HorizontalItemPos.MIDDLE
        }
    }

    /**
     * Returns the nearest header before pos, or INVALID_POSITION when pos equals a header after
     * the first. Positions past the last header fall back to sectionPos.last().
     */
    private fun getHeaderPosByChildPos(pos: Int): Int {
        val headerCount = sectionPos.size

        for (i in 1..headerCount - 1) {
            if (pos == sectionPos[i]) {
                return INVALID_POSITION
            }
            if (pos < sectionPos[i]) {
                return sectionPos[i - 1]
            }
        }
        return sectionPos.last()
    }

    /**
     * For the last section, a header at 10 with 15 total items leaves 15 - 10 - 1 = 4.
     */
    private fun getItemCountByPos(pos: Int, totalItems: Int): Int {
        val headerCount = sectionPos.size
        for (i in 1..headerCount - 1) {
            if (pos < sectionPos[i]) {
                return sectionPos[i] - sectionPos[i - 1] - 1
            }
        }
        return totalItems - sectionPos.last() - 1
    }
}
