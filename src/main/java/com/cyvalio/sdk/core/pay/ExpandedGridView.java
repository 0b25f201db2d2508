/*
 * Lets a GridView sit inside a ScrollView by measuring it at full content height, so every row
 * shows and the outer view does the scrolling.
 */
package com.cyvalio.sdk.core.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 处理GridView和ScrollView嵌套的Grid
 */

public class ExpandedGridView extends GridView {

    public ExpandedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandedGridView(Context context) {
        super(context);
    }


    /**
     * 设置不滚动
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by two keeps the size clear of the two high bits MeasureSpec uses for the mode,
        // while leaving it large enough to hold every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
