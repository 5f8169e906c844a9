/*
 * Room data-access interface for the HistoryModel table: two full reads sorted by timeStamp and
 * delivered as Single, a plain insert, an ID existence count and a full delete.
 */
package com.selnobex.tote.database.history

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Single

@Dao
interface HistoryDao {

    @Query("SELECT * FROM HistoryModel ORDER BY timeStamp ASC")
    fun getHistoryItemsAsc(): Single<List<HistoryModel>>

    @Query("SELECT * FROM HistoryModel ORDER BY timeStamp DESC")
    fun getHistoryItemsDesc(): Single<List<HistoryModel>>

    @Insert
    fun addToHistory(historyModel: HistoryModel)

    /**
     * Yields only 0 or 1, because ID is the primary key.
     */
    @Query("SELECT COUNT(*) FROM HistoryModel WHERE ID =:id")
    fun checkEntryFor(id: String): Int

    @Query("DELETE FROM HistoryModel")
    fun clearCompleteHistory() : Int
}
