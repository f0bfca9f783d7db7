/*
 * Builds threads for executors in one fixed thread group, named "APM_", the factory name, a dash
 * and a shared counter (for a name of x: APM_x-1, then APM_x-2); each thread is made non-daemon
 * with normal priority.
 */
package com.baidu.uaq.agent.android.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通用线程工程
 */
public class ApmThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final ThreadGroup threadGroup;
    private final String namePrefix;

    /**
     * @param factoryName 线程工程名称
     */
    public ApmThreadFactory(String factoryName) {
        SecurityManager sm = System.getSecurityManager();
        threadGroup = sm == null ? Thread.currentThread().getThreadGroup() : sm.getThreadGroup();
        namePrefix = "APM_" + factoryName + "-";
    }

    /**
     * 定制一个可识别的线程
     *
     * @param r 线程要执行的任务
     * @return 非守护、普通优先级的线程
     */
    @Override
    public Thread newThread(Runnable r) {
        // A stack size of 0 leaves the size to the JVM.
        Thread t = new Thread(threadGroup, r,
                namePrefix + threadNumber.getAndIncrement(),
                0);
        // New threads inherit daemon status and priority from the creating thread, so both are
        // reset here.
        if (t.isDaemon())
            t.setDaemon(false);
        if (t.getPriority() != Thread.NORM_PRIORITY)
            t.setPriority(Thread.NORM_PRIORITY);
        return t;
    }
}
