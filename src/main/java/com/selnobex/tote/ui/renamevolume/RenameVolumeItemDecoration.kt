package com.selnobex.tote.ui.renamevolume

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the volume rows of the rename list: px pixels above the first row and below each row.
 */
class RenameVolumeItemDecoration(private val px: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = if (parent.getChildAdapterPosition(view) == 0) px else 0
        outRect.bottom = px
    }
}
