/*
 * Because the work queue is unbounded, the pool never grows beyond its single core thread, so
 * tasks run one at a time in the order submitted. The ten-thread maximum and the 180-second
 * keep-alive apply only to threads above the core size, and AbortPolicy rejects tasks only after
 * shutdown.
 */
package com.zendetor.adcore;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Lazily creates one shared pool; execute is synchronized, so concurrent first calls create only one pool.
 */
public final class TaskExecutor {
    public static ThreadPoolExecutor executor;
    private static TaskExecutor instance;

    public TaskExecutor() {
        super();
    }

    public static TaskExecutor getInstance() {
        if(TaskExecutor.instance == null) {
            TaskExecutor.instance = new TaskExecutor();
        }

        return TaskExecutor.instance;
    }

    public static synchronized void execute(Runnable runnable) {
        if(TaskExecutor.executor == null) {
            TaskExecutor.executor = new ThreadPoolExecutor(1, 10, 180, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
        }

        TaskExecutor.executor.execute(runnable);
    }

}
