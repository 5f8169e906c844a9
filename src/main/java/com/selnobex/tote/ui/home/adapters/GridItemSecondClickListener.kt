/*
 * Reports a tap on a grid item's second clickable view as a plain item click, with the same
 * section and in-section position as the main tap.
 */
package com.selnobex.tote.ui.home.adapters

import android.view.View

class GridItemSecondClickListener(private val holder: FileHandlingRVAdapter.GridItemViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder
            .adapter
            .onOptionsSelectedListener!!
            .onItemClick(
                holder.relativePosition.section(),
                holder.relativePosition.relativePos()
            )
    }
}
