/*
 * Compares two NotificationItem lists for DiffUtil. Rows count as the same item when both are file
 * operations with equal operationId, or both are headers with equal title. Contents match when the
 * file operations are equal by equals, or the headers share a title. Every other pairing, history
 * rows included, returns false, so history rows are always reported as removed and inserted.
 */
package com.selnobex.tote.ui.notification

import androidx.recyclerview.widget.DiffUtil

class NotificationDiffUtilCallbacks(
    private val oldList: List<NotificationItem>,
    private val newList: List<NotificationItem>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val itemBeforeChanges = oldList[oldItemPosition]
        val itemAfterChanges = newList[newItemPosition]
        return when {
            (itemAfterChanges is FileOperationNotificationItem && itemBeforeChanges is FileOperationNotificationItem) -> itemAfterChanges.operationId == itemBeforeChanges.operationId
            (itemAfterChanges is HeaderNotificationItem && itemBeforeChanges is HeaderNotificationItem) -> itemAfterChanges.title == itemBeforeChanges.title
            else -> false
        }
    }

    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size
    /**
     * For headers, the contents test is the same title comparison used for identity.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val itemBeforeChanges = oldList[oldItemPosition]
        val itemAfterChanges = newList[newItemPosition]
        return when {
            (itemAfterChanges is FileOperationNotificationItem && itemBeforeChanges is FileOperationNotificationItem) -> itemAfterChanges == itemBeforeChanges
            (itemAfterChanges is HeaderNotificationItem && itemBeforeChanges is HeaderNotificationItem) -> itemAfterChanges.title == itemBeforeChanges.title
            else -> false
        }
    }
}
