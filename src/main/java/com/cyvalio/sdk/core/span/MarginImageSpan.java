/*
 * Extends CenteredImageSpan to shift the image right by leftMargin and down by verticalOffset, and
 * to reserve both margins in the span width.
 */
package com.cyvalio.sdk.core.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * 图片左右两侧的间距
 */
public class MarginImageSpan extends CenteredImageSpan {
	private int leftMargin;
	private int rightMargin;
	private int verticalOffset = 0;

	public MarginImageSpan(Drawable drawable, int verticalAlignment, int leftMargin, int rightMargin) {
		super(drawable, verticalAlignment);
		this.leftMargin = leftMargin;
		this.rightMargin = rightMargin;
	}

	public MarginImageSpan(Drawable drawable, int verticalAlignment, int leftMargin, int rightMargin, int verticalOffset) {
		this(drawable, verticalAlignment, leftMargin, rightMargin);
		this.verticalOffset = verticalOffset;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		canvas.save();
		// A positive verticalOffset moves the image down; save and restore keep the shift from
		// carrying over to later text.
		canvas.translate(0, verticalOffset);
		super.draw(canvas, text, start, end, x + leftMargin, top, y, bottom, paint);
		canvas.restore();
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		if (leftMargin == 0 && rightMargin == 0) {
			return super.getSize(paint, text, start, end, fm);
		}
		// The result is dropped, but the call still lets ImageSpan adjust fm; the width comes from
		// the intrinsic size, for example 48 + 4 + 6 = 58.
		super.getSize(paint, text, start, end, fm);
		return getDrawable().getIntrinsicWidth() + leftMargin + rightMargin;
	}
}
