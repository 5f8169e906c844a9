/*
 * Forwards a long press on a grid item to the adapter's options listener, with the pressed view,
 * section and in-section position.
 */
package com.selnobex.tote.ui.home.adapters

import android.view.View

class GridItemLongClickListener(private val holder: FileHandlingRVAdapter.GridItemViewHolder) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
            holder.adapter.onOptionsSelectedListener!!.onLongClick(v,
                    holder.relativePosition.section(),
                    holder.relativePosition.relativePos())
        // True consumes the event, so no normal click follows.
        return true
    }

}
