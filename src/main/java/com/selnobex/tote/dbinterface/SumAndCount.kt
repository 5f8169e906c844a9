/*
 * Query result carrying the total size and row count, read from columns named size and count.
 */
package com.selnobex.tote.dbinterface

import androidx.room.ColumnInfo

data class SumAndCount(@ColumnInfo(name = "size") val sum:Long, @ColumnInfo(name = "count") val count:Int)
