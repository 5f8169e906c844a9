/*
 * A small replacement of sectioned-recyclerview (com.afollestad:sectioned-recyclerview): an adapter
 * of sections, each a header row followed by its items (sections without items show no header).
 */
package com.afollestad.sectionedrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays out each section that has items as a header row followed by its item rows; unlike the
 * library, it never binds footers and sections can't be collapsed.
 */
public abstract class SectionedRecyclerViewAdapter<VH extends SectionedViewHolder> extends RecyclerView.Adapter<VH> {

    protected static final int VIEW_TYPE_HEADER = -2;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section, boolean expanded);

    public abstract void onBindFooterViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        return 0;
    }

    private boolean shown(int section) {
        return getItemCount(section) > 0;
    }

    /** The section and the position inside it of an adapter position; -1 inside is the header. */
    public ItemCoord getRelativePosition(int absolutePosition) {
        if (absolutePosition < 0) return new ItemCoord(-1, -1);
        int position = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            if (!shown(section)) continue;
            final int rows = getItemCount(section) + 1;
            if (absolutePosition < position + rows) return new ItemCoord(section, absolutePosition - position - 1);
            position += rows;
        }
        return new ItemCoord(-1, -1);
    }

    /** The adapter position of an item of a section (relativePosition -1: its header); -1 when not shown. */
    public int getAbsolutePosition(int section, int relativePosition) {
        if (section < 0 || section >= getSectionCount() || !shown(section)) return -1;
        int position = 0;
        for (int s = 0; s < section; s++) {
            if (shown(s)) position += getItemCount(s) + 1;
        }
        return position + 1 + relativePosition;
    }

    @Override
    public final int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            if (shown(section)) count += getItemCount(section) + 1;
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        final ItemCoord coord = getRelativePosition(position);
        return coord.relativePos() < 0 ? VIEW_TYPE_HEADER : getItemViewType(coord.section(), coord.relativePos(), position);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        holder.sectionedAdapter = this;
        final ItemCoord coord = getRelativePosition(position);
        if (coord.relativePos() < 0) {
            // Expanded is always true here, whereas the library passes each section's collapse
            // state.
            onBindHeaderViewHolder(holder, coord.section(), true);
        } else {
            onBindViewHolder(holder, coord.section(), coord.relativePos(), position);
        }
    }
}
