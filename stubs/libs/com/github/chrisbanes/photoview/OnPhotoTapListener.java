/*
 * A small replacement of PhotoView's (com.github.chrisbanes:PhotoView) tap callback interface.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /**
     * A single tap on the photo; x and y are the tap's place as fractions of the view's width and
     * height (0 to 1).
     */
    void onPhotoTap(ImageView view, float x, float y);
}
