/*
 * Lazily created singleton that runs tasks on one shared pool of ten fixed threads, renaming the
 * worker thread to a caller tag while each task runs. shutdown refuses new work, waits up to the
 * timeout for queued tasks, then forces the rest to stop.
 */
package com.lib.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 简单封装线程池
 */
public class ThreadPoolManager {

    private ExecutorService mThreadPool = Executors.newFixedThreadPool(10);

    /**
     * Shutdown wait limit in milliseconds: 300000 ms is five minutes.
     */
    private final long TIME_OUT = 300000;

    public static ThreadPoolManager getInstance() {
        return HOLDER.INSTANCE;
    }

    /**
     * The holder defers creating the singleton until getInstance first reads it, and class
     * initialization makes that creation happen once.
     */
    private static class HOLDER {
        static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }

    private ThreadPoolManager() {
    }

    public void runBackground(Runnable r) {
        runBackground(r, "ThreadPoolManager");
    }

    public void runBackground(Runnable r, String tag) {
        // A null task is dropped without notice.
        if (r == null) {
            return;
        }
        final Runnable task = r;
        final String name = tag;
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Thread t = Thread.currentThread();
                String old = t.getName();
                t.setName(name);
                try {
                    task.run();
                } finally {
                    // Restoring the old name in finally keeps a pooled thread from carrying this
                    // tag into its next task, even when this one throws.
                    t.setName(old);
                }
            }
        });
    }

    public void shutdown() {
        try {
            mThreadPool.shutdown();
            // Blocks the calling thread for up to the timeout.
            if (!mThreadPool.awaitTermination(TIME_OUT, TimeUnit.MILLISECONDS)) {
                mThreadPool.shutdownNow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
