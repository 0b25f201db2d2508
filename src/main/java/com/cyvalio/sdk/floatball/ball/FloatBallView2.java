/*
 * Adds an invisible zero-size view to a WindowManager so that the ball's layout can be
 * re-requested and the status bar height measured. While attached, every layout change of the view
 * calls config.requestBallLayout(). The attached flag lets attach and detach run only once each
 * per cycle, while forceDetach removes the view whatever the flag says. getStatusBarHeight is
 * meaningful only once the view is attached and laid out.
 */
package com.cyvalio.sdk.floatball.ball;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.cyvalio.sdk.core.window.WindowParams;
import com.cyvalio.sdk.floatball.FloatBall;

/**
 *@desc: 浮球view
 */
public class FloatBallView2 extends View {
    private Context context;
    private WindowManager.LayoutParams layoutParams;

    private FloatBall config;

    private boolean attached;
    /**
     * Forwards every layout change of this view, including a move caused by a window resize, to
     * the ball so it can lay itself out again.
     */
    private View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            config.requestBallLayout();
        }
    };
    public FloatBallView2(Context context, FloatBall config) {
        super(context);
        this.context = context;
        this.config = config;

        // Window params are built once here and reused by every attach.
        layoutParams = WindowParams.createZeroSizeParams(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void attach(WindowManager manager) {
        if (!attached) {
            addOnLayoutChangeListener(layoutListener);
            manager.addView(this, layoutParams);
            attached = true;
        }
    }

    public void detach(WindowManager manager) {
        if (!attached) return;
        attached = false;

        removeOnLayoutChangeListener(layoutListener);
        // An Activity-hosted view is removed synchronously; any other context uses the ordinary
        // removeView.
        if (getContext() instanceof Activity) {
            manager.removeViewImmediate(this);
        } else {
            manager.removeView(this);
        }
    }

    /**
     * Unlike detach, there is no attached check, so the caller must be sure the view is currently
     * in the manager.
     */
    public void forceDetach(WindowManager manager) {
        attached = false;

        removeOnLayoutChangeListener(layoutListener);
        if (getContext() instanceof Activity) {
            manager.removeViewImmediate(this);
        } else {
            manager.removeView(this);
        }
    }

    public int getStatusBarHeight() {
        int[] location1 = new int[2];
        int[] location2 = new int[2];

        getLocationInWindow(location1);
        getLocationOnScreen(location2);

        // The gap between the screen y and the window y is taken as the status bar height; for
        // example, screen y 75 and window y 0 give 75.
        return location2[1] - location1[1];
    }

}
