/*
 * Lets any thread hand a value to onRun, which subclasses implement. onRun runs later on the main
 * looper through a Handler created when the object is constructed.
 */
package com.galmefen.storage_sdk;

import android.os.Handler;
import android.os.Looper;

public abstract class StorageSDKMainThreadRunner<T> {

    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract void onRun(T data);

    public final void run() {
        // This form passes null to onRun as its data.
        run(null);
    }

    public final void run(final T data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onRun(data);
            }
        });
    }
}
