/*
 * Holds the URI and path of the image being viewed. loadData sets both together and then calls
 * notifyChange, so observers see the new pair at once.
 */
package com.selnobex.tote.ui.imageviewer

import android.net.Uri
import com.selnobex.tote.ui.base.BaseViewModel
import javax.inject.Inject

class ImageViewerViewModel
@Inject
constructor() : BaseViewModel<ImageViewerView>(){

    var uri: Uri? = null
        private set
    var actualPath: String? = null
        private set

    fun loadData(uri: Uri, actualPath:String) {
        this.uri = uri
        this.actualPath = actualPath
        notifyChange()

    }
}
