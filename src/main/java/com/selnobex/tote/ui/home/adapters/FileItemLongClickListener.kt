/*
 * Forwards a long press on a file row to the adapter's options listener, with the pressed view and
 * the row's section and position within it.
 */
package com.selnobex.tote.ui.home.adapters

import android.view.View

class FileItemLongClickListener(private val holder: FileHandlingRVAdapter.FileItemViewHolder) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        holder.adapter.onOptionsSelectedListener!!.onLongClick(v,
            holder.relativePosition.section(),
            holder.relativePosition.relativePos())
        // Returning true consumes the long press, so Android does not also deliver a normal click.
        return true
    }

}
