/*
 * Turns the flat NotificationItem list into three kinds of rows: headers, live file-operation
 * progress views and history entries. getItemViewType maps each item's class to a view type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder hands the item
 * to the holder's setData. updateData replaces the whole list and redraws every row. The dismiss
 * callback must be set before holders are created, since file-operation holders receive it in
 * their constructor.
 */
package com.selnobex.tote.ui.notification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.tote.R
import com.selnobex.tote.databinding.LayoutItemFileOperationNotificationBinding
import com.selnobex.tote.databinding.LayoutItemHistoryNotificationBinding
import com.selnobex.tote.databinding.LayoutItemListHeaderBinding
import com.selnobex.tote.injection.scope.ActivityScope
import com.selnobex.tote.ui.customView.FileOperationProgressView
import javax.inject.Inject

@ActivityScope
class NotificationAdapter @Inject constructor() :
    RecyclerView.Adapter<NotificationViewHolder>() {

    /**
     * Null until the activity sets it; passed to each file-operation holder as it is created.
     */
    private var fileOperationDismissCallback: FileOperationProgressView.Callbacks? = null

    private val HEADER_TYPE = 0
    private val FILE_OPERATION_TYPE = 1
    private val HISTORY_TYPE = 2
    /**
     * Adapter-owned list; updateData replaces its contents rather than keeping the caller's list.
     */
    private val notificationItemList = mutableListOf<NotificationItem>()

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        holder.setData(notificationItemList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        when (viewType) {
            HEADER_TYPE -> {
                val binder = DataBindingUtil.inflate<LayoutItemListHeaderBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.layout_item_list_header, parent, false
                )
                return NotificationViewHolder.HeaderViewHolder(binder)
            }
            FILE_OPERATION_TYPE -> {
                val binder =
                    DataBindingUtil.inflate<LayoutItemFileOperationNotificationBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.layout_item_file_operation_notification, parent, false
                    )
                return NotificationViewHolder.FileOperationViewHolder(
                    binder,
                    fileOperationDismissCallback
                )
            }
            HISTORY_TYPE -> {
                val binder = DataBindingUtil.inflate<LayoutItemHistoryNotificationBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.layout_item_history_notification, parent, false
                )
                return NotificationViewHolder.HistoryViewHolder(binder)
            }
            else -> throw IllegalStateException("View Type not supported")
        }
    }

    override fun getItemViewType(position: Int): Int {
        val itemAtPosition = notificationItemList[position]
        // Other NotificationItem types fall through to super, which returns 0, the HEADER_TYPE
        // value. They therefore get a header holder, and they never reach the exception in
        // onCreateViewHolder.
        return when {
            itemAtPosition is FileOperationNotificationItem -> FILE_OPERATION_TYPE
            itemAtPosition is HeaderNotificationItem -> HEADER_TYPE
            itemAtPosition is HistoryNotificationItem -> HISTORY_TYPE
            else -> super.getItemViewType(position)
        }
    }

    override fun getItemCount() = notificationItemList.count()

    fun updateData(list: List<NotificationItem>) {
        notificationItemList.clear()
        notificationItemList.addAll(list)
        // Redraws every row; no item-level diff is applied here, so changes are not animated.
        notifyDataSetChanged()
    }


    fun setFileOperationViewDismissCallback(callback: FileOperationProgressView.Callbacks?) {
        this.fileOperationDismissCallback = callback
    }
}
