/*
 * Runs background work on one shared fixed pool of four threads, which the holder class creates on
 * the first getInstance call. A Job runs on a worker thread, then its onPostRun is handed to
 * UiThreadHelper.post. A plain Runnable is submitted unchanged.
 */
package com.zalterix.sdk.live.lib.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 简单的线程池
 */

public class DataThreadPool {
    protected static final String TAG = DataThreadPool.class.getSimpleName();

    private ExecutorService threadPoolExecutor;

    private DataThreadPool() {
        threadPoolExecutor = Executors.newFixedThreadPool(4);
    }

    private static class HOLDER {
        private static final DataThreadPool INSTANCE = new DataThreadPool();
    }

    public static DataThreadPool getInstance() {
        return HOLDER.INSTANCE;
    }

    public void submit(final Job job) {
        // If run throws, onPostRun is never posted, and the exception stays inside the Future that
        // submit returns and this code discards.
        final Runnable runnable = () -> {
            job.run();
            UiThreadHelper.post(job::onPostRun);
        };
        submitTask(runnable);
    }

    public void submit(final Runnable runnable) {
        submitTask(runnable);
    }

    private synchronized void submitTask(final Runnable runnable) {
        threadPoolExecutor.submit(runnable);
    }
}
