@file:JvmName("GalleryRVAdapterKt")

package com.selnobex.tote.ui.home.fragments.gallery

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.selnobex.tote.utils.file.FileExtensionUtils

fun ImageView.setPlaceholder(
    name: String?,
    imagePlaceholder: Drawable?,
    videoPlaceholder: Drawable?
) {
    // A null or empty name falls back to the image placeholder. Other file types leave the current
    // drawable untouched.
    if(name.isNullOrEmpty()){
        setImageDrawable(imagePlaceholder)
        return
    }
    when (FileExtensionUtils.getFileTypeFromFilename(name)) {
        FileExtensionUtils.FILE_TYPES.VIDEO -> setImageDrawable(videoPlaceholder)
        FileExtensionUtils.FILE_TYPES.IMAGE -> setImageDrawable(imagePlaceholder)
        else -> Unit
    }
}

private fun String.pathWithoutVolume(): String {
    if(isBlank()){
        return ""
    }
    // The search starts at index 2 to skip the leading slash of the first segment. Example:
    // "/vol/DCIM/a.jpg" gives "/DCIM/a.jpg".
    val index = indexOf("/",2)
    return this.substring(index)
}
