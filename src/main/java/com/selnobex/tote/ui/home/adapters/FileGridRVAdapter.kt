/*
 * Shows the files of one section as grid cells, binding each through FileBrowserAdapterHelper from
 * clipboard, busy-file and listener state. Clicks, long clicks and option taps on a cell go to the
 * listener with the section and the cell's current adapter position. The clipboard can be replaced
 * later. onSelectionChanged rebinds one item, while updateViews rebinds the on-screen children
 * directly and queues change notifications for the off-screen ones. The RecyclerView captured in
 * onAttachedToRecyclerView supplies the layout manager for that pass and for saving state.
 * Recycled cells have their pending thumbnail work disposed and their image cleared.
 */
package com.selnobex.tote.ui.home.adapters

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.galmefen.storage_sdk.StorageSDKFile
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutItemGridViewBinding
import com.selnobex.tote.ui.home.fragments.gallery.MetadataRequestHandler
import com.selnobex.tote.ui.home.listeners.OnOptionsSelectedListener
import com.selnobex.tote.utils.file.BusyFilesSet
import com.selnobex.tote.utils.file.FileClipBoard
import com.selnobex.tote.utils.file.OperationType

import io.reactivex.disposables.Disposable

/**
 * A null files list makes the adapter empty. The section is reported with every click, and only
 * section 0 can get the new-folder flag.
 */
