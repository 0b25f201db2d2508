/*
 * Draggable overlay ball that lives in its own window and moves by changing its
 * WindowManager.LayoutParams x and y. A press that stays within touch slop counts as a tap and
 * goes to the owner. On release the ball slides to the nearer edge, docking partly off screen when
 * flung outward, when already past the edge or when the auto-hide timer fires. The first nonzero
 * measure places the ball from the BallConfig gravity, and later layout requests re-dock it.
 * Position updates reach the window only after addToWindow sets windowManager.
 */
package com.cyvalio.sdk.floatball.ball;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvalio.sdk.core.scroll.DelayedTask;
import com.cyvalio.sdk.core.scroll.ScrollAnimator;
import com.cyvalio.sdk.core.scroll.ViewHost;
import com.cyvalio.sdk.core.ui.VelocityHelper;
import com.cyvalio.sdk.v2.utils.ThemeUtils;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.core.window.WindowParams;
import com.cyvalio.sdk.floatball.FloatBall;

public class FloatBallView extends FrameLayout implements ViewHost {
    /**
     * Makes the gravity placement run only once, on the first measure with a nonzero height.
     */
    private boolean firstLayout = true;
    private ImageView icon;
    private int size;
    /**
     * Set only after addView succeeds; auto-hide never runs while it is false.
     */
    private boolean attached = false;
    private boolean docked = false;
    private boolean autoHide = true;
    private ScrollAnimator scroller;
    /**
     * X of the last docked position; onMeasure leaves the docked state once the window x differs
     * from it.
     */
    private int savedX = -1;
    private int lastY;
    private int lastX;
    private FloatBall owner;
    private int touchSlop;
    /**
     * True from the press until the finger moves beyond touchSlop on either axis; while true the
     * ball does not move.
     */
    private boolean tapPending;
    private int downY;
    private int downX;
    private boolean ready;
    /**
     * Forces a re-dock on the next measure; dropped while an animation is running.
     */
    private boolean needsLayout = false;
    private VelocityHelper velocityTracker;
    private int velocityX;
    private int velocityY;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private BallConfig config;

    /**
     * Fires 3000 ms after scheduleHide and docks the ball at once, but only if it is still
     * undocked, attached and allowed to auto-hide.
     */
    private DelayedTask hideTask = new DelayedTask() {
        @Override
        public void execute() {
            if (autoHide && !docked && attached) {
                docked = true;
                dockToEdge(false, docked);
                savedX = layoutParams.x;
            }
        }
    };

    public FloatBallView(Context context, FloatBall float_ball, BallConfig config) {
        super(context);
        owner = float_ball;
        this.config = config;

        // Set before initView so the view is marked ready once construction finishes.
        ready = true;
        initView(context);
    }

    private void initView(Context ctx) {
        icon = new ImageView(ctx);
        Drawable img = config.icon;
        size = config.size;
        ThemeUtils.setViewBackground(icon, img);
        // The icon is a square child of config.size pixels, so this view measures at least that
        // large.
        FloatBallView.this.addView(icon, new ViewGroup.LayoutParams(size, size));

        loadLayoutParams(ctx);

        ViewConfiguration vc = ViewConfiguration.get(ctx);
        touchSlop = vc.getScaledTouchSlop();
        scroller = new ScrollAnimator(this);
        velocityTracker = new VelocityHelper(ctx);
    }

    private void loadLayoutParams(Context ctx) {
        layoutParams = WindowParams.createOverlayParams(ctx);
    }

    /**
     * Velocity must be read before recycle; cancel is handled like up, so an interrupted drag
     * still settles at an edge.
     */
    private void onUp() {
        velocityTracker.computeVelocity();
        velocityX = (int) velocityTracker.getXVelocity();
        velocityY = (int) velocityTracker.getYVelocity();

        velocityTracker.recycle();

        // A touch on a docked ball only pulls it back on screen; it is not forwarded as a tap.
        if (this.docked) {
            this.snapToEdge();
        } else if (tapPending) {
            onTap();
        } else {
            dockToEdge(true, false);
        }

        velocityX = velocityY = 0;
    }

    /**
     * Picks the nearer edge by comparing x with half the screen minus half the view: at 1080 px
     * wide with a 120 px view the threshold is 480, so x 300 goes to 0 and x 600 goes to 960.
     */
    private void snapToEdge() {
        int rootWidth = owner.screenWidth;
        int viewWidth = getWidth();
        int centerX = (viewWidth / 2);
        int threshold = (rootWidth / 2) - centerX;

        int curX = layoutParams.x;
        int finalX = 0;

        // Left edge
        if (curX < threshold) {
            finalX = 0;
        }
        // Right edge
        else {
            finalX = rootWidth - viewWidth;
        }

        this.docked = false;
        moveToX(true, finalX, this.docked);
    }

    public int getSize() {
        return size;
    }

