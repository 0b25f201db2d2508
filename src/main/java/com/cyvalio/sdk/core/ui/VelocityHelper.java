/*
 * Wraps a VelocityTracker that is obtained on first use. addMovement feeds it events, and
 * computeVelocity must run before the getters so they return fresh values. recycle releases the
 * tracker; the next addMovement then obtains a new one. The minimum and maximum fling speeds come
 * from the context's ViewConfiguration, already scaled to the screen density.
 */
package com.cyvalio.sdk.core.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Touch velocity in pixels per second; the tracker is obtained again after recycle.
 */
public class VelocityHelper {
    private VelocityTracker tracker;
    private final int minVelocity;
    private final int maxVelocity;

    public VelocityHelper(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        minVelocity = vc.getScaledMinimumFlingVelocity();
        maxVelocity = vc.getScaledMaximumFlingVelocity();
    }

    public void addMovement(MotionEvent event) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
    }

    public void computeVelocity() {
        if (tracker != null) {
            // Units of 1000 turn the result into pixels per second, with each axis capped in
            // magnitude at maxVelocity.
            tracker.computeCurrentVelocity(1000, maxVelocity);
        }
    }

    public float getXVelocity() {
        // Without a tracker, because none was fed or it was already recycled, both velocities read
        // as 0.
        return tracker != null ? tracker.getXVelocity() : 0;
    }

    public float getYVelocity() {
        return tracker != null ? tracker.getYVelocity() : 0;
    }

    public void recycle() {
        if (tracker != null) {
            tracker.recycle();
            tracker = null;
        }
    }

    /**
     * Only handed to callers; computeVelocity never applies this lower bound itself.
     */
    public int getMinVelocity() {
        return minVelocity;
    }
}
