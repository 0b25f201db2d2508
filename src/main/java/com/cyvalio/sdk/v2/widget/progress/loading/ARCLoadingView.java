/*
 * Draws a 270-degree arc that advances 10 degrees per frame, with an optional icon in the centre.
 * The animation runs because onDraw schedules its own next redraw every 16 ms while loading is
 * true. stopLoading ends it after the current frame, and startLoading restarts it by invalidating.
 */
package com.cyvalio.sdk.v2.widget.progress.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rotating arc around an optional centre icon.
 */
public class ARCLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private Drawable icon;
    private float iconSizeDp = 24;
    private int startAngle;
    private boolean loading = true;

    public ARCLoadingView(Context context) {
        this(context, null);
    }

    public ARCLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width is 4 dp converted to pixels.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFF6A00);
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        invalidate();
    }

    public void setIconSize(float dp) {
        this.iconSizeDp = dp;
        invalidate();
    }

    public void startLoading() {
        loading = true;
        invalidate();
    }

    public void stopLoading() {
        loading = false;
    }

    public void stopAnimation() {
        stopLoading();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by the stroke width so the arc's edge stays inside the view.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, startAngle, 270, false, paint);
        if (icon != null) {
            // Icon size in pixels, halved; for example, 24 dp at density 2 gives half = 24, which
            // makes a 48-pixel square centred on the view.
            int half = (int) (iconSizeDp * getResources().getDisplayMetrics().density / 2);
            icon.setBounds(getWidth() / 2 - half, getHeight() / 2 - half, getWidth() / 2 + half, getHeight() / 2 + half);
            icon.draw(canvas);
        }
        if (loading) {
            // The modulo keeps the angle at 0 to 350, so 36 frames make one full turn.
            startAngle = (startAngle + 10) % 360;
            postInvalidateDelayed(16);
        }
    }
}
