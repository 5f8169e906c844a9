/*
 * Gives every RecyclerView item the same margin on all four sides, except items whose adapter
 * positions appear in the ignore list, which get no margin at all.
 */
package com.selnobex.tote.ui.home.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {

    private final int margin;
    private final List<Integer> ignoreForPositions;

    public MarginItemDecoration(int margin, List<Integer> ignoreForPostions) {
        this.margin = margin;
        // The list is kept by reference rather than copied, so later changes to the caller's list
        // change which items are spaced.
        this.ignoreForPositions = ignoreForPostions;
    }

    public MarginItemDecoration(int margin) {
        // With an empty ignore list, every position receives the margin.
        this(margin, new ArrayList<Integer>(0));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // For example, with margin 8 and ignore list [0], position 0 gets 0 on every side and
        // position 3 gets 8 on every side. A view with no adapter position reports -1, which gets
        // the margin unless -1 is in the list.
        int position = parent.getChildAdapterPosition(view);
        if (ignoreForPositions.contains(position)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(margin, margin, margin, margin);
        }
    }
}
