/*
 * Shows a list of file entries in a RecyclerView as either list rows or grid cells, handing the
 * drawing of each row to FileBrowserAdapterHelper and sending taps and option taps to the click
 * listener. Callers add or clear entries directly, and `sort` orders a copy of the list on a
 * background Single. The sorted result replaces the list only if the list still equals that copy;
 * otherwise the sort runs again on the newer contents. Grid holders dispose the binding's
 * `disposable` and clear their thumbnail when recycled. Name sorting uses the natural-order
 * comparator in `CompareObjects`.
 */
package com.selnobex.tote.ui.home.fragments.document

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galmefen.storage_sdk.StorageSDKFile
import com.selnobex.tote.AppConstants
import com.selnobex.tote.databinding.LayoutItemFileTypeBinding
import com.selnobex.tote.databinding.LayoutItemGridViewBinding
import com.selnobex.tote.ui.home.adapters.FileBrowserAdapterHelper
import com.selnobex.tote.utils.file.FileExtensionUtils
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.FileUtils.FileEntry
import com.selnobex.tote.utils.musicutil.safeOnSuccess
import com.selnobex.tote.utils.onBackground
import androidx.databinding.ViewDataBinding
import io.reactivex.Single
import java.text.Collator
import java.util.Locale

class DocumentRVAdapter(private val clickListener: DocumentItemClickLIstener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Cleared and appended in place by the add and clear methods, but replaced with a new list
     * instance by applySorted.
     */
    private var documentList = mutableListOf<FileUtils.FileEntry>()

    companion object {
        val VIEW_TYPE_LIST = 0
        // The setter is private to the companion, and nothing shown assigns it, so it stays 1.
        var VIEW_TYPE_GRID = 1
            private set

    }

    /**
     * getItemViewType returns this value for every position, so all holders created from it use
     * the same layout.
     */
    var currentViewType = VIEW_TYPE_GRID

    /**
     * Does not notify the adapter, so the caller must trigger a refresh. Entries are appended as
     * given, with no duplicate filtering.
     */
    fun addDocumentData(documents: List<FileUtils.FileEntry>, clearPrevious: Boolean = false) {
        if (clearPrevious) documentList.clear()

        documentList.addAll(documents)
    }

    fun clearData(notify: Boolean = true) {
        documentList.clear()
        if (notify) notifyDataSetChanged()
    }

    override fun getItemCount(): Int = documentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            VIEW_TYPE_LIST -> ListDocumentViewHolder(parent)
            // Any view type other than these two throws, so currentViewType must hold one of them.
            VIEW_TYPE_GRID -> GridDocumentViewHolder(parent)
            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // If a grid holder's binding has a disposable, it is disposed when not already disposed.
        // The thumbnail bitmap is then cleared so a reused holder does not show the previous
        // item's image.
        if (holder is GridDocumentViewHolder && holder.binding.disposable != null) {
            if (!holder.binding.disposable!!.isDisposed) holder.binding.disposable!!.dispose()
            holder.binding.imageThumbnail.setImageBitmap(null)
        }
    }

    override fun getItemViewType(position: Int) = currentViewType


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val documentData = documentList[position]
        if (holder is ListDocumentViewHolder) {
            FileBrowserAdapterHelper.get().bindListItem(
                holder.binding,
                documentData.file,
                isIndexPreview = false,
                isBusyFile = false,
                isInMiddleOfFileOperation = false,
                isNewFolderRequired = false,
                isOptionIconVisible = false,
                isFileSelected = false
            )

            // Hides the divider only on the last row. For example, with 5 entries, position 4
            // gives 4 + 1 == 5, so the divider is INVISIBLE.
            holder.binding.itemDivider.visibility =
                if (documentList.size != position + 1) View.VISIBLE else View.INVISIBLE

            holder.binding.ibtnOptions.setOnClickListener {
                clickListener.onDocumentOptionClicked(documentData, it)
            }

        } else if (holder is GridDocumentViewHolder) {
            // Reset on every bind because holders are reused. Only a PDF_DOC file type makes the
            // thumbnail visible again and marks the item as an image.
            holder.binding.imageThumbnail.visibility = View.INVISIBLE
            val isImage =
                when (FileExtensionUtils.getFileTypeFromFilename(documentData.file.name)) {
                    FileExtensionUtils.FILE_TYPES.PDF_DOC -> {
                        holder.binding.imageThumbnail.visibility = View.VISIBLE
                        true
                    }
                    else -> false
                }

            FileBrowserAdapterHelper.get().bindGridItem(
                holder.binding,
                documentData.file,
                documentData.source.parent(),
                false, isImage,
                null,
                false,
                false,
                true,
                false,
                false,
                false,
                false
            )
            holder.binding.ibtnOptions.setOnClickListener {
                clickListener.onDocumentOptionClicked(documentData, it)
            }
        }



        (holder as BaseViewHolder<*>).binding.root.setOnClickListener {
            clickListener.onDocumentItemClicked(documentData)
        }
    }

    fun sort(sortingType: Int, sortingOrder: Int) {
        // This copy is sorted off the main thread and is later compared with documentList in
        // applySorted, which detects whether the list changed while sorting ran.
        val snapshot = documentList.toList()
        //Sort by name
        if (sortingType == AppConstants.DOCUMENT_SORTING_TYPE_FILE_NAME) {
            // The error consumer is empty, so if the Single fails, the list is left as it was and
            // nothing is reported.
            Single.create<List<FileEntry>> { emitter ->
                var sorted = snapshot.sortedWith(CompareObjects)
                // Descending order reverses the whole ascending result, so ties end up in reversed
                // order too.
                if (sortingOrder == AppConstants.SORTING_ORDER_DESCENDING) {
                    sorted = sorted.reversed()
                }
                emitter.safeOnSuccess(sorted)
            }.onBackground()
                .subscribe({ applySorted(snapshot, it, sortingType, sortingOrder) }, {})
        }
        //Sort by size
        else if (sortingType == AppConstants.DOCUMENT_SORTING_TYPE_FILE_SIZE) {
            // Orders by the SIZE_FILE option, and equal sizes fall back to the upper-cased source
            // name.
            Single.create<List<FileEntry>> { emitter ->
                var sorted = snapshot.sortedWith(
                    compareBy(
                        { it.file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE) },
                        { it.source.name.uppercase(Locale.getDefault()) })
                )
                if (sortingOrder == AppConstants.SORTING_ORDER_DESCENDING) {
                    sorted = sorted.reversed()
                }
                emitter.safeOnSuccess(sorted)
            }.onBackground()
                .subscribe({ applySorted(snapshot, it, sortingType, sortingOrder) }, {})
        }
        //Sort by last updated
        else if (sortingType == AppConstants.DOCUMENT_SORTING_TYPE_FILE_DATE_MODIFIED) {
            // Orders by the TIME_MODIFICATION option, and equal times fall back to the upper-cased
            // source name.
            Single.create<List<FileEntry>> { emitter ->
                var sorted = snapshot.sortedWith(
                    compareBy(
                        { it.file.getOption(StorageSDKFile.FILE_OPTIONS.TIME_MODIFICATION) },
                        { it.source.name.uppercase(Locale.getDefault()) })
                )
                if (sortingOrder == AppConstants.SORTING_ORDER_DESCENDING) {
                    sorted = sorted.reversed()
                }
                emitter.safeOnSuccess(sorted)
            }.onBackground()
                .subscribe({ applySorted(snapshot, it, sortingType, sortingOrder) }, {})
        }
        //Sort by file type
        else if (sortingType == AppConstants.DOCUMENT_SORTING_TYPE_FILE_TYPE) {
            // compareBy places a null extension before any non-null one. Equal extensions then
            // fall back to the lower-cased file name.
            Single.create<List<FileEntry>> { emitter ->
                val comparator = compareBy<FileEntry> { FileExtensionUtils.getFileExtension(it.file.name)?.lowercase(Locale.getDefault()) }
                    .thenBy { it.file.name.lowercase(Locale.getDefault()) }

                var sorted = snapshot.sortedWith(comparator)

                if (sortingOrder == AppConstants.SORTING_ORDER_DESCENDING) {
                    sorted = sorted.reversed()
                }

                emitter.safeOnSuccess(sorted)
            }.onBackground()
                .subscribe({ applySorted(snapshot, it, sortingType, sortingOrder) }, {})
        }
    }

    /**
     * The check uses list equality, not identity, so a list holding the same entries in the same
     * order counts as unchanged. If the list changed, the sort is restarted with the same type and
     * order against the current contents.
     */
    private fun applySorted(source: List<FileEntry>, sorted: List<FileEntry>, sortingType: Int, sortingOrder: Int) {
        if (documentList == source) {
            // A fresh mutable copy, so later add and clear calls do not touch the list emitted by
            // the Single.
            documentList = sorted.toMutableList()
            notifyDataSetChanged()
        } else {
            sort(sortingType, sortingOrder)
        }
    }

    class ListDocumentViewHolder(val parent: ViewGroup) : BaseViewHolder<LayoutItemFileTypeBinding>(
        LayoutItemFileTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    class GridDocumentViewHolder(val parent: ViewGroup) : BaseViewHolder<LayoutItemGridViewBinding>(
        LayoutItemGridViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * Lets onBindViewHolder attach the root click handler without knowing which concrete binding
     * the holder has.
     */
    abstract class BaseViewHolder<B : ViewDataBinding>(val binding: B) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * The comparator is the companion object, so passing `CompareObjects` to sortedWith uses this
     * comparator.
     */
    class CompareObjects {
        companion object : Comparator<FileEntry> {

            /**
             * Returns the run of characters starting at marker that are either all
             * digit/special characters or all other characters; slength is the length of s
             */
            private fun getChunk(s: String, slength: Int, marker: Int): String {
                val chunk = StringBuilder()
                // marker must be below slength, which the while condition in compare ensures.
                var c = s[marker]
                chunk.append(c)
                var index = marker + 1
                // A chunk is a maximal run of one class. For example, "FILE10.PDF" splits into
                // "FILE", "10." and "PDF", because '.' counts as a digit or special character.
                if (isDigitOrSpecialChar(c)) {
                    while (index < slength) {
                        c = s[index]
                        if (!isDigitOrSpecialChar(c))
                            break
                        chunk.append(c)
                        index++
                    }
                } else {
                    while (index < slength) {
                        c = s[index]
                        if (isDigitOrSpecialChar(c))
                            break
                        chunk.append(c)
                        index++
                    }
                }
                return chunk.toString()
            }

            /**
             * Function checks if ch lies between ' ' and '@' (digits and most punctuation)
             */
            private fun isDigitOrSpecialChar(ch: Char): Boolean {
                // Codes 32 to 64 cover the space, the ASCII punctuation from '!' to '/', the
                // digits, the punctuation from ':' to '?', and '@'.
                var ascii = ch.code
                return ascii in 32..64

            }

            /**
             * Calculates the proper order between display_names, ordering is done case insensitive
             * and numbers are ordered properly e.g. 1, 2, 10 (instead of 1, 10, 2)
             */
            override fun compare(a: FileEntry, b: FileEntry): Int {
                // If either name is null, the result is 0, so the two entries count as equal.
                val aName = a.source.name
                val bName = b.source.name

                if (aName != null && bName != null) {
                    val alength = aName.length
                    val blength = bName.length
                    var pointerA = 0
                    var pointerB = 0
                    var compareResult = 0
                    while (pointerA < alength && pointerB < blength) {
                        // Both names are upper-cased before chunking, so letters compare
                        // case-insensitively even outside the collator.
                        val ca = getChunk(aName.uppercase(Locale.getDefault()), alength, pointerA)
                        pointerA += ca.length
                        val cb = getChunk(bName.uppercase(Locale.getDefault()), blength, pointerB)
                        pointerB += cb.length

                        // If both chunks contain numeric characters, sort them numerically
                        if (isDigitOrSpecialChar(ca[0]) && isDigitOrSpecialChar(cb[0])) {
                            // A shorter numeric chunk sorts first, so "2" comes before "10" (1 - 2
                            // = -1). Equal lengths are compared character by character, so "1." vs
                            // "10" gives '.' - '0' = -2.
                            compareResult = ca.length - cb.length
                            if (compareResult == 0) {
                                for (i in ca.indices) {
                                    compareResult = ca[i] - cb[i]
                                    if (compareResult != 0)
                                        return compareResult
                                }
                            }
                        } else {
                            // PRIMARY strength ignores case and accent differences when comparing
                            // non-numeric chunks. A new Collator is created for each such chunk
                            // comparison.
                            val coll = Collator.getInstance()
                            coll.strength = Collator.PRIMARY
                            compareResult = coll.compare(ca, cb)
                        }

                        if (compareResult != 0)
                            return compareResult
                    }

                    // If every compared chunk matched, the shorter name sorts first. For example,
                    // "A" vs "A1" returns 1 - 2 = -1.
                    return alength - blength
                } else {
                    return 0
                }

            }
        }

    }
}
