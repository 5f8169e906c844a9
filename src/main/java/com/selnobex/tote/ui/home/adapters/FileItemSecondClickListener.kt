package com.selnobex.tote.ui.home.adapters

import android.view.View
import timber.log.Timber

class FileItemSecondClickListener(private val holder: FileHandlingRVAdapter.FileItemViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Same handling as the main item click, so a null listener is ignored here too.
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
