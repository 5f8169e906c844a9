/*
 * Lists selectable entries, each with a name, an icon and a MIME type, in a RecyclerView. Each row
 * uses the share item layout. Tapping a row's second view goes through NoMimeTypeClickListener,
 * which reports that entry's MIME type to the listener passed to the constructor. The list is read
 * by position and never changed here.
 */
package com.selnobex.tote.ui.home.adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutItemShareBinding

class NoMimeTypeAdapter(internal val activities: List<NoMimeTypeFoundModel>, internal val listener: NoMimeTypeAdapterInterface):
    RecyclerView.Adapter<NoMimeTypeAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return activities.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NoMimeTypeAdapter.ViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself.
        // Binding that view gives the generated binding object.
        val binding =
            DataBindingUtil.bind<LayoutItemShareBinding>(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_item_share,
                    parent,
                    false
                )
            )!!
        return ViewHolder(
            binding
        )
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // Only the icon and name are shown. The MIME type is read from the list when the row is
        // tapped.
        holder.render(activities[position].icon, activities[position].name)
    }

    inner class ViewHolder(private val binding: LayoutItemShareBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The click listener is set once per holder, not on each bind. It finds the row's position
         * when clicked, so recycled holders still report their current entry.
         */
        init {
            binding.second.setOnClickListener(NoMimeTypeClickListener(this@NoMimeTypeAdapter, this))
        }

        fun render(drawable: Drawable, name: String) {
            binding.icon.setImageDrawable(drawable)
            binding.firstline.text = name
        }
    }

    interface NoMimeTypeAdapterInterface {
        fun onMimeTypeSelected(mimeType: String)
    }

}