class FileGridRVAdapter(
    private val section: Int,
    private val files: List<StorageSDKFile>?,
    private val clickListener: OnOptionsSelectedListener,
    private var fileClipBoard: FileClipBoard,
    private val storageSDKFileSource: StorageSDKFileSource,
    private val isInMiddleOfFileOperation: Boolean,
    private val busyFilesSet: BusyFilesSet,
    private var metadataRequestHandler: MetadataRequestHandler?

) : RecyclerView.Adapter<FileGridRVAdapter.GridItemViewHolder>() {

    /**
     * Set only in onAttachedToRecyclerView, so rvState and updateViews throw
     * UninitializedPropertyAccessException if called before the adapter is attached.
     */
    private lateinit var rv: RecyclerView

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridItemViewHolder {
        val binder = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_grid_view, parent, false)
        return GridItemViewHolder(binder)
    }

    override fun onBindViewHolder(holder: GridItemViewHolder, position: Int) {
        // getItemCount reports 0 for a null list, so binding only runs when files is non-null.
        val fileAtCurrentPosition = files!![position]
        // True for just one cell: position 0 of section 0, while a COPY or MOVE has items
        // selected.
        val itemSelectedForOperation = fileClipBoard.itemSelectedForOperationCount() > 0 &&
                section == 0 && position == 0 &&
                (fileClipBoard.currentOperation == OperationType.COPY || fileClipBoard.currentOperation == OperationType.MOVE)
        // The option icon shows only when the clipboard and the selection are both empty.
        val actionsAvailable = fileClipBoard.clipBoardItemCount() <= 0 &&
                fileClipBoard.itemSelectedForOperationCount() <= 0
        // Busy state is looked up on the source's child with this file's name, not on the file
        // object itself.
        val showFileAsDisabled =
            busyFilesSet.isFileBusy(storageSDKFileSource.children(fileAtCurrentPosition.name))
        val isFileSelected =
            fileClipBoard.isPresentInClipBoard(fileAtCurrentPosition)
        // Any selection in progress passes isDisabled = true for every cell in this grid.
        val showFolderEnabled =
            fileClipBoard.itemSelectedForOperationCount() > 0


        FileBrowserAdapterHelper.get().bindGridItem(
            binding=holder.getBinder()!!,
            file=fileAtCurrentPosition,
            storageSDKFileSource=storageSDKFileSource,
            isExpanded = false,
            metadataRequestHandler = metadataRequestHandler,
            disableItem =clickListener.disableIfIndexItem(storageSDKFileSource.children(fileAtCurrentPosition.name)),
            isIndexPreview = clickListener.isIndexPreview(),
            isOptionIconVisible =actionsAvailable,
            isFileBusy =showFileAsDisabled,
            isFileSelected =isFileSelected,
            isDisabled = showFolderEnabled,
            isNewFolderRequired = itemSelectedForOperation
        )
    }

    /**
     * Listeners read adapterPosition at click time, so they report the cell's current position
     * even after items shift.
     */
    inner class GridItemViewHolder(itemView: View) : SectionedViewHolder(itemView) {
        private val binder: LayoutItemGridViewBinding?
        private var disposable: Disposable? = null

        init {
            binder = DataBindingUtil.bind(itemView)

            if (binder?.disabledLayer != null) {
                binder?.disabledLayer!!.setOnClickListener {
                    clickListener.onItemClick(section, adapterPosition)
                }
            }
            if (binder?.root != null) {
                binder?.root!!.setOnClickListener {
                    clickListener.onItemClick(section, adapterPosition)
                }
                // Returning true consumes the long press, so the ordinary click listener is not
                // also triggered.
                binder?.root!!.setOnLongClickListener { v ->
                    clickListener.onLongClick(v, section, adapterPosition)
                    true
                }
            }

            if (binder?.ibtnOptions != null) {
                binder?.ibtnOptions!!.setOnClickListener { v ->
                    clickListener.onOptionClick(section, adapterPosition, v)
                }
            }
        }

        fun getBinder(): LayoutItemGridViewBinding? {
            return binder
        }

        fun getDisposable(): Disposable? {
            return disposable
        }

        fun setDisposable(disposable: Disposable?) {
            this.disposable = disposable
        }
    }

    /**
     * Swaps in the new clipboard and rebinds only the given position. Other cells keep their old
     * state until rebound.
     */
    fun onSelectionChanged(fileClipBoard: FileClipBoard, position: Int) {
        this.fileClipBoard = fileClipBoard
        notifyItemChanged(position)
    }

    /**
     * Null when no layout manager is set.
     */
    val rvState: Parcelable? get() {
        return rv.layoutManager?.onSaveInstanceState()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        rv = recyclerView
    }

    /**
     * Rebinds visible cells in place without a full notify, then notifies the rest so they pick up
     * the new clipboard when bound again.
     */
    fun updateViews(fileClipBoard: FileClipBoard) {
        this.fileClipBoard = fileClipBoard
        rv.layoutManager?.run {
            // getChildAt returns null for indexes with no child, and those are skipped. Only
            // children tagged with a StorageSDKFile are rebound.
            for (i in 0..childCount) {
                getChildAt(i)?.let { view ->
                    view.tag?.let { tag ->
                        if (tag is StorageSDKFile) {
                            // In index preview, only the listener decides. Otherwise the infix
                            // and/or evaluate left to right as (selection and not directory) or
                            // busy. With a selection active, a plain file is disabled and an idle
                            // folder is not.
                            val showFileAsDisabled = if (clickListener.isIndexPreview()) {
                                clickListener.disableIfIndexItem(storageSDKFileSource.children(tag.name))
                            } else {
                                (fileClipBoard.itemSelectedForOperationCount() > 0) and (!tag.isDirectory) or busyFilesSet.isFileBusy(storageSDKFileSource.children(tag.name))
                            }
                            // Index preview always hides the options icon, whatever the clipboard
                            // holds.
                            val actionsAvailable = !clickListener.isIndexPreview() && (fileClipBoard.clipBoardItemCount() <= 0 &&
                                    fileClipBoard.itemSelectedForOperationCount() <= 0)
                            val isFileSelected = fileClipBoard.isPresentInClipBoard(tag)
                            // Obtains the binding already attached to the view and passes the
                            // values positionally to the shorter bindGridItem overload.
                            FileBrowserAdapterHelper.get().bindGridItem(
                                DataBindingUtil.bind<ViewDataBinding>(view) as LayoutItemGridViewBinding,
                                actionsAvailable,
                                !busyFilesSet.isFileBusy(storageSDKFileSource.children(tag.name)),
                                isFileSelected,
                                showFileAsDisabled
                            )
                        }
                    }
                }
            }

            // Assumes the layout manager is a GridLayoutManager; any other type makes this cast
            // throw.
            val firstVisibleItemPosition =
                (rv.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
            val lastVisibleItemPosition =
                (rv.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
            val adapterItemCount = this@FileGridRVAdapter.itemCount
            // Refresh the items outside the visible range, which were not rebound above
            if (firstVisibleItemPosition > 0) {
                // For example, with 20 items and 4..11 visible, this notifies 0..3 and the next
                // call notifies 12..19 (count 20 − 1 − 11 = 8).
                notifyItemRangeChanged(0, firstVisibleItemPosition)
            }
            if (lastVisibleItemPosition < adapterItemCount - 1) {
                notifyItemRangeChanged(lastVisibleItemPosition + 1, adapterItemCount - 1 - lastVisibleItemPosition)
            }
        }

    }

    /**
     * Stops any animation still running on the cell when it leaves the window.
     */
    override fun onViewDetachedFromWindow(holder: GridItemViewHolder) {
        holder.getBinder()?.root?.clearAnimation()
    }

    /**
     * Disposes the disposable stored on the binding, not the holder's own field. The thumbnail is
     * cleared only when such a disposable exists.
     */
    override fun onViewRecycled(holder: GridItemViewHolder) {
        super.onViewRecycled(holder)
        val binder = holder.getBinder()
        if(binder!=null){
            val disposable = binder.disposable
            if(disposable!=null){
                if(!disposable.isDisposed){
                    disposable.dispose()
                }

                binder.imageThumbnail.setImageBitmap(null)
            }
        }
    }

    /**
     * Null files count as zero items.
     */
    override fun getItemCount(): Int {
        return files?.size ?: 0
    }

}
