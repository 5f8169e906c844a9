/*
 * Builds the notification screen's list by merging in-progress file operations from
 * FileOperationQueue with stored history from HistoryManager. Each section gets a localized
 * header, but only when it has entries. The list is rebuilt when the queue notifies this Observer
 * while a view is attached, when a bulk cancel completes, when a progress view is dismissed and
 * when history is cleared. The history order lives in currentSortOrder, and changing it does not
 * refresh anything by itself. Results and errors reach the view through mvvmView, which is null
 * while no view is attached, so they are then dropped.
 */
package com.selnobex.tote.ui.notification

import android.content.Context
import android.content.res.Resources
import com.selnobex.tote.R
import com.selnobex.tote.injection.qualifiers.ActivityContext
import com.selnobex.tote.ui.base.BaseViewModel
import com.selnobex.tote.ui.customView.FileOperationProgressView
import com.selnobex.tote.utils.PrefsUtils
import com.selnobex.tote.utils.SortingOrder
import com.selnobex.tote.utils.file.FileOperationModel
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.getLocalizedResources
import com.selnobex.tote.utils.history.HistoryManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Observable
import java.util.Observer
import javax.inject.Inject
import timber.log.Timber

class NotificationViewModel @Inject constructor(

        private val fileOperationQueue: FileOperationQueue,
        private val prefsUtils: PrefsUtils,
        private var resources: Resources,
        private val historyManager: HistoryManager,
        @ActivityContext private val context: Context) : BaseViewModel<NotificationView>(), FileOperationQueue.onBulkCancelCallback, Observer {


    /**
     * History starts newest first. Only the toggle and callers of updateList read or change this.
     */
    var currentSortOrder: SortingOrder = SortingOrder.DESCENDING

    /*
         * __________ Progress bar callback to update the list _______________
         * */
    var fileOperationProgressDismissCallback: FileOperationProgressView.Callbacks = object : FileOperationProgressView.Callbacks {
        override fun onProgressViewDismissed(operationModel: FileOperationModel) {
            updateList(currentSortOrder)
        }
    }

    init {
        // Registered once for the view model's lifetime, unlike the queue observer, which follows
        // attach and detach.
        fileOperationQueue.setBulkCancelCallbackListener(this)
    }

    /**
     * java.util.Observer callback. Both arguments are ignored, and any queue change triggers a
     * full rebuild.
     */
    override fun update(o: Observable?, arg: Any?) {
        updateList(currentSortOrder)
    }

    override fun attachView(view: NotificationView) {
        super.attachView(view)
        // Queue observation is tied to the view's attachment, and detachView below removes it.
        fileOperationQueue.addObserver(this)
    }

    override fun detachView() {
        super.detachView()
        fileOperationQueue.deleteObserver(this)
    }

    /**
     * Only flips the field. The caller must call updateList afterwards to see the new order.
     */
    fun toggelHistorySortOrder() {
        currentSortOrder = if (currentSortOrder == SortingOrder.DESCENDING)
            SortingOrder.ASCENDING
        else
            SortingOrder.DESCENDING
    }

    /**
     * zip waits for both sources: the operation section comes first, then history. With 2 queued
     * operations and 3 history entries, the list is header, 2 operations, header, 3 entries, so 7
     * items. On error, the throwable's message is shown, or a localized fallback when the message
     * is null.
     */
    fun updateList(sortingOrder: SortingOrder = currentSortOrder) {
        // The merged list is emitted once the history source emits, and that source is observed on
        // the main thread, so the view is updated there.
        Single.zip(getListOfFileOperationNotificationItems(), getListOfHistoryNotificationItems(sortingOrder), BiFunction { fileOperationItems: List<NotificationItem>, historyItems: List<NotificationItem> ->
            val notificationItems = ArrayList<NotificationItem>()
            notificationItems.addAll(fileOperationItems)
            notificationItems.addAll(historyItems)
            notificationItems
        }).subscribe(Consumer { notificationList -> mvvmView?.updateOperationsList(notificationList) }) { throwable ->
            Timber.e(throwable)
            mvvmView?.showErrorToast(throwable.message
                    ?: context.getLocalizedResources(prefsUtils.selectedLocale).getString(R.string.error_something_went_wrong))
        }
    }

    /**
     * Takes a synchronous snapshot of the queue when called. An empty queue yields an empty list,
     * so the "in progress" header is left out.
     */
    private fun getListOfFileOperationNotificationItems(): Single<List<NotificationItem>> {
        val fileOperationNotificationItems = ArrayList<NotificationItem>()
        for (operation in fileOperationQueue.currentItemsInQueue) {
            // Each queued operation is mapped field by field into a list item.
            fileOperationNotificationItems.add(FileOperationNotificationItem(operation.operationType, operation.selectedFiles, operation.destination, operation.operationId, operation.latestEvent, operation.uriList))
        }

        return if (fileOperationNotificationItems.isEmpty())
            Single.just(listOf())
        else {
            val notificationList = ArrayList<NotificationItem>()
            notificationList.add(HeaderNotificationItem(context.getLocalizedResources(prefsUtils.selectedLocale).getString(R.string.label_in_progress)))
            notificationList.addAll(fileOperationNotificationItems)
            Single.just(notificationList)
        }
    }

    /**
     * The default is DESCENDING, but updateList always passes its own order.
     */
    private fun getListOfHistoryNotificationItems(sortingOrder: SortingOrder = SortingOrder.DESCENDING): Single<List<NotificationItem>> {
        // The history query runs on the io scheduler, and both map steps below run on the main
        // thread.
        return historyManager.getListOfHistoryItems(sortingOrder).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map { historyModelList ->
                    val historyNotificationItemList = ArrayList<HistoryNotificationItem>()
                    for (historyModel in historyModelList) {
                        historyNotificationItemList.add(HistoryNotificationItem(
                                historyModel.id,
                                historyModel.message,
                                historyModel.timeStamp,
                                historyModel.resourceIcon))
                    }
                    historyNotificationItemList
                }.map<List<NotificationItem>> { notificationItemList ->
                    if (notificationItemList.isEmpty()) {
                        emptyList<NotificationItem>()
                    } else {
                        val resultList = ArrayList<NotificationItem>()
                        resultList.add(HeaderNotificationItem(context.getLocalizedResources(prefsUtils.selectedLocale).getString(R.string.label_previous)))
                        resultList.addAll(notificationItemList)
                        resultList
                    }
                }
    }

    fun clearHistory() {
        // On success the list is rebuilt with the current order. A failure is only logged, so the
        // list keeps showing the old history.
        historyManager.clearHistory().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<Boolean> { updateList() }) { throwable -> Timber.e(throwable) }
    }

    /**
     * Called by FileOperationQueue after a bulk cancel, so the cancelled operations leave the
     * list.
     */
    override fun onCancelComplete() {
        updateList()
    }
}
