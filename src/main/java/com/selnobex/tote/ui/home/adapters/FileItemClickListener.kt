package com.selnobex.tote.ui.home.adapters

import android.view.View
import timber.log.Timber

class FileItemClickListener(private val holder: FileHandlingRVAdapter.FileItemViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A null reference while handling the click is caught below, so the click does nothing.
        try {
            holder
                .adapter
                .onOptionsSelectedListener!!
                .onItemClick(
                    holder.relativePosition.section(),
                    holder.relativePosition.relativePos()
                )
        } catch (npe: NullPointerException) {
            // Clicks that can no longer be resolved are ignored, but the failure is logged.
            Timber.e(npe)
        }
    }
}
