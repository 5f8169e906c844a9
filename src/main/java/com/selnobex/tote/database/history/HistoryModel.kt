/*
 * Room entity for one history row; id is the primary key, stored in column ID, and timeStamp
 * orders the DAO reads.
 */
package com.selnobex.tote.database.history

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class HistoryModel(
    @PrimaryKey
    @ColumnInfo(name = "ID")
    var id: String = "",
    var message: String = "",
    var timeStamp: Long = 0L,
    var resourceIcon: String = ""
)
