/*
 * Paged RecyclerView adapter that shows UsbDocuments rows as either a list or a grid, with one
 * layout type shared by every row at a time. The layout type doubles as the view type, so
 * updateLayoutType followed by a full rebind makes onCreateViewHolder inflate holders for the new
 * layout. The optional DocumentInteractionListener supplies the index-preview flag, and grid
 * holders also receive the selected volume name.
 */
package com.selnobex.tote.ui.home.fragments.document

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.IntDef
import androidx.paging.PagedListAdapter

import com.selnobex.tote.databinding.LayoutItemFileTypeBinding
import com.selnobex.tote.databinding.LayoutItemGridViewBinding
import com.selnobex.tote.dbinterface.documents.UsbDocuments

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DocumentsPagedAdapter(
    private val documentInteractionListener: DocumentInteractionListener? = null,
    private var layoutType: Int = GRID_TYPE,
    private val selectedVolumeName: String
) :
    PagedListAdapter<UsbDocuments, BaseDocumentViewHolder>(DiffCallbackDocuments(selectedVolumeName)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDocumentViewHolder {
        // viewType carries the layoutType that was current when the row was bound.
        return if (viewType == LIST_TYPE) {
            val binding = LayoutItemFileTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ListDocumentViewHolder(binding, documentInteractionListener)
        } else {
            val binding = LayoutItemGridViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            GridDocumentViewHolder(binding, documentInteractionListener, selectedVolumeName)
        }
    }

    override fun onBindViewHolder(holder: BaseDocumentViewHolder, position: Int) {

        // The paging library returns null for a row whose data has not loaded yet. Such a holder
        // is cleared instead of keeping content from an earlier row.
        val item = getItem(position)
        if (item == null) {
            holder.clear()
        } else {
            // With no listener, every row is bound as not being an index preview.
            val indexPreviewDiscovered = documentInteractionListener?.isIndexPreview() ?: false
            holder.bind(item, indexPreviewDiscovered)

        }
    }

    val currentLayoutType get() = layoutType

    /**
     * Every position reports the same type. For example, after updateLayoutType(LIST_TYPE) every
     * position returns 0, and new holders use the list binding.
     */
    override fun getItemViewType(position: Int): Int = layoutType

    override fun onViewRecycled(holder: BaseDocumentViewHolder) {
        super.onViewRecycled(holder)
        holder.clear()
        // A grid holder may keep a Disposable or a CompositeDisposable in its root tag. Disposing
        // it on recycle stops that work before the view shows another row.
        if (holder is GridDocumentViewHolder && holder.binding.root.tag != null && holder.binding.root.tag is Disposable) {
            (holder.binding.root.tag as Disposable).dispose()
        }
        if (holder is GridDocumentViewHolder && holder.binding.root.tag != null && holder.binding.root.tag is CompositeDisposable) {
            (holder.binding.root.tag as CompositeDisposable).dispose()
        }
    }

    fun updateLayoutType(
        layoutType: Int
    ) {
        this.layoutType = layoutType
        isLayoutTypeChanged = true
        // A full refresh is needed because the view type of every existing row changes at once.
        notifyDataSetChanged()
    }

    companion object {
        const val LIST_TYPE = 0
        const val GRID_TYPE = 1
        const val DEFAULT_VIEW_TYPE = GRID_TYPE
        /**
         * This flag lives in the companion object, so one value is shared by all adapter instances
         * rather than kept per adapter.
         */
        var isLayoutTypeChanged: Boolean = false

        @IntDef(GRID_TYPE, LIST_TYPE)
        @Retention(AnnotationRetention.SOURCE)
        annotation class DocumentsLayoutType
    }

    interface DocumentInteractionListener {
        fun onDocumentClicked(document: UsbDocuments)
        fun onSideMenuClicked(document: UsbDocuments)
        fun isIndexPreview(): Boolean
        fun showConnectToteMessage()
    }
}
