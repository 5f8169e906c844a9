/*
 * Lists share targets in a RecyclerView built from three parallel lists: intents, labels and
 * drawables, all indexed by row position. A tap dismisses the dialog given through updateMatDialog
 * if it is showing and clears the FileClipBoard. It then posts a click event and a Share
 * file-operation event, and finally starts that row's intent. Rows whose label contains
 * toteShareString are drawn with no icon and a hidden label.
 */
package com.selnobex.tote.ui.home.adapters

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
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
import com.selnobex.tote.utils.file.FileClipBoard

class ShareAdapter(val intents : ArrayList<Intent>, private val labels : ArrayList<String>,
                   private val drawables : ArrayList<Drawable>, private val prefsUtils : PrefsUtils,
                   val fileClipBoard : FileClipBoard,
                   val analyticsManager : AnalyticsManager
                   , val selectedFileType : String, private val toteShareString: String
) : RecyclerView.Adapter<ShareAdapter.ViewHolder>(){
    /**
     * Stays null until updateMatDialog is called; while it is null, a tap starts the intent
     * without dismissing anything.
     */
    private var dialog : Dialog? = null

    fun updateMatDialog(b : Dialog){
        dialog = b
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(DataBindingUtil.bind<LayoutItemShareBinding>(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_share, parent, false))!!)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item count comes from intents, so labels and drawables must be at least as long as
        // intents, or this indexing throws.
        holder.render(drawables[position],labels[position],toteShareString)
    }

    override fun getItemCount(): Int {
        return intents.size
    }

    /**
     * Each id equals its position, so row 3 has id 3L.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    inner class ViewHolder(private val binding : LayoutItemShareBinding) : RecyclerView.ViewHolder(binding.root){
        init{
            // The dialog is dismissed and the clipboard cleared before the intent starts, so
            // neither outlasts the chosen share.
            binding.root.setOnClickListener {
                dialog?.let{
                    if(it.isShowing){
                        dialog?.dismiss()
                    }
                }
                fileClipBoard.clearAllData()
                analyticsManager.postClickInformation(
                    ButtonClickEvent(
                        TelemetryActivityConstants.shareDialogListItemClickedId.first.toLong(),
                        TelemetryActivityConstants.shareDialogListItemClickedId.second
                    )
                )
                analyticsManager.postFileOperationEvent(
                    FileOperationEvent(
                        "Share",
                        selectedFileType,
                        labels[adapterPosition]
                    )
                )
                // The icon view's context is used to start the activity, so the intent is launched
                // from the row's own context.
                binding.icon.context.startActivity(intents[adapterPosition])
            }
        }

        fun render(drawable : Drawable, name : String, toteShareString: String){
            // Entries matching the app's own share target are left unrendered
            if(!name.contains(toteShareString, ignoreCase = true)){
                binding.icon.setImageDrawable(drawable)
                binding.firstline.visibility = View.VISIBLE
                binding.firstline.text = name


            } else {
                // Holders are recycled, so the icon and text are reset here; otherwise a hidden
                // row would keep the previous row's icon and name.
                binding.icon.setImageDrawable(null)
                binding.firstline.text = ""
                binding.firstline.visibility = View.GONE
            }
        }
    }
}
