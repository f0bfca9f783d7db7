/*
 * Tracks the app's activities through lifecycle callbacks that init registers, keeping weak
 * references in creation order so the newest surviving entry is topActivity. Each reference is
 * registered with a release queue, and cleanCache drops entries whose activity has been garbage
 * collected before lookups. A separate started-minus-stopped counter decides background state:
 * addLive posts EventAppStart when leaving zero and subLive posts EventAppStop when dropping from
 * one. add posts EventAppCreate when the list is empty before adding, and remove posts
 * EventAppDestroy once it is empty afterwards; nothing is tracked unless init gets a non-null
 * application.
 */
package com.zalterix.sdk.live.lib.ui.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zalterix.sdk.live.lib.eventbus.base.EventDelegate
import com.zalterix.sdk.live.lib.eventbus.util.EventAppCreate
import com.zalterix.sdk.live.lib.eventbus.util.EventAppDestroy
import com.zalterix.sdk.live.lib.eventbus.util.EventAppStart
import com.zalterix.sdk.live.lib.eventbus.util.EventAppStop
import com.zalterix.sdk.live.lib.log.LiveLog
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.ArrayList

object LiveActivityStack {

    /**
     * Ordered oldest to newest by creation, and add's isExit check keeps each activity in it at
     * most once.
     */
    private val mActivities = ArrayList<WeakReference<Activity>>()
    /**
     * Set on every onStarted and never cleared on stop, so it can name an activity that has since
     * stopped until that activity is collected.
     */
    private var mCurrentActivity: WeakReference<Activity>? = null
    private val mReleaseQueue = ReferenceQueue<Activity>()

    /**
     * Started minus stopped activities; it is read and written outside the lock used for the list.
     */
    private var mLiveCounts = 0
    val topActivity: Activity?
        get() {
            cleanCache()
            // The entry can still read null if its activity was collected after cleanCache ran but
            // before the reference was enqueued.
            return if (mActivities.size > 0) mActivities[mActivities.size - 1].get() else null
        }

    /**
     * Also true before the first onStarted, when the count is still 0.
     */
    fun isBackground(): Boolean = mLiveCounts <= 0

    fun init(application: Application?) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    LiveLog.d("activity", "${activity.javaClass.simpleName} onCreated")
                    add(activity)
                }

                override fun onActivityStarted(activity: Activity) {
                    LiveLog.d("activity", "${activity.javaClass.simpleName} onStarted")
                    mCurrentActivity = WeakReference(activity)
                    addLive()
                }

                override fun onActivityResumed(activity: Activity) {
                    LiveLog.d("activity", "${activity.javaClass.simpleName} onResumed")
                }

                override fun onActivityPaused(activity: Activity) {
                    LiveLog.d("activity", "${activity.javaClass.simpleName} onPaused")
                }

                override fun onActivityStopped(activity: Activity) {
                    LiveLog.d("activity", "${activity.javaClass.simpleName} onStoped")
                    subLive()
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                    LiveLog.d("activity", "${activity.javaClass.simpleName} onSave")
                }

                override fun onActivityDestroyed(activity: Activity) {
                    LiveLog.d("activity", "${activity.javaClass.simpleName} onDestroyed")
                    remove(activity)
                }
            })
        }
    }

    private fun cleanCache() {
        synchronized(LiveActivityStack::class.java) {
            var ref = mReleaseQueue.poll()
            while (ref != null) {
                // Only references built in add are registered with this queue, so each polled item
                // is one of the list's entries, and remove drops exactly that entry.
                mActivities.remove(ref as WeakReference<Activity>)
                ref = mReleaseQueue.poll()
            }
        }
    }

    private fun isExit(activity: Activity): Boolean {
        cleanCache()
        synchronized(LiveActivityStack::class.java) {
            mActivities
                    .forEach {
                        // Compared by identity, so two instances of the same activity class are
                        // tracked separately.
                        if (activity === it.get()) {
                            return true
                        }
                    }
        }
        return false
    }

    internal fun add(activity: Activity) {
        cleanCache()
        // Checked before adding, so EventAppCreate fires for the first activity and again whenever
        // one is created after all were destroyed.
        if (mActivities.isEmpty()) {
            EventDelegate.sendEventMsg(EventAppCreate())
        }
        synchronized(LiveActivityStack::class.java) {
            // isExit takes the same monitor again, which Java's reentrant locking allows.
            if (!isExit(activity)) {
                val wf = WeakReference(activity, mReleaseQueue)
                mActivities.add(wf)
            }
        }
    }

    internal fun remove(activity: Activity) {
        cleanCache()
        synchronized(LiveActivityStack::class.java) {
            val size = mActivities.size
            for (i in 0 until size) {
                val wf = mActivities[i]
                // The loop breaks right after the removal, so the shifted indices are never read.
                if (activity === wf.get()) {
                    mActivities.remove(wf)
                    break
                }
            }
        }
        // Fires when the last tracked activity goes, for example a size change from 1 to 0.
        if (mActivities.isEmpty()) {
            EventDelegate.sendEventMsg(EventAppDestroy())
        }
    }

    internal fun addLive() {
        // Example: 0 to 1 posts EventAppStart, while 1 to 2 posts nothing.
        if (mLiveCounts == 0) {
            EventDelegate.sendEventMsg(EventAppStart())
        }
        mLiveCounts++
    }

    internal fun subLive() {
        // Example: with two started activities, the first stop (2 to 1) is silent and the second
        // (1 to 0) posts EventAppStop.
        if (mLiveCounts == 1) {
            EventDelegate.sendEventMsg(EventAppStop())
        }
        mLiveCounts--
    }

    /**
     * Returns null once the referenced activity has been collected.
     */
    fun getCurrentActivity(): Activity? = mCurrentActivity?.get()
}
