/*
 * Shows gallery items in a sectioned grid, with headers keyed by day, month or year. Callers
 * append batches through addDataFileEntries. Each item goes into an insertion-ordered map from
 * section key to items, and a flat list in section order is rebuilt from it. Counts and bindings
 * read sections from that map by index. onAttachedToRecyclerView must run before binding, because
 * it sets the RecyclerView used for dimension lookups and loads the placeholders.
 */
package com.selnobex.tote.ui.home.fragments.gallery

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter
import com.afollestad.sectionedrecyclerview.SectionedViewHolder
import com.bumptech.glide.Glide
import com.selnobex.tote.R
import com.selnobex.tote.model.GalleryItem
import com.selnobex.tote.ui.home.fragments.gallery.GalleryFragmentViewModel.GalleryGroupBy
import com.selnobex.tote.utils.disposeOff
import com.selnobex.tote.utils.file.FileExtensionUtils

class GalleryRVAdapter(
    private val clickListener: GalleryItemClickListener,
    private val galleryItemEnabalityListener: GalleryItemEnabalityListener,
) : SectionedRecyclerViewAdapter<SectionedViewHolder>() {

    private lateinit var rv: RecyclerView // Set in onAttachedToRecyclerView

    /**
     * Key insertion order is section order, and a section's index is its position in this map.
     */
    private var itemData: LinkedHashMap<String, MutableList<GalleryItem>> = linkedMapOf()
    private var videoPlaceholder: Drawable? = null
    private var imagePlaceholder: Drawable? = null
    private var wholeGalleryData: MutableList<GalleryItem> = mutableListOf()     // all items in section order, passed on image click

    var numberOfImages = 0
        private set
    var numberOfVideos = 0
        private set
    /**
     * Each addDataFileEntries call overwrites this value, which also picks the thumbnail height
     * and click routing when binding.
     */
    var groupBy: GalleryGroupBy = GalleryGroupBy.MONTH
    /**
     * onCreateViewHolder only builds grid and header holders, so any other value here makes it
     * throw.
     */
    var currentViewType = VIEW_TYPE_GRID

    fun clearData(){
        numberOfImages = 0
        numberOfVideos = 0
        itemData.clear()
        wholeGalleryData.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the number of adapter rows the batch adds: one per item appended to an existing
     * section, and two per new section (header plus first item). For example, on an empty adapter
     * three MONTH items, two from one month and one from another, give 2 + 1 + 2 = 5. This method
     * issues no change notification itself.
     */
    fun addDataFileEntries(list: List<GalleryItem> , groupBy: GalleryGroupBy):Int {
        this.groupBy =groupBy
        numberOfImages +=  list.filter { it.isImage }.size
        numberOfVideos += list.filter { !it.isImage }.size
        // in YEAR grouping each section holds at most MAX_ITEMS_YEAR_VIEW items
        val maxItemsPerSection = if(this.groupBy == GalleryGroupBy.YEAR) GalleryFragment.MAX_ITEMS_YEAR_VIEW else -1

        var numberOfItemsAdded = 0
        list.forEach { file ->
            val key = when (groupBy) {
                GalleryGroupBy.DAY -> file.dateModified
                GalleryGroupBy.MONTH -> file.month
                else -> file.year
            }

            if (itemData.containsKey(key)) {
                if(maxItemsPerSection ==-1){
                    itemData[key]?.add(file)
                    numberOfItemsAdded++
                    return@forEach
                }
                // Once a YEAR section reaches the cap, further items for that year are dropped and
                // not counted.
                if((itemData[key]?.size ?:0) < maxItemsPerSection){
                    itemData[key]?.add(file)
                    numberOfItemsAdded++
                }
            } else {
                val fileList = mutableListOf(file)
                itemData[key] = fileList
                numberOfItemsAdded +=2
            }
        }
        wholeGalleryData()
        return numberOfItemsAdded
    }

    /**
     * The list is rebuilt from scratch after each batch, so its order follows the map's section
     * order rather than arrival order.
     */
    private fun wholeGalleryData() {
        wholeGalleryData.clear()
        itemData.values.forEach {
            wholeGalleryData.addAll(it)
        }
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        rv = recyclerView
        // Placeholders need a Context, so they are loaded here and stay null until attachment.
        videoPlaceholder = ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_file_video_placeholder)
        imagePlaceholder = ContextCompat.getDrawable(recyclerView.context, R.drawable.ic_file_image)
    }

    override fun getSectionCount(): Int {
        return itemData.size
    }

    override fun getItemCount(section: Int): Int {
        return getSectionFiles(section).size
    }


    override fun getItemViewType(section: Int, relativePosition: Int, absolutePosition: Int): Int {

        return currentViewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionedViewHolder {
        return when (viewType) {
            -2 -> HeaderItemViewHolder(parent) // section header view type
            VIEW_TYPE_GRID -> GridItemViewHolder(parent)
            else -> throw IllegalStateException("View type not supported")
        }
    }


    override fun onBindHeaderViewHolder(holder: SectionedViewHolder, section: Int, expanded: Boolean) {
        if (holder is HeaderItemViewHolder) {
            holder.binding.sectionHeader = getSectionHeader(section)
            holder.binding.textAction.visibility = View.GONE
        }
    }

     override fun onBindViewHolder(holder: SectionedViewHolder, section: Int, relativePosition: Int, absolutePosition: Int) {
        val fileData = getSectionFiles(section)[relativePosition]
        if (holder is GridItemViewHolder) {
            holder.setData(
                fileData,
                imagePlaceholder,
                videoPlaceholder, galleryItemEnabalityListener.isIndexPreview(),
                clickListener
            )
            // The height is set on every bind because the grouping, and so the size, can change
            // before a recycled holder is bound again.
            adjustGridHeight(holder.binding.imageThumbnail)

            // The play icon and the overlay route clicks the same way: YEAR grouping calls
            // onYearImageClicked, and any other grouping lets handleItemClicked choose by file
            // type.
            holder.binding.imageVideoPlay.setOnClickListener {
                when(groupBy){
                    GalleryGroupBy.YEAR -> clickListener.onYearImageClicked(fileData)
                    else -> handleItemClicked( fileData, section, relativePosition)
                }
            }

            holder.binding.viewOverlay.setOnClickListener {
                when(groupBy){
                    GalleryGroupBy.YEAR -> clickListener.onYearImageClicked(fileData)
                    else -> handleItemClicked( fileData, section, relativePosition)
                }
            }
        }
    }

    /**
     * Replaces the layout params with full width and a fixed height from a dimension resource,
     * which needs rv to be set.
     */
    private fun adjustGridHeight(imageThumbnail: ImageView) {
        val newHeight = when(groupBy){
            GalleryGroupBy.YEAR -> getDimensionPixelSize(R.dimen.size_gallery_grid_year)
            else ->  getDimensionPixelSize(R.dimen.size_gallery_grid)
        }
        imageThumbnail.layoutParams = FrameLayout.LayoutParams(
            MATCH_PARENT,
            newHeight
        )
    }

    /**
     * Videos are passed alone as a file entry, while images are passed with the whole gallery list
     * so the viewer can page through all items. Other file types are ignored.
     */
    private fun handleItemClicked( fileData: GalleryItem, section: Int, relativePosition: Int) {
        when (FileExtensionUtils.getFileTypeFromFilename(fileData.name)) {
            FileExtensionUtils.FILE_TYPES.VIDEO -> clickListener.onVideoFileClicked(fileData.toFileEntry())
            FileExtensionUtils.FILE_TYPES.IMAGE -> clickListener.onImageFileClicked(wholeGalleryData, fileData)
            else -> {
            }
        }
    }

    /**
     * Disposes the holder's subscriptions and clears the bitmap and Glide request, so a reused
     * view neither shows an old thumbnail nor receives a late load for a previous item.
     */
    override fun onViewRecycled(holder: SectionedViewHolder) {
        super.onViewRecycled(holder)
        if(holder is GridItemViewHolder) {
            holder.binding.disposable?.dispose()
            holder.binding.compositeDisposable?.disposeOff()

            holder.binding.imageThumbnail.setImageBitmap(null)
            Glide.with(holder.binding.imageThumbnail).clear(holder.binding.imageThumbnail)
        }
    }

    private fun getDimensionPixelSize(@DimenRes resId: Int): Int {
        return rv.context.resources.getDimensionPixelSize(resId)
    }

    /**
     * Both lookups copy the map to a list on every call, and an out-of-range section throws.
     */
    private fun getSectionFiles(section: Int) = itemData.values.toList()[section]

    private fun getSectionHeader(section: Int) = itemData.keys.toList()[section]

    override fun onBindFooterViewHolder(holder: SectionedViewHolder?, section: Int) {
    }

    /**
     * Computes each section header's adapter position, assuming one header row per section and no
     * footer rows. For example, sections of 3 and 2 items give [0, 4].
     */
    fun getSectionPositions(): IntArray {
        val sectionPositions = IntArray(sectionCount)
        for (index in 1 until sectionCount) {
            sectionPositions[index] = sectionPositions[index - 1] + getItemCount(index - 1) + 1
        }
        return sectionPositions
    }

    /**
     * Walks the sections in order, counting each header and each file, and returns the count at
     * the first file whose timestamp is at or before date. For example, a first section of two
     * files where only the second matches gives 3. With no match, it returns the total rows
     * counted.
     */
    fun indexOfItemWithModifiedDateAs(date: Long): Int {
        var index = 0
        itemData.forEach { (_, files) ->
            index++
            files.forEach { file ->
                index++
                if(date >= file.modifiedTimeStamp){
                    return index
                }
            }
        }
        return index
    }

    /**
     * Counts rows with one header per section.
     */
    fun numberOfItems(): Int = numberOfImages + numberOfVideos + itemData.keys.size

    fun containsItem(item: GalleryItem): Boolean {
        return itemData.values.any { files -> files.contains(item) }
    }

    companion object {
        val VIEW_TYPE_LIST = 0
        var VIEW_TYPE_GRID = 1
            private set
    }

    abstract class BaseViewHolder<B : ViewDataBinding>(val binding: B) : SectionedViewHolder(binding.root)
}

/**
 * Sets a placeholder matching the file type. A null or empty name gets the image placeholder, and
 * an unrecognised type leaves the current drawable unchanged.
 */
fun ImageView.setPlaceholder(
    name: String?,
    imagePlaceholder: Drawable?,
    videoPlaceholder: Drawable?
) {
    if(name.isNullOrEmpty()){
        setImageDrawable(imagePlaceholder)
        return
    }
    when (FileExtensionUtils.getFileTypeFromFilename(name)) {
        FileExtensionUtils.FILE_TYPES.VIDEO -> setImageDrawable(videoPlaceholder)
        FileExtensionUtils.FILE_TYPES.IMAGE -> setImageDrawable(imagePlaceholder)
        else -> Unit
    }
}

/**
 * Keeps the string from the first slash at or after index 2, so "/vol/dir/x" becomes "/dir/x". A
 * blank string gives "".
 */
private fun String.pathWithoutVolume(): String {
    if(isBlank()){
        return ""
    }
    val index = indexOf("/",2)
    return this.substring(index)
}
