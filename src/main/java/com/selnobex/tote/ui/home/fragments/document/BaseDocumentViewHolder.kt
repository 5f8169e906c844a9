/*
 * Base view holder whose item view is a data binding's root; subclasses fill it from a
 * UsbDocuments entry and clear it.
 */
package com.selnobex.tote.ui.home.fragments.document

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.selnobex.tote.dbinterface.documents.UsbDocuments

abstract class BaseDocumentViewHolder(binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) {

    abstract fun bind(document: UsbDocuments, isIndexPreview: Boolean)
    abstract fun clear()
}
