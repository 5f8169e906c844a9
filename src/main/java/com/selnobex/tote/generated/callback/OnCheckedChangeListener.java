/*
 * Adapts CompoundButton's checked-change callback into one call on a shared Listener, tagged with
 * an integer source id fixed at construction. One Listener can thus back many buttons and tell
 * them apart by that id.
 */
package com.selnobex.tote.generated.callback;

import android.widget.CompoundButton;

public final class OnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final Listener mListener;

    /**
     * Passed back unchanged on every event so the listener can route it.
     */
    final int mSourceId;

    public OnCheckedChangeListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Forwards directly on the calling thread, with the button and its new state untouched.
        mListener._internalCallbackOnCheckedChanged(mSourceId, button, isChecked);
    }

    public interface Listener {
        void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1);
    }
}
