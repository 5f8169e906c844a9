package com.selnobex.tote.ui.home.adapters

import android.view.View

class FileItemClickListener(private val holder: FileHandlingRVAdapter.FileItemViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A null listener throws here and is caught below, so the click does nothing.
        try {
            holder
                .adapter
                .onOptionsSelectedListener!!
                .onItemClick(
                    holder.relativePosition.section(),
                    holder.relativePosition.relativePos()
                )
        } catch (npe: NullPointerException) {
            // Clicks that can no longer be resolved are ignored.
        }
    }
}
