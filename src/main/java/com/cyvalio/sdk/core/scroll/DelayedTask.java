/*
 * Lets a task be posted to a View at most once at a time. pending is set when the task is posted
 * and cleared on cancel or after execute runs, so extra schedule calls made before it runs are
 * ignored.
 */
package com.cyvalio.sdk.core.scroll;

import android.view.View;

public abstract class DelayedTask implements Runnable {
    private boolean pending;

    public void schedule(View v) {
        schedule(v, 0);
    }

    public void cancel(View v) {
        pending = false;
        v.removeCallbacks(this);
    }

    @Override
    public final void run() {
        execute();
        // pending is cleared only after execute returns. A schedule call made from inside execute
        // is therefore ignored.
        pending = false;
    }

    public abstract void execute();

    public void schedule(View v, int delay) {
        // While a post is pending, a new call keeps the original delay and drops its own.
        if (!pending) {
            v.postDelayed(this, delay);
            pending = true;
        }
    }

    public boolean isPending() {
        return pending;
    }
}
