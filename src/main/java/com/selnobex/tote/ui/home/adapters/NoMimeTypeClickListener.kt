/*
 * Looks up the holder's adapter position when the tap happens and sends that entry's MIME type to
 * the adapter's listener.
 */
package com.selnobex.tote.ui.home.adapters

import android.view.View

class NoMimeTypeClickListener(
    private val adapter: NoMimeTypeAdapter,
    private val holder: NoMimeTypeAdapter.ViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.listener.onMimeTypeSelected(adapter.activities[holder.adapterPosition].mimeType)
    }

}
