/*
 * A rating-bar view that runs delayed tasks on its own Handler, tagging each post with a random
 * token made for that instance. Each constructor creates the token and the handler. scheduleAt
 * turns a relative delay into an absolute deadline on the uptime clock.
 */
package com.cyvalio.sdk.core.delayview;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.cyvalio.sdk.v2.widget.progress.ratingbar.RatingBarView;

import java.util.UUID;

/**
 * 使用统一的handler和token延时执行任务的视图
 */
public class DelayedView extends RatingBarView {

    /**
     * Random UUID string made per instance and passed as the token to postAtTime, so posts from
     * this view carry an identifier distinct from other instances.
     */
    public String token;

    public Runnable pendingTask;
    public Handler handler;

    public DelayedView(Context context) {
        super(context);
        token = UUID.randomUUID().toString();
        initHandler();
    }

    private void initHandler() {
        handler = new Handler();
    }

    /**
     * Runs the runnable once after delayMillis on the uptime clock, which pauses in deep sleep.
     * The handler is recreated if the public field was set to null.
     */
    public void scheduleAt(Runnable runnable, long delayMillis) {
        if(handler== null){
            handler = new Handler();
        }
        // Example: an uptime of 10000 and a delay of 500 give a deadline of 10500.
        long atTime =  SystemClock.uptimeMillis() + delayMillis;
        handler.postAtTime(runnable, token, atTime);
    }

    public DelayedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        token = UUID.randomUUID().toString();
        initHandler();
    }

    public DelayedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        token = UUID.randomUUID().toString();
        initHandler();
    }
}
