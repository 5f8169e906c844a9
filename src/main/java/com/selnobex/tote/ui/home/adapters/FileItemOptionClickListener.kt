/*
 * Passes a tap on a file row's option view to the adapter's listener, with section, in-section
 * position and view; when no listener is set, the tap does nothing.
 */
package com.selnobex.tote.ui.home.adapters

import android.view.View

class FileItemOptionClickListener(private val holder: FileHandlingRVAdapter.FileItemViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder
            .adapter
            .onOptionsSelectedListener
            ?.onOptionClick(
                holder.relativePosition.section(),
                holder.relativePosition.relativePos(),
                v!!
            )
    }

}
