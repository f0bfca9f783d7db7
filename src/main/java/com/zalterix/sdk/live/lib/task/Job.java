/*
 * Background task: run executes on a pool thread, then the optional onPostRun hook follows.
 */
package com.zalterix.sdk.live.lib.task;

public abstract class Job {
    protected abstract void run();

    public void onPostRun() {

    }
}
