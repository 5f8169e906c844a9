/*
 * Forwards a tap on a grid item to the adapter's options listener as an item click, giving the
 * section and position within that section.
 */
package com.selnobex.tote.ui.home.adapters

import android.view.View

class GridItemClickListener(private val holder: FileHandlingRVAdapter.GridItemViewHolder) : View.OnClickListener {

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
