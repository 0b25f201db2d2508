/*
 * Runs one background task on a shared cached thread pool and posts its outcome back to the main
 * thread, where finish calls either onCancelled or onPostExecute. The worker field, guarded by the
 * object's lock, lets cancel interrupt only the thread that is running this task.
 */
package com.cyvalio.sdk.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cyvalio.sdk.core.util2.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务：doInBackground 在工作线程执行，结果在主线程交给 onPostExecute，
 * 且仅当 getActivity() 仍存活（非空、未 finishing、未销毁）时才回调；
 * 被 cancel 的任务不再回调 onPostExecute，改为在主线程回调 onCancelled。
 */
public abstract class AsyncCallback<T> {
    /**
     * Shared by all tasks; idle threads are reused, so an interrupt mark must not outlive the task
     * that received it.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * Written by cancel from any thread and read by the worker and by finish on the main thread,
     * hence volatile.
     */
    private volatile boolean cancelled;
    private Thread worker;

    public abstract Activity getActivity();

    public abstract T doInBackground();

    /** 主线程，后台任务开始前 */
    public void onPreExecute() {
    }

    public void onPostExecute(T result) {
    }

    public void onCancelled() {
    }

    /**
     * onPreExecute runs synchronously on the thread that calls execute, before the task is queued.
     */
    public void execute() {
        onPreExecute();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                synchronized (AsyncCallback.this) {
                    worker = Thread.currentThread();
                }
                // A task cancelled before a thread picks it up skips doInBackground but still
                // posts finish, which then calls onCancelled.
                if (!cancelled) {
                    try {
                        result = doInBackground();
                    } catch (RuntimeException e) {
                        // 请求失败按空结果交回，调用方都检查 null
                        Logger.logThrowable("AsyncCallback", e);
                    }
                }
                // worker is cleared under the lock before the interrupt mark is cleared, so a
                // later cancel cannot interrupt this pooled thread once it has moved on.
                synchronized (AsyncCallback.this) {
                    worker = null;
                }
                // 清掉 cancel 留下的中断标记，线程池复用此线程
                Thread.interrupted();
                final T value = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        finish(value);
                    }
                });
            }
        });
    }

    public void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        synchronized (this) {
            if (mayInterruptIfRunning && worker != null) {
                worker.interrupt();
            }
        }
    }

    private void finish(T result) {
        // Checked on the main thread when the post runs, so a cancel made up to that moment still
        // wins over the result.
        if (cancelled) {
            onCancelled();
            return;
        }
        Activity activity = getActivity();
        // A dead Activity drops the result silently: neither onPostExecute nor onCancelled is
        // called.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            onPostExecute(result);
        }
    }
}
