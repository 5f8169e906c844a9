package com.selnobex.tote.services.backup

import com.selnobex.tote.ui.backup.ContentEntity
import com.selnobex.tote.utils.backup.ContentTypes

import io.reactivex.functions.Function

/**
 * If we can't access the external SD card, we provide an empty list here
 */
internal object EmptySdCardDataOnError : Function<Throwable, MutableList<Pair<ContentTypes, List<ContentEntity>>>> {
    override fun apply(error: Throwable): MutableList<Pair<ContentTypes, List<ContentEntity>>> {
        // The error type is ignored; every failure becomes a fresh, empty, mutable list.
        return mutableListOf()
    }
}
