/*
 * A stand-in for PhotoView (com.github.chrisbanes:PhotoView), the zoomable ImageView: a plain
 * ImageView that reports taps, since the app only sets its image and listens for taps (zooming is
 * the library's own work).
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reports single taps (not the first tap of a double tap) with their place as fractions of the
     * view's size.
     */
    public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
        final GestureDetector detector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        listener.onPhotoTap(PhotoView.this, e.getX() / getWidth(), e.getY() / getHeight());
                        return true;
                    }
                });
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }
}
