/*
 * Copies one file's bytes from an input IOCommand to an output IOCommand in 2 MiB chunks. copy
 * keeps submitting chunk tasks to a small copy pool. Each task borrows a pooled direct buffer,
 * runs the input's read and then the output's write, optionally on a single I/O thread, and
 * returns a StorageSDKError. A shared Position counts bytes read against the file's SIZE_FILE
 * option and asks the Progress callback whether to stop. Once the remaining chunks finish, copy
 * closes both commands and records how many bytes were read.
 */
package com.galmefen.storage_sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class StorageSDKFileCopier {

    /**
     * operate returns a task that yields the byte count of one transfer on the buffer, and
     * needExecute tells the copier whether it must run that task on its I/O thread. A negative or
     * failed count counts as an error.
     */
    public interface IOCommand {

        void close();

        boolean needExecute();

        @NonNull
        FutureTask<Integer> operate(@NonNull ByteBuffer buffer);

    }

    /**
     * Holds the progress state shared by all chunk tasks of one copy call. The atomics let the
     * copy threads update and read it concurrently.
     */
    private static class Position {

        @NonNull final AtomicLong read         = new AtomicLong(0);
        @NonNull final AtomicBoolean    isBreak      = new AtomicBoolean(false);
        final long getNeed() {
            return size;
        }
        final long getRead() {
            return read.get();
        }
        final void increase(long value) {
            this.read.addAndGet(value);
        }
        final boolean isBreak() {
            return isBreak.get();
        }
        final boolean isCopy() {
            return size > read.get();
        }
        /**
         * Reports the bytes read so far and stores the callback's answer as the break flag. With
         * no callback it stores false, and a later false answer clears an earlier true.
         */
        final boolean showProgress() {
            boolean breakValue = progress != null &&
            progress.isBreak(StorageSDKProgressInfo.progressFile(info, file, read.get()));
            isBreak.set(breakValue);
            return breakValue;
        }

        @NonNull final StorageSDKFile    file;
        final long size;
        @Nullable
        final StorageSDKFileCopier.Progress          progress;
        @NonNull
        final StorageSDKProgressInfo info;

        Position(@NonNull final StorageSDKFile file, @NonNull final StorageSDKProgressInfo info, @Nullable final Progress progress) {
            this.file = file;
            this.progress = progress;
            this.info = info;
            // Takes the total to copy from SIZE_FILE. A size of 0 or less makes isCopy false at
            // once, so copy submits no chunk.
            this.size = this.file.getOption(StorageSDKFile.FILE_OPTIONS.SIZE_FILE);
        }
    }

    public interface Progress {

        boolean isBreak(@NonNull final StorageSDKProgressInfo info);

    }

    private final Queue<ByteBuffer>        bufferPool   = new ConcurrentLinkedQueue<>();
    /**
     * With a single thread, every read and write task the copier runs itself executes one at a
     * time, in submission order.
     */
    private final ThreadPoolExecutor ioExecutor   =
            new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    /**
     * With an unbounded queue the pool does not grow past its two core threads, which matches the
     * two chunks that copy keeps in flight.
     */
    private final ThreadPoolExecutor copyExecutor =
            new ThreadPoolExecutor(2, 4, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    /**
     * Stays -1 until the first copy finishes.
     */
    private long processedSize = -1;


    @NonNull
    private FutureTask<StorageSDKError> createCopyTask(@NonNull final IOCommand in,
                                              @NonNull final IOCommand out,
                                              @NonNull final Position file) {
        final FutureTask<StorageSDKError> task = new FutureTask<>(new Callable<StorageSDKError>() {

            @Override
            @NonNull
            public StorageSDKError call() throws Exception {
                int read;

                // Checks before borrowing a buffer, so a cancelled copy takes none.
                if (file.showProgress()) {
                    return StorageSDKError.cancel();
                }

                final ByteBuffer buffer      = obtainBuffer();
                FutureTask<Integer> readTask = in.operate(buffer);
                if (in.needExecute()) {
                    ioExecutor.execute(readTask);
                }

                try {
                    // Blocks this copy thread until the read finishes. An interruption or a failed
                    // read becomes -1 and is reported as a read error.
                    read = readTask.get().intValue();
                } catch (InterruptedException | ExecutionException ex) {
                    read = -1;
                }

                if (file.showProgress()) {
                    releaseBuffer(buffer);
                    return StorageSDKError.cancel();
                }

                // Adds the count as soon as it is read, so progress and getProcessedSize reflect
                // bytes read rather than bytes written. flip sets the limit to the bytes just read
                // and the position to 0, so the write sees exactly those bytes.
                if (read > 0) {
                    file.increase(read);
                    ((Buffer) buffer).flip();
                    FutureTask<Integer> writeTask = out.operate(buffer);
                    if (out.needExecute()) {
                        ioExecutor.execute(writeTask);
                    }
                    int write;
                    try {
                        write = writeTask.get().intValue();
                    } catch (InterruptedException | ExecutionException ex) {
                        write = -1;
                    }

                    releaseBuffer(buffer);

                    // A short write, for example 1,048,576 of 2,097,152 bytes, is a write error,
                    // and no retry is made.
                    return write == read ?
                            StorageSDKError.noError() :
                            StorageSDKError.writeError();
                } else {
                    releaseBuffer(buffer);

                    // Reports progress again so the callback sees the current count even when this
                    // read moved no bytes.
                    file.showProgress();

                    return read == 0 ?
                            StorageSDKError.noError() :
                            StorageSDKError.readError();
                }
            }
        });
        // Submits the task at once, and the caller only holds its future.
        copyExecutor.execute(task);
        return task;
    }

    private void releaseBuffer(@Nullable ByteBuffer buffer) {
        if (buffer != null) {
            // The pool has no size limit, and buffers stay in it across copy calls.
            bufferPool.offer(buffer);
        }
    }

    @NonNull
    private ByteBuffer obtainBuffer() {
        // Clears a reused buffer so its position is 0 and its limit is the full capacity before
        // the next read.
        ByteBuffer result = bufferPool.poll();
        if (result == null) {
            // Allocates 2 * 1024 * 1024 = 2,097,152 bytes per chunk, outside the Java heap.
            return ByteBuffer.allocateDirect(2 * 1024 * 1024);
        } else {
            ((Buffer) result).clear();
            return result;
        }
    }

    @NonNull
    public StorageSDKError copy(@NonNull final IOCommand in, @NonNull final StorageSDKFile fileIn,
                        @NonNull final IOCommand out, @NonNull final StorageSDKProgressInfo infoFrom,
                        @Nullable final Progress progress) {
        StorageSDKError result = StorageSDKError.noError();
        // Keeps chunk futures in submission order, so results are consumed oldest first.
        final Queue<FutureTask<StorageSDKError>> tasks  = new LinkedBlockingQueue<>();
        final Position                    file   = new Position(fileIn, infoFrom, progress);

        // Keep at most two chunks in flight: wait for the oldest once the second is queued
        while (result.isNoError() && file.isCopy() && !file.isBreak()) {
            final FutureTask<StorageSDKError> task = createCopyTask(in, out, file);
            tasks.offer(task);
            if (2 == tasks.size()) {
                final FutureTask<StorageSDKError> process = tasks.poll();
                try {
                    if (process != null) {
                        // Takes the oldest chunk's result, so the loop stops submitting once that
                        // result is anything but noError.
                        result = process.get();
                    }
                } catch (InterruptedException | ExecutionException ex) {
                    result = StorageSDKError.readError();
                }
            }
        }

        // Waits for every remaining chunk so none still uses in or out when they are closed. The
        // first error among these results is kept.
        FutureTask<StorageSDKError> process = tasks.poll();
        while (process != null) {
            try {
                StorageSDKError pending = process.get();
                if (result.isNoError()) {
                    result = pending;
                }
            } catch (InterruptedException | ExecutionException ex) {
                if (result.isNoError()) {
                    result = StorageSDKError.readError();
                }
            }
            process = tasks.poll();
        }

        // A break from the callback overrides any other result.
        result = file.isBreak() ? StorageSDKError.cancel() : result;
        // Records bytes read, which can exceed the bytes written when a write fails.
        this.processedSize = file.getRead();
        in.close();
        out.close();

        return result;
    }

    /**
     * Returns the bytes read by the latest copy call, or -1 before any.
     */
    public long getProcessedSize(){
        return this.processedSize;
    }
}
