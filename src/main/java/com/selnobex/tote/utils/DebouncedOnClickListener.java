/*
 * Click listener that tells a first tap apart from repeats on the same view within a time window,
 * sending the former to onDebouncedClick and the rest to onClickContinious.
 */
package com.selnobex.tote.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class DebouncedOnClickListener implements View.OnClickListener {
    public static final long DEFAULT_INTERVAL = 1000L;
    private final long minimumInterval;
    private Map<View, Long> lastClickMap;

    public DebouncedOnClickListener(long minimumInterval) {
        this.minimumInterval = minimumInterval;
        this.lastClickMap = new WeakHashMap<>();
    }

    @Override
    public void onClick(View clickedView) {
        Long previousClickTimestamp = lastClickMap.get(clickedView);
        long currentTimestamp = SystemClock.uptimeMillis();

        // The time is stored even for a repeat, so steady tapping keeps the window open. With an
        // interval of 1000, taps at 0, 900 and 1800 ms give one debounced click and two continuous
        // ones.
        lastClickMap.put(clickedView, currentTimestamp);
        // A view with no earlier click always counts as debounced, and a gap exactly equal to the
        // interval counts as continuous.
        if(null != previousClickTimestamp && (currentTimestamp - previousClickTimestamp <= minimumInterval)) {
            onClickContinious();
        } else {
            onDebouncedClick(clickedView);
        }
    }

    public abstract void onDebouncedClick(View clickedView);
    public abstract void onClickContinious();

}
