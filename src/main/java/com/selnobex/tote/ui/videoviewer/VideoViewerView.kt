/*
 * View contract for the video viewer; its only added call shows a text toast.
 */
package com.selnobex.tote.ui.videoviewer

import com.selnobex.tote.ui.base.MvvmView

interface VideoViewerView : MvvmView {
    fun showToast(string: String)
}
