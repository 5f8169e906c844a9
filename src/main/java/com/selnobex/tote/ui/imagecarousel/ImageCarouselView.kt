package com.selnobex.tote.ui.imagecarousel

import com.selnobex.tote.model.GalleryItem
import com.selnobex.tote.ui.base.MvvmView

/**
 * Image carousel view contract
 */
interface ImageCarouselView : MvvmView {

    /**
     * Show open with dialog
     */
    fun showOpenWithDialog(fileEntry: GalleryItem)

    /**
     * Rename image file dialog
     */
    fun renameImageFile(fileData: GalleryItem)

    /**
     * Confirm deletion of file
     */
    fun confirmDelete(fileData: GalleryItem)

    /**
     * Show insufficient battery dialog
     */
    fun showInsufficientBatteryDialog()

    /**
     * Get current gallery item
     */
    fun getSelectedItem(): GalleryItem?

    /**
     * Show toast message
     */
    fun showToast(msg: String?)

    /**
     * Overload for a string resource id, used for fixed messages. The String overload accepts
     * null, such as a missing exception message.
     */
    fun showToast(msg: Int)

    /**
     * Start share activity to show sharing sources
     */
    fun shareImageFile(fileEntry: GalleryItem)

    /**
     * Notify image deleted
     * @param fileData - file item
     */
    fun notifyImageDeleted(fileData: GalleryItem)

    /**
     * Notify image rename
     */
    fun notifyImageRenamed(fileData: GalleryItem, newName: String)

}
