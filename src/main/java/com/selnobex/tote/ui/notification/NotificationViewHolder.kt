/*
 * Binds the rows of the notification list to their data-binding layouts, for three kinds of row:
 * history entries, section headers and in-progress file operations. The sealed base gives every
 * holder the single entry point setData, so an adapter can bind any row the same way. Each
 * subclass throws IllegalArgumentException when it is given another item subtype, so the adapter
 * must pair each view type with the matching item type. History rows show an icon, a decoded
 * message and a formatted time. Operation rows attach a progress view that dismisses itself and
 * reports through the callback passed in at construction.
 */
package com.selnobex.tote.ui.notification

import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.tote.databinding.LayoutItemFileOperationNotificationBinding
import com.selnobex.tote.databinding.LayoutItemHistoryNotificationBinding
import com.selnobex.tote.databinding.LayoutItemListHeaderBinding
import com.selnobex.tote.ui.customView.FileOperationProgressView
import com.selnobex.tote.utils.file.FileUtils
import com.selnobex.tote.utils.file.fileOperations.getDecodedNotificationMessage
import com.selnobex.tote.utils.history.IconProvider
import timber.log.Timber

sealed class NotificationViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Called on each bind. Implementations fail fast on a mismatched subtype instead of skipping
     * the item.
     */
    abstract fun setData(notificationItem: NotificationItem)

    class HistoryViewHolder(private val binding: LayoutItemHistoryNotificationBinding) : NotificationViewHolder(binding) {

        override fun setData(notificationItem: NotificationItem) {
                if (notificationItem !is HistoryNotificationItem)
                    throw IllegalArgumentException("notification item is not of ${HistoryNotificationItem::class.java.name} type")

                val historyNotificationItem = notificationItem
                val resourceImage = binding.resourceImage
                // When no drawable id is known for the resource name, the image is cleared, so
                // a recycled row does not keep the previous item's icon.
                IconProvider.provideResourceId(historyNotificationItem.resourceName)?.let {
                    resourceImage.setImageDrawable(ContextCompat.getDrawable(resourceImage.context, it))
                } ?: resourceImage.setImageDrawable(null)
                // If decoding the stored message throws any exception, the raw stored string is
                // shown instead, so a malformed message still renders and does not crash the bind.
                binding.message.text = try {
                    getDecodedNotificationMessage(historyNotificationItem.message, binding.message.resources)
                } catch (e: Exception) {
                    historyNotificationItem.message
                }
                // The timestamp is turned into display text by FileUtils, not by the layout.
                binding.timeStamp.text = FileUtils.getStringRepresentation(historyNotificationItem.timeStamp)
            }
    }

    class HeaderViewHolder(private val binding: LayoutItemListHeaderBinding) : NotificationViewHolder(binding) {


        override fun setData(notificationItem: NotificationItem) {

            if (notificationItem !is HeaderNotificationItem)
                throw IllegalArgumentException("notification item is not of ${HeaderNotificationItem::class.java.name} type")

            val headerNotificationItem = notificationItem
            // sectionHeader is a data-binding variable, so the layout's own expression puts the
            // title on screen.
            binding.sectionHeader = headerNotificationItem.title
        }
    }

    class FileOperationViewHolder(private val binding: LayoutItemFileOperationNotificationBinding, private val operationViewDismissCallback: FileOperationProgressView.Callbacks?) : NotificationViewHolder(binding) {

        override fun setData(notificationItem: NotificationItem) {
                if (notificationItem !is FileOperationNotificationItem)
                    throw IllegalArgumentException("notification item is not of ${FileOperationNotificationItem::class.java.name} type")
                val fileOperationNotificationItem = notificationItem
                // Logs the selected-file count at error level on every bind; a null list logs
                // "null" and does not throw.
                Timber.e("Count ${fileOperationNotificationItem.selectedFiles?.size}")
                // The progress view is attached to copy() of the item, not to the item held in the
                // list.
                binding.fileOperationView.attachToOperation(fileOperationNotificationItem.copy())
                binding.fileOperationView.setAutoDismiss(true)
                // The callback is the nullable constructor argument, passed on unchanged on every
                // bind.
                binding.fileOperationView.setCallbackListener(operationViewDismissCallback)
            }

    }
}