    private void onDrag(int rx, int ry) {
        // The total move since the press decides when the tap ends, while the step since the last
        // event is what moves the ball.
        int topic_dx = rx - downX;
        int topic_dy = ry - downY;
        int dx = rx - lastX;
        int dy = ry - lastY;

        if (Math.abs(topic_dx) > touchSlop || Math.abs(topic_dy) > touchSlop) {
            tapPending = false;
        }

        lastX = rx;
        lastY = ry;

        // Check if we're supposed to be moving
        if (!tapPending) {
            offsetBy(dx, dy, false);
        }
    }

    private void onDown(int rx, int ry) {
        downX = lastX = rx;
        downY = lastY = ry;
        tapPending = true;

        // Cancel scheduled fade-out
        cancelHide();
    }

    private void onTap() {
        // Publishes the ball position to the owner before it handles the click.
        owner.ballX = layoutParams.x;
        owner.ballY = layoutParams.y;
        owner.onBallClick();
    }

    /**
     * Move view horizontally
     */
    private void moveToX(boolean anim, int finalX, boolean dockAfterAnim) {
        // Keeps y within 0 to screen height minus status bar minus view height: with 2000, 60 and
        // 120 the limit is 1820, so y 1900 gives an overlap of -80.
        int maxY = owner.getStatusBarHeight();
        maxY = owner.screenHeight - maxY;

        int viewHeight = getHeight();
        // Constraint vertical
        int overlap = 0;
        if (layoutParams.y < 0) {
            overlap = 0 - layoutParams.y;
        } else if (layoutParams.y > (maxY - viewHeight)) {
            overlap = (maxY - viewHeight) - layoutParams.y;
        }

        if (anim) {
            // Horizontal animation
            int dx = finalX - layoutParams.x;
            int duration = getAnimDuration(Math.abs(dx));
            scroller.scrollBy(dx, overlap, duration);
        } else {
            // Apply right away
            int dx = finalX - layoutParams.x;
            // The docked flag becomes the alpha flag here, so only an immediate move into the dock
            // dims the ball to 0.3.
            offsetBy(dx, overlap, dockAfterAnim);
            scheduleHide();
        }
    }

    /**
     * The ball docks if docking is forced, if it is flung outward faster than the helper's minimum
     * velocity, or if it is already past that edge. With a 120 px view, a left dock goes to x -72
     * and a right dock to screen width minus 48, leaving 48 px visible on either side.
     */
    private void dockToEdge(boolean animate, boolean docking) {
        int rootWidth = owner.screenWidth;
        int viewWidth = getWidth();
        int centerX = (viewWidth / 2);
        int threshold = (rootWidth / 2) - centerX;
        int velOvershoot = velocityTracker.getMinVelocity();
        int finalX = 0;

        // Left edge
        if (layoutParams.x < threshold) {
            // Dock if overshooting
            if (docking || (Math.abs(velocityX) > velOvershoot && velocityX < 0) || layoutParams.x < 0)
                docked = true;
            else
                docked = false;

            // Set final position
            int offset = (viewWidth * 3) / 5;
            finalX = (docked)
                    ? 0 - offset
                    : 0;
        }
        // Right edge
        else {
            // Dock if overshooting
            if (docking || (Math.abs(velocityX) > velOvershoot && velocityX > 0) || layoutParams.x > (rootWidth - viewWidth))
                docked = true;
            else
                docked = false;

            // Set final position
            int offset = ((viewWidth * 2) / 5);
            finalX = (docked) ? (rootWidth - offset) : (rootWidth - viewWidth);
        }

        // Records the docked target so onMeasure can tell when the ball has left it.
        if (docked)
            savedX = finalX;

        moveToX(animate, finalX, this.docked);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        // The owner refreshes the screen size before the re-dock, so the edge math uses the new
        // dimensions.
        needsLayout = true;
        owner.onConfigurationChanged(config);
        dockToEdge(false, false);
        scheduleHide();
    }

    public void refreshLayout() {
        // The re-dock happens in onMeasure, which requestLayout triggers.
        needsLayout = true;
        requestLayout();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Update info on root
        owner.ballX = layoutParams.x;
        owner.ballY = layoutParams.y;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int ch = getMeasuredHeight();
        int cw = getMeasuredWidth();

        int currentX = layoutParams.x;

        // Leave the docked state once the ball is no longer at its docked position
        if (docked && currentX != savedX && !scroller.isRunning()) {
            docked = false;
            scheduleHide();
        }

        if (this.scroller.isRunning()) {
            needsLayout = false;
        }

        // The first nonzero measure uses gravity placement; any later forced pass re-docks and
        // keeps the current docked state.
        if ((ch != 0 && FloatBallView.this.firstLayout) || needsLayout) {
            if (firstLayout && ch != 0)
                computeDockPosition(cw, ch);
            else
                dockToEdge(false, docked);

            FloatBallView.this.firstLayout = false;
            needsLayout = false;
        }
    }

