/*
 * Shows the notification screen: a RecyclerView of NotificationItems fed by the view model through
 * updateOperationsList, plus a popup overflow menu anchored to the more button. onCreate wires the
 * adapter, asks the view model for the list and builds the popup. Every new list rebuilds the
 * popup, because whether its sort and clear actions work is fixed at build time by whether any
 * history rows exist. isMenuOpened mirrors the popup's visibility, and an open menu survives
 * recreation through the saved bundle and a simulated click in onResume.
 */
package com.selnobex.tote.ui.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnobex.tote.R
import com.selnobex.tote.analytics.telemetry.TelemetryActivityConstants
import com.selnobex.tote.databinding.ActivityNotificationBinding
import com.selnobex.tote.databinding.MenuViewNotificationsBinding
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.utils.SortingOrder
import javax.inject.Inject

class NotificationActivity :
    BaseActivity<ActivityNotificationBinding, NotificationView, NotificationViewModel>(),
    NotificationView {
    @Inject
    lateinit var notificationAdapter: NotificationAdapter

    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun layoutId(): Int? =
        R.layout.activity_notification

    override fun onComponentCreated(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * Rebuilt on each list update; null only before onCreate builds it.
     */
    private var overFlowMenu: PopupWindow? = null
    /**
     * True when the current list has no history rows; read only when the popup is built.
     */
    private var shouldHideOverflowMenu = false
    /**
     * Lets the more button toggle the popup; the dismiss listener clears it however the popup
     * closes.
     */
    private var isMenuOpened = false
    /**
     * Set from the restored bundle and consumed once by onResume to reopen the menu.
     */
    private var shouldMenuBeOpened = false
    private val isMenuOpenedKey = "key"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title =
            ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        val recyclerView: RecyclerView = binding.notificationRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = notificationAdapter
        viewModel.updateList()
        // The adapter copies this callback into each file-operation view holder when it creates
        // the holder, so it has to be in place before the first layout pass creates holders.
        notificationAdapter.setFileOperationViewDismissCallback(viewModel.fileOperationProgressDismissCallback)
        overFlowMenu = getOverFlowMenu()
        binding.buttonMoreMenu.let {
            it?.setOnClickListener { v ->
                postButtonClickEvent(TelemetryActivityConstants.notificationActivityButtonMoreClickedId)
                if (isMenuOpened) {
                    isMenuOpened = false
                    overFlowMenu?.dismiss()
                } else {
                    isMenuOpened = true
                    // Drops the popup 20 pixels below the button's bottom edge, aligned with its
                    // left edge.
                    overFlowMenu?.showAsDropDown(v, 0, 20)
                }
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val itemId = item?.itemId
        when (itemId) {
            android.R.id.home -> {
                // The toolbar up arrow simply closes this screen.
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getOverFlowMenu() =
        DataBindingUtil.inflate<MenuViewNotificationsBinding>(
            LayoutInflater.from(this),
            R.layout.menu_view_notifications,
            null,
            false
        ).let { menuViewRotNotifications ->
            val popUpWindow =
                PopupWindow(menuViewRotNotifications.getRoot(), WRAP_CONTENT, WRAP_CONTENT)

            popUpWindow.isOutsideTouchable = true
            // Focusable so a tap on the more button only closes the popup; otherwise the outside
            // touch dismisses it, the listener clears the flag and the click reopens it.
            popUpWindow.isFocusable = true
            popUpWindow.setOnDismissListener { isMenuOpened = false }
            // Binds the disabled state. With no history, the two actions below are only dimmed to
            // 30% opacity and get no listeners, so taps on them do nothing.
            menuViewRotNotifications.isDisabled = shouldHideOverflowMenu
            // overflow menu list items click action
            if (shouldHideOverflowMenu) {
                menuViewRotNotifications.actionSortDate?.alpha = 0.3f
                menuViewRotNotifications.actionClear?.alpha = 0.3f
            } else {
                menuViewRotNotifications.actionSortDate?.setOnClickListener {
                    postButtonClickEvent(TelemetryActivityConstants.notificationActivitySortByDateClickedId)
                    // Flips the sort order, then reloads so the list comes back in the new order.
                    viewModel.toggelHistorySortOrder()
                    viewModel.updateList()
                    popUpWindow.dismiss()
                }
                menuViewRotNotifications.actionClear?.setOnClickListener {
                    postButtonClickEvent(TelemetryActivityConstants.notificationActivityClearAllClickedId)
                    viewModel.clearHistory()
                    popUpWindow.dismiss()
                }
                // The arrow is turned 180 degrees for ascending and left upright for any other
                // order.
                menuViewRotNotifications.sortIcon?.rotation =
                    if (viewModel.currentSortOrder == SortingOrder.ASCENDING) 180f else 0f
            }

            popUpWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, android.R.color.transparent))
            popUpWindow
        }


    override fun onSaveInstanceState(outState: Bundle?) {
        // Saves the popup's actual visibility, or false when it was never built.
        outState?.putBoolean(isMenuOpenedKey, overFlowMenu?.isShowing ?: false)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        // A missing bundle counts as a closed menu.
        shouldMenuBeOpened = savedInstanceState != null && savedInstanceState.getBoolean(isMenuOpenedKey)
    }

    override fun onResume() {
        super.onResume()
        if (shouldMenuBeOpened) {
            shouldMenuBeOpened = false
            // callOnClick runs the button's listener, which sees isMenuOpened false, shows the
            // popup and also sends the more-button telemetry event. post queues this to run later
            // on the main thread instead of inside onResume.
            binding.buttonMoreMenu?.run { post { callOnClick() } }
        }
    }

    override fun onDestroy() {
        // Dismissed here so the popup window is not left showing over a destroyed activity.
        overFlowMenu?.dismiss()
        super.onDestroy()
    }

    override fun updateOperationsList(listOfFileOperationNotificationItems: List<NotificationItem>) {
        // find returns null when no HistoryNotificationItem exists. For example, a list holding
        // only headers and file operations disables the menu actions.
        shouldHideOverflowMenu =
            listOfFileOperationNotificationItems.find { it is HistoryNotificationItem } == null
        // The old popup is dismissed first, which also resets isMenuOpened through its listener if
        // it was showing, because the replacement captures the new flag.
        overFlowMenu?.dismiss()
        overFlowMenu = getOverFlowMenu()
        notificationAdapter.updateData(listOfFileOperationNotificationItems)
    }
}
