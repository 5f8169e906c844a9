/*
 * Declares this screen's view contract; the activity shows a short toast.
 */
package com.selnobex.tote.ui.musicdetailscreen

import com.selnobex.tote.ui.base.MvvmView

interface MusicDetailView : MvvmView {
    fun showToast(string:String)
}
