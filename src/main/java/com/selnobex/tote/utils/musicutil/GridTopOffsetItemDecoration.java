/*
 * Pushes only the first grid row down by a fixed pixel amount; it treats items whose adapter
 * position is below the column count as that row.
 */
package com.selnobex.tote.utils.musicutil;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridTopOffsetItemDecoration extends RecyclerView.ItemDecoration {

    private int mOffsetPx;
    private int mNumColumns;

    public GridTopOffsetItemDecoration(int mOffsetPx, int mNumColumns) {
        this.mOffsetPx = mOffsetPx;
        this.mNumColumns = mNumColumns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base implementation clears outRect, so items outside the first row end up with no
        // offset at all.
        super.getItemOffsets(outRect, view, parent, state);
        final boolean shouldOffset =  parent.getChildAdapterPosition(view) < mNumColumns;

        if (shouldOffset) {
            outRect.top = mOffsetPx;
        }
    }
}
