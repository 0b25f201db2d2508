/*
 * Every child stays laid out at its final spot on the arc, and the in-between states are drawn
 * with translation and alpha alone, so an animation frame never needs a layout pass. setArc and
 * setChildSize change the geometry, toggle and setExpand move the single progress value, and
 * anchor and itemCentre derive every position from the current size, position and arc. At most one
 * ValueAnimator is live, and it is held in animator.
 */
package com.cyvalio.sdk.core.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyvalio.sdk.floatball.menu.FloatMenuView;

/**
 * Lays its children out on an arc around the anchor the position names (1..9, FloatMenuView's
 * POSITION_* grid) and moves them out from the anchor on expand and back on collapse. Angles are
 * degrees clockwise from the right. When an animated collapse ends, the hosting FloatMenuView is
 * told to collapse, which closes the menu window and shows the ball again.
 */
public class ExpandableMenuView extends ViewGroup {
    private int childSize;
    private float fromDegrees = 0;
    private float toDegrees = 360;
    /**
     * Anchor cell of the 3×3 grid, running from 1 at top left to 9 at bottom right; the default 5
     * is the centre.
     */
    private int position = 5;
    private boolean expanded;
    private boolean moving;
    /**
     * 0 = all items at the anchor, 1 = all items on the arc.
     */
    private float progress;
    private ValueAnimator animator;

    public ExpandableMenuView(Context context) {
        super(context);
    }

    public void setChildSize(int childSize) {
        this.childSize = childSize;
        requestLayout();
    }

    public void setArc(float fromDegrees, float toDegrees, int position) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.position = position;
        requestLayout();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isMoving() {
        return moving;
    }

    /**
     * Sets the state at once, without animation or notice.
     */
    public void setExpand(boolean expand) {
        stopAnimator();
        expanded = expand;
        moving = false;
        apply(expand ? 1f : 0f);
    }

    /**
     * Switches between expanded and collapsed over durationMs; 0 switches at once.
     */
    public void toggle(int position, int durationMs) {
        this.position = position;
        stopAnimator();
        expanded = !expanded;
        final float target = expanded ? 1f : 0f;
        // With no duration nothing animates and no end handler runs, so a collapse done this way
        // never calls FloatMenuView.collapse.
        if (durationMs <= 0) {
            moving = false;
            requestLayout();
            apply(target);
            return;
        }
        moving = true;
        requestLayout();
        // Starts from the current progress, not from the opposite end, so a reversal mid-way
        // continues smoothly: collapsing at 0.6 runs from 0.6 to 0.
        final ValueAnimator anim = ValueAnimator.ofFloat(progress, target);
        anim.setDuration(durationMs);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                apply((Float) a.getAnimatedValue());
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // cancel still delivers onAnimationEnd. Because stopAnimator clears the field
                // first, a replaced animator returns here instead of overwriting the newer state.
                if (animator != anim) return;
                animator = null;
                moving = false;
                apply(target);
                // Only a completed collapse hands over to the parent, and only while the view is
                // attached inside a FloatMenuView; a finished expand stays quiet.
                if (!expanded && isAttachedToWindow() && getParent() instanceof FloatMenuView) {
                    ((FloatMenuView) getParent()).collapse();
                }
            }
        });
        animator = anim;
        anim.start();
    }

    private void stopAnimator() {
        if (animator != null) {
            ValueAnimator a = animator;
            animator = null;
            a.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child is measured at exactly childSize by childSize, whatever size it asks for.
        int spec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int[] c = itemCentre(i);
            // The halves use integer division: an odd childSize such as 41 gives a 40-pixel box,
            // from the centre minus 20 to the centre plus 20.
            getChildAt(i).layout(c[0] - childSize / 2, c[1] - childSize / 2, c[0] + childSize / 2, c[1] + childSize / 2);
        }
        // A new geometry moves the arc spots, so the translations are recomputed here from the
        // current progress.
        apply(progress);
    }

    private void apply(float p) {
        progress = p;
        int[] anchor = anchor();
        for (int i = 0; i < getChildCount(); i++) {
            int[] c = itemCentre(i);
            View child = getChildAt(i);
            // The offset shrinks linearly. With the anchor at x 20, an item centred at x 120 and p
            // at 0.25, translationX is -100 × 0.75 = -75, so the item shows at x 45.
            child.setTranslationX((anchor[0] - c[0]) * (1 - p));
            child.setTranslationY((anchor[1] - c[1]) * (1 - p));
            child.setAlpha(p);
        }
    }

    /**
     * The ball's centre inside this view: column and row from the position grid.
     */
    private int[] anchor() {
        int w = getWidth(), h = getHeight(), half = childSize / 2;
        // For position 6, col is 5 % 3 = 2 and row is 5 / 3 = 1, so the anchor sits half a child
        // in from the right edge, at mid-height.
        int col = (position - 1) % 3, row = (position - 1) / 3;
        int x = col == 0 ? half : col == 1 ? w / 2 : w - half;
        int y = row == 0 ? half : row == 1 ? h / 2 : h - half;
        return new int[]{x, y};
    }

    private int[] itemCentre(int index) {
        int[] anchor = anchor();
        int count = getChildCount();
        float sweep = toDegrees - fromDegrees;
        // A full circle spreads the items over count slots, an arc over count - 1 gaps.
        int gaps = Math.abs(sweep) >= 360 ? count : Math.max(count - 1, 1);
        // From 0 to 360 with 4 items the angles are 0, 90, 180 and 270; from 0 to 90 with 3 items
        // they are 0, 45 and 90; a single item sits mid-sweep.
        double deg = count == 1 ? fromDegrees + sweep / 2 : fromDegrees + sweep * index / gaps;
        // Half the shorter side less one child: a 300-pixel square with 60-pixel items gives 120,
        // measured from the anchor rather than from the view's centre.
        int radius = (Math.min(getWidth(), getHeight()) - childSize) / 2;
        double rad = Math.toRadians(deg);
        return new int[]{anchor[0] + (int) Math.round(radius * Math.cos(rad)), anchor[1] + (int) Math.round(radius * Math.sin(rad))};
    }
}
