/*
 * Switches the adapter's expanded mode when a section header is tapped. With nothing expanded, a
 * tap on section 0 expands ALL_FOLDERS and a tap on section 1 expands ALL_FILES, and both reset
 * the layout manager with true. Any other tap, including any tap while expanded, goes back to NONE
 * with false. Example: tapping section 1 in ALL_FILES mode gives NONE.
 */
package com.selnobex.tote.ui.home.adapters

import android.view.View

class SectionHeaderClickListener(private val holder: FileHandlingRVAdapter.SectionHeaderViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (holder.relativePosition.section() == 0 && holder.adapter.currentExpandedMode == FileHandlingRVAdapter.EXPANDED_MODE.NONE) {
            holder.adapter.currentExpandedMode =
                FileHandlingRVAdapter.EXPANDED_MODE.ALL_FOLDERS
            holder.adapter.adapterInterface.onResetLayoutManager(true)
        } else if (holder.relativePosition.section() == 1 && holder.adapter.currentExpandedMode == FileHandlingRVAdapter.EXPANDED_MODE.NONE) {
            holder.adapter.currentExpandedMode =
                FileHandlingRVAdapter.EXPANDED_MODE.ALL_FILES
            holder.adapter.adapterInterface.onResetLayoutManager(true)
        } else {
            holder.adapter.currentExpandedMode =
                FileHandlingRVAdapter.EXPANDED_MODE.NONE
            holder.adapter.adapterInterface.onResetLayoutManager(false)
        }
        // Redraws every row so the new mode takes effect.
        holder.adapter.notifyDataSetChanged()
    }

}
