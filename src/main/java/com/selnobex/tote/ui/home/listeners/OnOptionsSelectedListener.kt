/*
 * Callback contract for rows addressed by section and position: item clicks, long clicks with
 * their view, option clicks, and queries about index-preview items.
 */
package com.selnobex.tote.ui.home.listeners

import android.view.View
import com.galmefen.storage_sdk.StorageSDKFileSource

/**
 * On options selected listener
 */
interface OnOptionsSelectedListener {
    fun onItemClick(section: Int, position: Int)
    fun onLongClick(layout: View?, section: Int, position: Int)
    fun onOptionClick(sectionNumber: Int, itemNumber: Int, view: View)
    fun isIndexPreview(): Boolean
    fun disableIfIndexItem(fileData: StorageSDKFileSource): Boolean
}
