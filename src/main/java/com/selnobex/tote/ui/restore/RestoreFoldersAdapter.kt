/*
 * Shows (path, name) pairs as folder tiles and passes the tapped pair to an optional listener.
 * updateFoldersMap replaces the whole list. setSelectedFolder switches every row into a
 * restore-requested mode: only the row whose name matches the selected folder stays enabled and
 * shows progress, and the rest are greyed out. Both calls rebind every row, so onBindViewHolder
 * always reads the current selection state.
 */
package com.selnobex.tote.ui.restore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.tote.R
import com.selnobex.tote.databinding.ItemRestoreFolderBinding

class RestoreFoldersAdapter(
    private val availableRestoreOptions: MutableList<Pair<String, String>> = ArrayList(),
    private val interactionListener: InteractionListener? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Matched against each pair's second element, the name, not the path.
     */
    private var selectedFolder: String? = null
    private var isRestoreRequested: Boolean = false

    interface InteractionListener {
        fun onSelectingFolder(selectedPair: Pair<String, String?>)
    }

    /**
     * Row order follows the HashMap's key iteration order, not insertion or sorting. Keys whose
     * value is null are skipped.
     */
    fun updateFoldersMap(folderMap: HashMap<String, String>) {
        availableRestoreOptions.apply {
            clear()
            folderMap.keys.forEach { folderPath ->
                folderMap[folderPath]?.let { folderName ->
                    add(Pair(folderPath, folderName))
                }
            }
        }
        notifyDataSetChanged()
    }

    fun setSelectedFolder(selectedFolder: String, isSelected: Boolean) {
        this.selectedFolder = selectedFolder
        this.isRestoreRequested = isSelected
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val listItemBinding = ItemRestoreFolderBinding.inflate(LayoutInflater.from(parent.context))
        return RestoreFolderViewHolder(listItemBinding)
    }

    override fun getItemCount(): Int {
        return availableRestoreOptions.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RestoreFolderViewHolder) {
            var enableView = true
            var showProgress = false
            // If no folder was ever selected, enableView stays true for every row, so all rows
            // show progress while the chevrons are hidden.
            if (isRestoreRequested) {
                holder.binding.iconChevron.visibility = View.GONE
                selectedFolder?.let {
                    enableView = (it == availableRestoreOptions[position].second)
                }
                showProgress = enableView
            } else {
                holder.binding.iconChevron.visibility = View.VISIBLE
            }

            holder.binding.root.isEnabled = enableView
            if (showProgress) {
                holder.binding.restoreProgress.visibility = View.VISIBLE
            } else {
                holder.binding.restoreProgress.visibility = View.GONE
            }

            if (enableView) {
                holder.binding.containerTile.setBackgroundColor(ContextCompat.getColor(holder.binding.root.context, R.color.transparent))
            } else {
                holder.binding.containerTile.setBackgroundColor(ContextCompat.getColor(holder.binding.root.context, R.color.file_grid_bg))
            }

            holder.binding.tvFolderName.text = availableRestoreOptions[position].second
            // The position is captured at bind time, which stays correct because every data change
            // here rebinds all rows.
            holder.binding.root.setOnClickListener { interactionListener?.onSelectingFolder(availableRestoreOptions[position]) }
        }
    }

    inner class RestoreFolderViewHolder(val binding: ItemRestoreFolderBinding) : RecyclerView.ViewHolder(binding.root)
}
