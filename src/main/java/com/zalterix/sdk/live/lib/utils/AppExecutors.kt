/*
 * Creates shared executors once, on first access to the object: a single-thread disk queue, two
 * independent three-thread pools, and an executor posting to the main looper.
 */
package com.zalterix.sdk.live.lib.utils

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Global executor pools for the whole application.
 */
object AppExecutors {
    /**
     * One thread runs disk tasks in submission order.
     */
    private val diskIO: Executor = Executors.newSingleThreadExecutor()
    private val networkIO: Executor = Executors.newFixedThreadPool(3)
    private val workIO: Executor = Executors.newFixedThreadPool(3)
    private val mainThread: Executor = MainThreadExecutor()
    fun diskIO(): Executor {
        return diskIO
    }

    fun networkIO(): Executor {
        return networkIO
    }

    fun workIO(): Executor {
        return workIO
    }

    fun mainThread(): Executor {
        return mainThread
    }

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            // Posts rather than runs inline, even on the main thread.
            mainThreadHandler.post(command)
        }
    }
}
