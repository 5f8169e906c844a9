/*
 * View contract for the image viewer screen, adding a toast message to MvvmView.
 */
package com.selnobex.tote.ui.imageviewer

import com.selnobex.tote.ui.base.MvvmView

interface ImageViewerView : MvvmView {

    fun showToast(string: String)
}
