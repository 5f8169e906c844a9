package com.selnobex.tote.ui.home.fragments.music.musicbrowser

import com.selnobex.tote.utils.musicutil.AudioQueueItem

/**
 * Casts each element unchecked; any element that is not an AudioQueueItem throws
 * ClassCastException.
 */
fun <E> ArrayList<E>.toArrayListOfQueueITems(): ArrayList<AudioQueueItem> {
    val tempList = ArrayList<AudioQueueItem>()
    for (item in this) {
        tempList.add(item as AudioQueueItem)
    }
    return tempList
}
