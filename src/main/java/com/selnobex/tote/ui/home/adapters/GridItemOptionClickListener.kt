/*
 * Passes a tap on a grid item's option view to the adapter's listener, with section, in-section
 * position and the tapped view.
 */
package com.selnobex.tote.ui.home.adapters

import android.view.View

class GridItemOptionClickListener(private val holder: FileHandlingRVAdapter.GridItemViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.adapter.onOptionsSelectedListener!!.onOptionClick(
            holder.relativePosition.section(),
            holder.relativePosition.relativePos(),
            v!!
        )
    }

}
