/*
 * Shows a document as a list row with its name, modified date and an options button. Clicks on the
 * row and on the button are forwarded to the optional listener.
 */
package com.selnobex.tote.ui.home.fragments.document

import android.view.View
import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutItemFileTypeBinding
import com.selnobex.tote.dbinterface.documents.UsbDocuments
import com.selnobex.tote.utils.getModifiedDate

class ListDocumentViewHolder(
    val binding: LayoutItemFileTypeBinding,
    private val documentInteractionListener: DocumentsPagedAdapter.DocumentInteractionListener? = null
) : BaseDocumentViewHolder(binding) {

    override fun bind(document: UsbDocuments, isIndexPreview: Boolean) {
        binding.textName.text = document.name
        binding.textDate.text = getModifiedDate(document.modifiedDate)
        binding.containerFileType?.setBackgroundResource(R.color.file_grid_bg)
        // Without a listener the options button is removed from the layout, since there is nothing
        // to notify.
        binding.ibtnOptions.visibility =
            if (documentInteractionListener == null) View.GONE else View.VISIBLE
        binding.ibtnOptions.setOnClickListener { this.documentInteractionListener?.onSideMenuClicked(document) }
        binding.root.setOnClickListener { this.documentInteractionListener?.onDocumentClicked(document) }
    }

    /**
     * Nothing to release: this holder starts no asynchronous work and stores nothing in tags.
     */
    override fun clear() {
    }
}
