/*
 * Spaces and draws separators between the cells of a grid RecyclerView with spanCount columns.
 * getItemOffsets splits each gap between neighbouring columns so every cell gets the same total
 * inset, and adds a bottom gap except in the last row. onDraw paints a strip under each child, and
 * a strip along its right edge for every column but the last. The separator is the theme
 * listDivider drawable, and the constructor that takes a color also creates a Paint that draws the
 * same rectangles.
 */
package com.cyvalio.sdk.core.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.cyvalio.sdk.core.util2.ScreenUtil;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Paint paint;
    private Drawable divider;
    //列数
    private int spanCount;
    // 分割线宽/高
    private int dividerSize;

    public GridItemDecoration(Context context, int spanCount) {
        this.spanCount = spanCount;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        if (divider != null) {
            dividerSize = divider.getIntrinsicHeight();
        } else {
            dividerSize = ScreenUtil.dpToPx(context, 1.0F);
        }
    }

    public GridItemDecoration(Context context, int spanCount, int dividerSize) {
        this(context, spanCount);
        this.dividerSize = dividerSize;
    }

    public GridItemDecoration(Context context, int spanCount, int dividerSize, int dividerColor) {
        this(context, spanCount);
        this.dividerSize = dividerSize;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * For GridLayoutManager the row count is childCount divided by spanCount, rounded up. For
     * example, 10 items in 3 columns give 4 rows, so position 9 (9/3+1 = 4) is in the last row and
     * position 8 is not. In a vertical staggered grid, positions at or past count - count %
     * spanCount count as last. In a horizontal one, each position that ends a span counts as last.
     * Any other layout manager never counts as last.
     */
    private boolean isLastSpan(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if (childCount % spanCount == 0) childCount = childCount / spanCount;
            else childCount = childCount / spanCount + 1;
            return (pos / spanCount + 1) == childCount;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return pos >= childCount - childCount % spanCount;
            } else {
                return (pos + 1) % spanCount == 0;
            }
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildLayoutPosition(view);
        int left, right;
        if (parent.getAdapter() != null) {
            int childCount = parent.getAdapter().getItemCount();
            boolean isLastSpan = isLastSpan(parent, itemPosition, spanCount, childCount);
            // Example with spanCount 3 and dividerSize 30: totalSize is 20 and each column step is
            // 10. That gives left/right values of 0/20, 10/10 and 20/0, so every cell loses 20 px
            // in total and every gap between columns adds up to 30.
            int totalSize = (spanCount - 1) * dividerSize / spanCount;
            left = itemPosition % spanCount * (dividerSize - totalSize);
            right = totalSize - left;
            if (isLastSpan) {
                outRect.set(left, 0, right, 0);
            } else {
                outRect.set(left, 0, right, dividerSize);
            }
        } else {
            // Without an adapter the position becomes 1-based. Cells outside the last column get
            // right and bottom space; for example, with 3 spans, position 2 becomes 3 and gets
            // bottom space only.
            itemPosition++;
            if (itemPosition % spanCount > 0) {
                outRect.set(0, 0, dividerSize, dividerSize);
            } else {
                outRect.set(0, 0, 0, dividerSize);
            }
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int pos;
        View view;
        RecyclerView.LayoutParams params;
        int left, right, top, bottom;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            view = parent.getChildAt(i);
            pos = parent.getChildLayoutPosition(view);
            // pos becomes the 1-based column, with spanCount for the last column, so pos <
            // spanCount below means any column but the last.
            pos++;
            pos = pos % spanCount;
            pos = pos == 0 ? spanCount : pos;
            params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Adding the translation makes the strips follow items while they are animated. left
            // holds right + dividerSize, so the bottom strip also covers the corner where the two
            // strips meet.
            top = view.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(view));
            bottom = top + dividerSize;
            right = view.getRight() + params.rightMargin + Math.round(ViewCompat.getTranslationX(view));
            left = right + dividerSize;
            if (divider != null) {
                divider.setBounds(view.getLeft(), top, left, bottom);
                divider.draw(c);
            }

            if (paint != null) {
                c.drawRect(view.getLeft(), top, left, bottom, paint);
            }

            if (pos < spanCount) {
                if (divider != null) {
                    divider.setBounds(right, view.getTop(), left, bottom);
                    divider.draw(c);
                }

                if (paint != null) {
                    c.drawRect(right, view.getTop(), left, bottom, paint);
                }
            }

        }
    }
}
