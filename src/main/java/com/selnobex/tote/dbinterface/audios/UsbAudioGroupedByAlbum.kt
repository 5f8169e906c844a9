/*
 * Row for album-grouped queries: inherited audio columns plus a count column.
 */
package com.selnobex.tote.dbinterface.audios

import androidx.room.ColumnInfo

data class UsbAudioGroupedByAlbum(
        @ColumnInfo(name = "count")
        val count: Int
) : UsbAudio()
