/*
 * Separates the items of a linear RecyclerView with either a drawable or a filled rectangle in a
 * chosen color. getItemOffsets reserves dividerSize pixels after every item: below it in a
 * vertical list, to its right in a horizontal one. onDraw paints into that space for each visible
 * child except the last. The divider starts as the theme's listDivider drawable. The constructors
 * that take a color also create a Paint, and its rectangle is drawn over any drawable.
 */
package com.cyvalio.sdk.core.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalio.sdk.core.util2.ScreenUtil;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Paint paint;
    private Drawable divider;
    // 分割线宽/高
    private int dividerSize;
    // 列表方向
    private int orientation;
    /**
     * Inset in pixels taken off both ends of each divider, across the list's width or height.
     */
    private int offset;


    /**
     * Any orientation other than the two LinearLayoutManager constants is rejected. The size
     * defaults to the theme divider's intrinsic height, or to 1dp in pixels when the theme has no
     * divider.
     */
    public DividerItemDecoration(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        if (divider != null) {
            dividerSize = divider.getIntrinsicHeight();
        } else {
            dividerSize = ScreenUtil.dpToPx(context, 1.0F);
        }
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize) {
        this(context, orientation);
        this.dividerSize = dividerSize;
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        this(context, orientation);
        this.dividerSize = dividerSize;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor, int offset) {
        this(context, orientation);
        this.dividerSize = dividerSize;
        this.offset = offset;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Replaces the drawable and takes its intrinsic height as the new size, for either
     * orientation.
     */
    public DividerItemDecoration setDivider(Drawable divider) {
        this.divider = divider;
        this.dividerSize = divider.getIntrinsicHeight();
        return this;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets this space, including the last one; only the drawing step skips the last
        // visible child.
        if (orientation == LinearLayoutManager.VERTICAL)
            outRect.set(0, 0, 0, dividerSize);
        else
            outRect.set(0, 0, dividerSize, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL)
            drawVertical(c, parent);
        else
            drawHorizontal(c, parent);
    }


    // 绘制横向 item 分割线
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop() + offset;
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom() - offset;

        final int childCount = parent.getChildCount();
        // Stopping at childCount - 1 leaves no line after the last visible child.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors drawVertical: the strip starts past the child's right margin and spans the
            // parent's padded height minus offset.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    // 绘制纵向 item 分割线
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        // Example: a width of 1080, padding of 20 on each side and an offset of 16 give a line
        // from x=36 to x=1044.
        final int left = parent.getPaddingLeft() + offset;
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight() - offset;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts right below the child's bottom margin and fills the space that
            // getItemOffsets reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }

            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

}
