/*
 * Tells DiffUtil how document rows change: items match by fullPath unless DocumentsPagedAdapter
 * reports a layout type change, which makes every pair differ so each row is treated as removed
 * and re-added; contents match when the volume-qualified path, metaRequested and modifiedDate
 * agree.
 */
package com.selnobex.tote.ui.home.fragments.document

import androidx.recyclerview.widget.DiffUtil

import com.selnobex.tote.dbinterface.documents.UsbDocuments

class DiffCallbackDocuments(private val volumeName: String) : DiffUtil.ItemCallback<UsbDocuments>() {
    override fun areItemsTheSame(oldItem: UsbDocuments, newItem: UsbDocuments): Boolean =
            !DocumentsPagedAdapter.isLayoutTypeChanged &&
                    oldItem?.fullPath == newItem?.fullPath

    override fun areContentsTheSame(oldItem: UsbDocuments, newItem: UsbDocuments): Boolean =
            oldItem?.getFullPathWithVolume(volumeName) == newItem?.getFullPathWithVolume(volumeName) &&
                    oldItem?.metaRequested == newItem?.metaRequested &&
                    oldItem?.modifiedDate == newItem?.modifiedDate
}
