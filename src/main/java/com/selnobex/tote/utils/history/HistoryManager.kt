/*
 * Wraps one shared HistoryRepository, built from the database named "history-db", and passes each
 * history request to it as an RxJava Single. Every method gets the repository through the
 * companion's getHistoryRepo, so all HistoryManager objects share the one repository held in the
 * companion's field.
 */
package com.selnobex.tote.utils.history

import android.content.Context
import com.selnobex.tote.database.history.HistoryDatabase
import com.selnobex.tote.database.history.HistoryModel
import com.selnobex.tote.database.history.HistoryRepository
import com.selnobex.tote.utils.SortingOrder
import io.reactivex.Single
import javax.inject.Singleton

@Singleton
class HistoryManager(private val applicationContext: Context) {

    companion object {
        private var historyRepo: HistoryRepository? = null
        /**
         * Builds the repository only on the first call, while the field is still null. Later calls
         * return the cached repository and ignore the context passed in.
         */
        fun getHistoryRepo(applicationContext: Context): HistoryRepository {
            if (historyRepo == null)
                historyRepo =
                    HistoryRepository(
                        HistoryDatabase.getInstance(
                            applicationContext,
                            "history-db"
                        ).historyDaoAccess()
                    )
            return historyRepo!!
        }
    }

    fun addToHistory(historyModel: HistoryModel): Single<Boolean> {
        return getHistoryRepo(applicationContext).addToHistory(historyModel)
    }

    fun getListOfHistoryItems(sortingOrder: SortingOrder): Single<List<HistoryModel>> {
        return getHistoryRepo(applicationContext).getHistoryItems(sortingOrder)
    }

    fun checkIfAlreadyAddedToHistory(id: String):Single<Boolean>{
        return getHistoryRepo(applicationContext).checkEntryFor(id)

    }

    fun clearHistory(): Single<Boolean> {
        return getHistoryRepo(applicationContext).clearCompleteHistory()
    }
}
