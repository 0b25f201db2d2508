/*
 * Adds to ImageSpan a centered drawing mode chosen by ALIGN_CENTER, and a width taken from
 * drawable bounds or scaled from one character's width; other alignments draw as ImageSpan does.
 */
package com.cyvalio.sdk.core.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中的ImageSpan
 */
public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    private int width;
    public static final int ALIGN_CENTER = -100;

    public CenteredImageSpan(Drawable b, int verticalAlignment, float scale) {
        this(b, verticalAlignment);
        // A negative scale keeps the field's -1 default, which is set before this body runs; zero
        // is stored but never used by getSize.
        if (scale >= 0.0f) {
            this.scale = scale;
        }
    }

    private float scale = -1.0f;
    private boolean useDrawableBounds = false;

    public void setUseDrawableBounds(boolean useDrawableBounds) {
        this.useDrawableBounds = useDrawableBounds;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        if (mVerticalAlignment == ALIGN_CENTER) {
            Drawable b = getDrawable();
            canvas.save();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centers the image in the band from fm.top to fm.bottom about the baseline y: with
            // y=40, top=-30, bottom=8 and a 20-pixel image, (38-20)/2=9 gives transY=19.
            int transY = (y + fm.top + (fm.bottom - fm.top - (b.getBounds().bottom - b.getBounds().top)) / 2);
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (useDrawableBounds) {
            // Uses the right edge as the width, and fm is left as given because only super.getSize
            // adjusts it.
            width = getDrawable().getBounds().right;
        } else {
            width = super.getSize(paint, text, start, end, fm);
        }
        // a positive scale sizes the span relative to the width of one CJK character
        if (scale > 0.0f) {
            width = (int) (paint.measureText("子") * scale);
        }
        return width;
    }
}
