/*
 * Wraps the default greenrobot EventBus: it registers each subscriber once and posts events from a
 * DataThreadPool task. Sticky and fast events are posted at once. Slow events are queued in a
 * shared list and flushed by a one-shot Timer about 1000 ms after the first queued one, with
 * events of the same name merged into the first through addSub. sLock guards the queue and timer,
 * and sObjectLock guards the registration set.
 */
package com.zalterix.sdk.live.lib.eventbus.base;

import com.zalterix.sdk.live.lib.task.DataThreadPool;
import com.zalterix.sdk.live.lib.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;

public class EventDelegate {
    /**
     * Delay in milliseconds between the first queued slow event and the flush that posts the whole
     * batch.
     */
    private final static int INTERVAL_TIMES = 1000;

    private final static Lock sLock = new ReentrantLock();
    private final static Lock sObjectLock = new ReentrantLock();

    private static Timer sTimer = null;
    /**
     * Slow events waiting for the next flush; created lazily, cleared after each flush, and read
     * and written only under sLock.
     */
    private static ArrayList<EventBaseObj> sPendingEvents = null;
    /**
     * Objects registered through this class, so the same object is not handed to EventBus a second
     * time.
     */
    private static HashSet<Object> mRegisterObjects = null;

    /**
     * 初始化
     */
    private static synchronized void init() {
        // synchronized lets only one thread create the set when several register at the same time.
        if (mRegisterObjects == null) {
            mRegisterObjects = new HashSet<>();
        }
    }

    /**
     * 注册方法
     * @param object 需要注册的对象
     */
    public static void register(Object object) {
        init();

        sObjectLock.lock();
        try {
            // An object already in the set returns early, because EventBus throws when the same
            // subscriber is registered twice.
            if (mRegisterObjects.contains(object)) {
                return;
            }
        } finally {
            sObjectLock.unlock();
        }

        mRegisterObjects.add(object);

        EventBus.getDefault().register(object);
    }

    /**
     * 取消注册方法
     * @param object 需要取消注册的对象
     */
    public static void unregister(Object object) {
        init();

        sObjectLock.lock();
        try {
            mRegisterObjects.remove(object);
        } finally {
            sObjectLock.unlock();
        }

        // Forwarded to EventBus even when the object was never in the set.
        EventBus.getDefault().unregister(object);
    }
    public static void sendEventMsg(final EventBaseObj object){
        // The event is posted or queued on a pool thread, so this returns before any subscriber
        // sees it.
        DataThreadPool.getInstance().submit(() -> EventDelegate.addPendingEvent(object,false));
    }
    public static void sendStickyEventMsg(final EventBaseObj object){
        // Sticky events skip the slow queue whatever their type; EventBus keeps the latest one of
        // each class for subscribers that register later.
        DataThreadPool.getInstance().submit(() -> EventDelegate.addPendingEvent(object,true));
    }
    /**
     * 移除粘性事件
     * @param event 需要移除的事件
     */
    public static void removeStickyEvent(Object event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * 触发事件
     * @param eventObject 需要触发的事件对象
     * @param isSticky true-粘性事件，false-非粘性事件
     */
    private static void addPendingEvent(EventBaseObj eventObject, boolean isSticky) {
        // A null event is dropped without any post.
        if (eventObject == null) {
            return;
        }
        sLock.lock();
        try {
            if (isSticky) {
                EventBus.getDefault().postSticky(eventObject);

                eventObject.print();
            } else {
                // A type other than TYPE_FAST or TYPE_SLOW matches neither branch and is never
                // posted.
                if (eventObject.getType() == EventBaseObj.TYPE_FAST) {
                    EventBus.getDefault().post(eventObject);

                    eventObject.print();
                } else if (eventObject.getType() == EventBaseObj.TYPE_SLOW) {
                    if (sPendingEvents == null) {
                        sPendingEvents = new ArrayList<>();
                    }
                    sPendingEvents.add(eventObject);

                    // Only the first slow event after a flush starts a timer, and later ones join
                    // the same batch. For example, events queued at 0 ms and 400 ms are both
                    // posted at about 1000 ms.
                    if (sTimer == null) {
                        createThread();
                    }
                }
            }
        } finally {
            sLock.unlock();
        }
    }

    /**
     * 过滤事件
     * @param eventObject 过滤此事件
     * @return 返回过滤后的事件
     */
    private static EventBaseObj filter(EventBaseObj eventObject) {
        // Returns the event unchanged; a null result would make the flush skip that name.
        return eventObject;
    }

    /**
     * 创建定时任务，到时后将已经接收到的慢速事件按名称合并并统一发送
     */
    private static void createThread(){
        if (sTimer == null) {
            sTimer = new Timer();

            sTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    sLock.lock();
                    try {
                        // Example: a queue of A1, B1, A2, where A and B are names, gives the table
                        // {A: A1, B: B1} after A1.addSub(A2), so only A1 and B1 are posted.
                        // HashMap order, not queue order, sets the posting order.
                        HashMap<String, EventBaseObj> pendingEventsTable = new HashMap<>();
                        if (CommonUtil.isValid(sPendingEvents)) {
                            for (EventBaseObj objItem : sPendingEvents) {
                                if (pendingEventsTable.containsKey(objItem.getName())) {
                                    pendingEventsTable.get(objItem.getName()).addSub(objItem);
                                } else {
                                    pendingEventsTable.put(objItem.getName(), objItem);
                                }
                            }

                            Set<String> keySets = pendingEventsTable.keySet();
                            if (CommonUtil.isValid(keySets)) {
                                for (String key : keySets) {
                                    EventBaseObj filterEvent = filter(pendingEventsTable.get(key));
                                    if (filterEvent == null) {
                                        continue;
                                    }
                                    EventBus.getDefault().post(filterEvent);

                                    filterEvent.print();
                                }
                            }

                            // Clearing under sLock means the next slow event starts a fresh batch
                            // and not a repeat of this one.
                            sPendingEvents.clear();
                        }

                        // The timer is cancelled and set to null after each run, so the next
                        // queued slow event creates a new Timer.
                        sTimer.cancel();
                        sTimer = null;
                    } finally {
                        sLock.unlock();
                    }
                }
            }, INTERVAL_TIMES);
        }
    }
}
