/*
 * Animates a scroll by driving a Scroller with a linear interpolator. run reposts itself through
 * the ViewHost on each step, reporting the previous and current positions, until the Scroller
 * finishes, and then it calls onScrollFinished.
 */
package com.cyvalio.sdk.core.scroll;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public class ScrollAnimator implements Runnable {

    private ViewHost host;
    private Scroller scroller;
    private int lastY;
    private int lastX;
    /**
     * The default duration is 250 milliseconds. Every scrollFrom call replaces it, so later calls
     * without a duration reuse the last one given.
     */
    private int duration = 250;

    public ScrollAnimator(ViewHost host) {
        this.host = host;
        scroller = new Scroller(host.getContext(), new LinearInterpolator());
    }

    @Override
    public void run() {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            // Passing the last and the current position lets the host apply the delta. For
            // example, lastY 0 and y 30 means a move of 30.
            host.onScrollUpdate(lastX, lastY, x, y);
            host.post(this);
            lastX = x;
            lastY = y;
        } else {
            host.removeCallbacks(this);
            host.onScrollFinished();
        }
    }

    public void scrollBy(int x, int y) {
        // Starting from 0,0 makes the reported positions offsets from wherever the scroll began.
        scrollFrom(0, 0, x, y, duration);
    }

    public void scrollBy(int x, int y, int duration) {
        scrollFrom(0, 0, x, y, duration);
    }

    public void scrollFrom(int startX, int startY, int x, int y) {
        scrollFrom(startX, startY, x, y, duration);
    }

    public void scrollFrom(int startX, int startY, int x, int y, int duration) {
        this.duration = duration;
        scroller.startScroll(startX, startY, x, y, duration);
        post();
        lastX = startX;
        lastY = startY;
    }

    private void post() {
        // Removing the runnable first means a restarted scroll never has two run calls queued.
        host.removeCallbacks(this);
        host.post(this);
    }

    public boolean isRunning() {
        return !scroller.isFinished();
    }
}