    private void computeDockPosition(int cw, int ch) {
        BallConfig.Gravity cfg = config.gravity;
        // autoHide is read from the config only here, so until the first placement it keeps its
        // default of true.
        autoHide = config.autoHide;

        int gravity = cfg.getValue();

        int topMargin = owner.screenHeight - ch;
        int statusBarHeight = owner.getStatusBarHeight();

        int left = (gravity & Gravity.LEFT) == Gravity.LEFT ? 0 : owner.screenWidth - cw;
        // For RIGHT_CENTER on a 2000 px tall screen with a 120 px ball and a 60 px status bar, top
        // is 1000 - 60 - 60 = 880, and left is screen width minus the ball width.
        int top = (gravity & Gravity.TOP) == Gravity.TOP ? 0 : (gravity & Gravity.BOTTOM) == Gravity.BOTTOM
                ? owner.screenHeight - ch - statusBarHeight
                : owner.screenHeight / 2 - (ch / 2) - statusBarHeight;

        // Add any specified offset if set
        if (config.offset != 0)
            top += config.offset;

        // Ensure box within screen bounds
        top = (top < 0) ? 0 : top > topMargin ? topMargin : top;

        // Finally, apply calculated position
        applyPosition(left, top);
    }

    /**
     * Sets an absolute position at once, with no animation and no change to alpha.
     */
    public void applyPosition(int x, int y) {
        WindowManager.LayoutParams lp = layoutParams;
        lp.x = x;
        lp.y = y;

        if (windowManager != null)
            windowManager.updateViewLayout(this, lp);
    }

    private void moveTo(int x, int y) {
        WindowManager.LayoutParams lp = layoutParams;
        // Adding the difference leaves lp.x equal to x, and likewise for y.
        lp.x += x - lp.x;
        lp.y += y - lp.y;

        if (windowManager != null)
            windowManager.updateViewLayout(this, lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // Rx, Ry value, so with full screen that includes system bars.
        final int rx = (int) event.getRawX();
        final int ry = (int) event.getRawY();

        // Track movements
        velocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onDown(rx, ry);
                break;
            case MotionEvent.ACTION_CANCEL:
                onUp();
                break;
            case MotionEvent.ACTION_UP:
                onUp();
                break;

            case MotionEvent.ACTION_MOVE: {
                onDrag(rx, ry);
                break;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            // Becoming visible reruns the configuration handling with a null config to refresh the
            // screen size and re-dock.
            this.onConfigurationChanged(null);
        }
    }

    public void scheduleHide() {
        // Does nothing while docked, detached or with auto-hide off.
        if (autoHide && !docked && attached) {
            hideTask.schedule(this, 3000);
        }
    }

    private void cancelHide() {
        hideTask.cancel(this);
    }

    private void offsetBy(int dx, int dy, boolean alpha) {
        WindowManager.LayoutParams lp = layoutParams;

        lp.x += dx;
        lp.y += dy;
        // Alpha is set on every move: 0.3 only when the caller passes true, otherwise full
        // opacity.
        if (alpha)
            lp.alpha = 0.3f;
        else
            lp.alpha = 1f;

        if (windowManager != null)
            windowManager.updateViewLayout(this, lp);
    }

    /**
     * Duration is px / 800 * 250 ms: 400 px takes 125 ms, and a zero distance gives 0.
     */
    private int getAnimDuration(int px) {
        float px_per_second = 800f;
        float duration = ((1.0f * px) / px_per_second) * 250f;
        return (int) duration;
    }

    @Override
    public void onScrollUpdate(int x, int y, int dx, int dy) {
        // Moves by the difference between the two pairs of values, always at full opacity.
        int moveX = dx - x;
        int moveY = dy - y;

        offsetBy(moveX, moveY, false);
    }

    @Override
    public void onScrollFinished() {
        // Restarts the auto-hide timer once an animated move ends.
        scheduleHide();
    }

    public void forceDetach(WindowManager wm) {
        // Clearing windowManager first stops later position updates from reaching the window.
        windowManager = null;
        cancelHide();
        // Views with an Activity context are removed with removeViewImmediate, others with
        // removeView; failures are only logged and the state is reset anyway.
        if (getContext() instanceof Activity) {
            try {
                wm.removeViewImmediate(this);
            } catch (Exception e) {
                Logger.logTagged2("windowManager.removeViewImmediate", e.getMessage());
            }
        } else {
            try {
                wm.removeView(this);
            } catch (Exception e) {
                Logger.logTagged2("windowManager.removeView", e.getMessage());
            }
        }
        attached = false;
        docked = false;
    }

    public void removeIfAttached(WindowManager wm) {
        // windowManager is cleared even when the view was not attached; removal exceptions are not
        // caught here.
        windowManager = null;
        if (attached) {
            cancelHide();

            if (getContext() instanceof Activity) {
                wm.removeViewImmediate(this);
            } else {
                wm.removeView(this);
            }

            attached = false;
            docked = false;
        }
    }

    /**
     * attached becomes true only when addView succeeds. The error is only logged.
     */
    public void addToWindow(WindowManager wm) {
        // Stored before the add, so position updates go to the window manager from here on.
        windowManager = wm;
        if (!attached) {
            try {
                wm.addView(this, layoutParams);
                attached = true;
            } catch (Exception e) {
                Logger.logTagged2("windowManager.addView", e.getMessage());
            }
        }
    }
}
