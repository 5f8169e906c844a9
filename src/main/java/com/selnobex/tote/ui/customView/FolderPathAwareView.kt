/*
 * A horizontal breadcrumb strip that shows a folder path and reports taps on its entries.
 * populatePath replaces the shared folders list, refreshes the inner Adapter and scrolls to the
 * last entry. The adapter reads the same list to label each entry as the device name, the SD card
 * or the folder name. It also gives the last entry, the second-to-last entry and all earlier
 * entries their own styling. Tapping an entry hands that entry's StorageSDKFileSource to listener,
 * which can be assigned directly or through setPathChangeListener.
 */
package com.selnobex.tote.ui.customView

import android.content.Context
import android.graphics.Color
import android.os.Environment
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.galmefen.storage_sdk.StorageSDKFileSource
import com.selnobex.tote.AppConstants
import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutItemFolderAwareItemBinding
import com.selnobex.tote.utils.file.FileUtils

class FolderPathAwareView : RecyclerView {

    /**
     * Backing list shared by populatePath, the adapter and the click handler, in path order; the
     * last element is the deepest folder.
     */
    var folders: ArrayList<StorageSDKFileSource> = ArrayList()
    var listener: PathChangeListener? = null
    // Parent directory of the primary external storage
    private var internalStoragePrefix: String = Environment.getExternalStorageDirectory().absolutePath.substring(
        0, Environment.getExternalStorageDirectory().absolutePath
            .lastIndexOf("/")
    )
    private val sdCardPath: String? = FileUtils.getExternalStorage(context)?.absolutePath

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    /**
     * Copies the entries into the existing list rather than replacing it, then rebinds every row
     * and scrolls so the final (current) folder is in view.
     */
    fun populatePath(storageSdkFiles: List<StorageSDKFileSource>) {
        folders.clear()
        folders.addAll(storageSdkFiles)
        adapter?.apply {
            notifyDataSetChanged()
            scrollToPosition(itemCount - 1)
        }
    }

    private fun init() {
        // Entries run left to right in list order.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val itemAnimator = itemAnimator
        // Turning off change animations lets the full refresh in populatePath rebind rows in place
        // without a crossfade.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        adapter = Adapter()
    }

    fun setPathChangeListener(fileHandlingActivity: PathChangeListener) {
        listener = fileHandlingActivity
    }

    inner class Adapter : RecyclerView.Adapter<Adapter.ViewHolderPath>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderPath {
            val binder = LayoutItemFolderAwareItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                )
            )
            return ViewHolderPath(binder)
        }

        override fun onBindViewHolder(holderPath: ViewHolderPath, position: Int) {
            // An entry whose parent is the prefix is the storage root itself, so it is shown as
            // the device name; an entry exactly at the SD card path gets the SD card label. Any
            // other entry shows its own name.
            if (folders[position].parent().path.equals(internalStoragePrefix)) {
                holderPath.binder.tvFolder?.text = AppConstants.deviceName
            } else if (folders[position].path == sdCardPath) {
                holderPath.binder.tvFolder?.text =
                    context.getString(R.string.lable_sd_card)
            } else {
                holderPath.binder.tvFolder?.text = folders[position].name
            }
            // Styling depends on distance from the end. With 4 entries, index 3 gets a white
            // background and a hidden backdrop, index 2 keeps the backdrop with fill disabled, and
            // indices 0 and 1 keep it with fill enabled.
            if (holderPath.adapterPosition == folders.size - 1) {
                holderPath.binder.tvFolder.setBackgroundColor(Color.parseColor("#ffffff"))
                holderPath.binder.viewBackground.visibility = INVISIBLE
            } else if (holderPath.adapterPosition == folders.size - 2) {
                holderPath.binder.tvFolder.setBackgroundResource(R.drawable.bg_breadcrum_inactive)
                holderPath.binder.viewBackground.visibility = VISIBLE
                holderPath.binder.viewBackground.setFillEnabled(false)
            } else {
                holderPath.binder.tvFolder.setBackgroundResource(R.drawable.bg_breadcrum_inactive)
                holderPath.binder.viewBackground.visibility = VISIBLE
                holderPath.binder.viewBackground.setFillEnabled(true)
            }
        }

        override fun getItemCount() = folders.size

        inner class ViewHolderPath(var binder: LayoutItemFolderAwareItemBinding) :
            RecyclerView.ViewHolder(binder.root) {

            init {
                binder.root.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // adapterPosition is -1 while the holder has no valid position, for
                        // example during a refresh, so the tap is ignored.
                        if (adapterPosition == -1) {
                            return
                        }
                        // A RuntimeException from the listener is logged and swallowed, so a
                        // failed navigation does not crash the view.
                        try {
                            listener?.changePath(folders[adapterPosition])
                        } catch (e: java.lang.RuntimeException) {
                            Log.e("FolderPathAwareView", "Failed to change path", e)
                        }
                    }
                })
            }
        }
    }
}
