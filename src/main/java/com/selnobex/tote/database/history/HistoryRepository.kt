/*
 * Wraps HistoryDao so callers get Single results: reads pass straight through, while writes and
 * the existence check run the blocking DAO call inside map, log any failure with Timber and report
 * it as false instead of an error.
 */
package com.selnobex.tote.database.history

import com.selnobex.tote.utils.SortingOrder
import io.reactivex.Single
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class HistoryRepository(private val historyDao: HistoryDao) {

    fun getHistoryItems(sortingOrder: SortingOrder): Single<List<HistoryModel>> {
        return if (sortingOrder == SortingOrder.DESCENDING)
            historyDao.getHistoryItemsDesc()
        else
            historyDao.getHistoryItemsAsc()
    }

    fun addToHistory(historyModel: HistoryModel): Single<Boolean> {
        // Single.just(Unit) defers the insert until subscription; a duplicate id breaks the
        // primary key, which aborts the insert, so the Single yields false.
        return Single.just(Unit)
            .map { historyDao.addToHistory(historyModel) }
            .map { true }
            .onErrorReturn { Timber.e(it).let { false } }
    }

    fun checkEntryFor(id: String): Single<Boolean> {
        return Single.just(Unit)
            .map { historyDao.checkEntryFor(id) > 0 }
            .onErrorReturn { Timber.e(it).let { false } }
    }

    fun clearCompleteHistory():Single<Boolean>{
        return Single.just(Unit)
            .map { historyDao.clearCompleteHistory() }
            .map { true }
            .onErrorReturn { Timber.e(it).let { false } }
    }
}
