/*
 * A small replacement of sectioned-recyclerview (com.afollestad:sectioned-recyclerview): a view holder
 * that knows its section and its position inside it.
 */
package com.afollestad.sectionedrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedViewHolder extends RecyclerView.ViewHolder {

    SectionedRecyclerViewAdapter<?> sectionedAdapter;

    public SectionedViewHolder(View itemView) {
        super(itemView);
    }

    /** Where the holder's current adapter position falls. */
    public ItemCoord getRelativePosition() {
        return sectionedAdapter.getRelativePosition(getAdapterPosition());
    }
}
