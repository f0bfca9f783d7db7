/*
 * Runs work either on a bounded background pool or on the Android main thread.
 */
package com.zalterix.sdk.upgrade;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    private ThreadUtils() {
    }

    private static int CORE_POOL_SIZE = 4;
    private static int MAX_POOL_SIZE = 8;
    private static int KEEP_ALIVE_TIME = 30;


    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(64);

    /**
     * Four core threads, eight at most, and a queue of 64. When eight threads are busy and the
     * queue is full, execute throws RejectedExecutionException.
     */
    private static ThreadPoolExecutor threadpool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
            KEEP_ALIVE_TIME, TimeUnit.SECONDS, workQueue);

    private static Handler uiHandler;

    static {
        // Lets even core threads exit after 30 idle seconds. The handler is bound to the main
        // looper whichever thread loads the class.
        threadpool.allowCoreThreadTimeOut(true);
        uiHandler = new Handler(Looper.getMainLooper());
    }

    public static void run(Runnable r) {
        threadpool.execute(r);
    }

    public static void runOnUIThread(Runnable r) {
        if (uiHandler != null) {
            // On the thread named "main" the runnable runs inline and unwrapped, so its exceptions
            // reach the caller. From any other thread it is posted instead.
            if ("main".equals(Thread.currentThread().getName())) {
                r.run();
            } else {
                uiHandler.post(new ReleaseRunnable(r));
            }
        }
    }


    /**
     * Wraps posted runnables so that an exception is printed rather than crashing the main looper.
     */
    private static class ReleaseRunnable implements Runnable {
        private Runnable mRunnable;

        private ReleaseRunnable(Runnable runnable) {
            mRunnable = runnable;
        }

        @Override
        public void run() {
            if (mRunnable != null) {
                try {
                    mRunnable.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
