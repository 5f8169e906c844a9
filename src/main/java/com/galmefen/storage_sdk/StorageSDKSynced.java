/*
 * Turns an asynchronous operation into a blocking call: getResult clears the stored result, starts
 * executeAsync, and waits on the resultReady monitor until setResult stores a value and wakes it.
 */
package com.galmefen.storage_sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class StorageSDKSynced<Result> {
    @NonNull
    private final AtomicBoolean resultReady = new AtomicBoolean(false);
    @NonNull
    private final AtomicReference<Result> result = new AtomicReference<>(null);

    /**
     * Must lead to a call of setResult, from any thread, or getResult keeps waiting.
     */
    public abstract void executeAsync();

    @Nullable
    public Result getResult() {
        resultReady.set(false);
        result.set(null);
        executeAsync();
        synchronized (resultReady) {
            // The loop covers spurious wakeups and interrupts; if setResult already ran inside
            // executeAsync, the flag is set and no wait happens.
            while (!resultReady.get()) {
                try {
                    resultReady.wait();
                } catch (final InterruptedException ignored) {
                    // try again
                }
            }

            final Result r = result.getAndSet(null);
            resultReady.set(false);
            return r;
        }
    }

    public void setResult(@Nullable final Result r) {
        synchronized (resultReady) {
            result.set(r);
            resultReady.set(true);
            resultReady.notifyAll();
        }
    }
}
