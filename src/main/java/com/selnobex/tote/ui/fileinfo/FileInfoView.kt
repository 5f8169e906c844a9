/*
 * Callbacks a file info screen implements: processing state, image thumbnail loading, and editing
 * or adding info entries.
 */
package com.selnobex.tote.ui.fileinfo

import com.selnobex.tote.ui.base.MvvmView

interface FileInfoView : MvvmView {

    fun showProcessing(show: Boolean)
    fun loadImageThumbnail(imageSource: Any)
    fun hideProgressThumbnail()
    fun editFileInfo(infoType: String, info: String)
    fun addMoreFileInfo(infoType: String, info: String)
}
