/*
 * Shows a list of apps in a RecyclerView, each row with an icon and name taken from an
 * OpenWithModel. A tap on a row passes the row's ResolveInfo to the listener's
 * onInstalledAppSelected. If that is null, it passes the row's install URL to
 * onUnInstalledAppSelected instead. It then posts a click event and a file-operation event tagged
 * with storageTypes and the row name. Rows are inflated from layout_item_share and filled in by
 * the view holder's render method.
 */
package com.selnobex.tote.ui.home.adapters

import android.content.pm.ResolveInfo
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.tote.R
import com.selnobex.tote.analytics.AnalyticsManager
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.analytics.telemetry.events.ButtonClickEvent
import com.selnobex.tote.analytics.telemetry.events.FileOperationEvent
import com.selnobex.tote.databinding.LayoutItemShareBinding
import com.selnobex.tote.utils.PrefsUtils
import android.graphics.drawable.Drawable

/**
 *Adapter class for OpenWithDialog
 */
class OpenWithAdapter(private val activities: List<OpenWithModel>,
                      private val listener: OpenWithInterface,
                      val analyticsManager: AnalyticsManager, val storageTypes : String, val prefUtils : PrefsUtils)
    : RecyclerView.Adapter<OpenWithAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return activities.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches it itself, and
        // the !! throws if the inflated layout has no data binding.
        return ViewHolder(DataBindingUtil.bind<LayoutItemShareBinding>(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_share, parent, false))!!)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.render(activities[position].icon,activities[position].name)
    }

    inner class ViewHolder (private val binding : LayoutItemShareBinding) : RecyclerView.ViewHolder(binding.root){
        init {
            // The listener is set once per holder and reads adapterPosition at click time, so a
            // recycled holder always acts on the row it currently shows.
            binding.second.setOnClickListener {
                // When a row has both values, resInfo wins and installUrl is ignored; when both
                // are null, no callback fires, but both telemetry events are still posted.
                activities[adapterPosition].resInfo?.let {
                    listener.onInstalledAppSelected(it)
                } ?: activities[adapterPosition].installUrl?.let {
                    listener.onUnInstalledAppSelected(it)
                }
                //TELEMETRY
                analyticsManager.postClickInformation(
                    ButtonClickEvent(
                        TelemetryActivityConstants.openWithDialogListItemClickedId.first.toLong(),
                        TelemetryActivityConstants.openWithDialogListItemClickedId.second
                    )
                )
                //TELEMETRY - FILE_OPERATION
                analyticsManager.postFileOperationEvent(
                    FileOperationEvent(
                        "Open Dialog",
                        storageTypes,
                        activities[adapterPosition].name
                    )
                )
            }
        }
        fun render(drawable : Drawable, name : String){
            binding.icon.setImageDrawable(drawable)
            binding.firstline.text = name
        }
    }

    /**
     * Implemented by the dialog's owner to act on the chosen app: launch it through its
     * ResolveInfo, or open its install URL.
     */
    interface OpenWithInterface{
        fun onInstalledAppSelected(resolveInfo: ResolveInfo)
        fun onUnInstalledAppSelected(url : String)
    }


}
