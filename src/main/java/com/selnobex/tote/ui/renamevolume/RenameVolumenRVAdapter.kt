/*
 * Shows storage volumes as rows of name plus edit button, reporting the tapped row's volume to a
 * RenameVolumeListener; the owner supplies data through setVolumes.
 */
package com.selnobex.tote.ui.renamevolume

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galmefen.storage_sdk.StorageSDKVolume
import com.selnobex.tote.databinding.ViewRenameVolumeBinding
import com.selnobex.tote.ui.home.fragments.gallery.GalleryRVAdapter

class RenameVolumenRVAdapter(val listener: RenameVolumeListener) :
    RecyclerView.Adapter<RenameVolumenRVAdapter.VolumeViewHolder>() {

    private val volumes: MutableList<StorageSDKVolume> = ArrayList()

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list show
     * only after another setVolumes call; every row is redrawn.
     */
    fun setVolumes(volumes: List<StorageSDKVolume>) {
        this.volumes.clear()
        this.volumes.addAll(volumes)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return this.volumes.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VolumeViewHolder {
        return VolumeViewHolder(parent)
    }

    override fun onBindViewHolder(holder: VolumeViewHolder, position: Int) {
        val volume = volumes[position]
        holder.binding.textVolumeName.text = volume.name
        // The lambda captures the volume bound here and replaces any listener left on a recycled
        // row.
        holder.binding.ibtnEdit.setOnClickListener {
            listener.onVolumeRenameClicked(volume)
        }
    }

    class VolumeViewHolder(val parent: ViewGroup) :
        GalleryRVAdapter.BaseViewHolder<ViewRenameVolumeBinding>(ViewRenameVolumeBinding.inflate(LayoutInflater.from(parent.context)))

    interface RenameVolumeListener {
        fun onVolumeRenameClicked(volume: StorageSDKVolume)
    }

}
