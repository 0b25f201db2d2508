/*
 * Runs Task objects on one shared cached thread pool. The pool reuses idle threads and creates new
 * ones on demand, so submitted tasks run concurrently and never wait in a bounded queue. Each Task
 * keeps the context and CacheStore it was built with for its runTask body.
 */
package com.cyvalio.sdk.core.toolkit;

import android.content.Context;

import com.cyvalio.sdk.core.store.CacheStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class ThreadUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Task task) {
        EXECUTOR.execute(task);
    }

    /**
     * A worker task; runTask runs on a pool thread.
     */
    public abstract static class Task implements Runnable {
        protected final Context context;
        protected final CacheStore store;

        public Task(Context context, CacheStore store) {
            this.context = context;
            this.store = store;
        }

        public abstract void runTask();

        @Override
        public void run() {
            // run only forwards to runTask, so an exception thrown there is not caught here and
            // ends that task on its pool thread.
            runTask();
        }
    }
}
