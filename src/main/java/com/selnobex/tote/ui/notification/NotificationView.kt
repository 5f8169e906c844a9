/*
 * Screen contract that receives the full row list; error toasts default to plain showToast.
 */
package com.selnobex.tote.ui.notification

import com.selnobex.tote.ui.base.MvvmView

interface NotificationView : MvvmView {

    fun updateOperationsList(listOfFileOperationNotificationItems: List<NotificationItem>)

    fun showErrorToast(message: String) = showToast(message)
    fun showToast(message: String)

}
