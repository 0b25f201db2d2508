/*
 * A ListView that sizes to its rows but never grows taller than a pixel cap. The cap comes from
 * the wclv_max_height layout attribute, a constructor argument or setMaxHeight, and onMeasure puts
 * it in place of the parent's height constraint.
 */
package com.cyvalio.sdk.v2.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

public class XUIWrapContentListView extends ListView {
    /**
     * Default cap: shifting right by two leaves the value small enough to fit the size bits of a
     * MeasureSpec, whose top two bits hold the mode.
     */
    private int mMaxHeight = Integer.MAX_VALUE >> 2;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST makes ListView measure its rows up to the cap, and the parent's own height spec
        // is ignored.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST));
    }

    public void setMaxHeight(int maxHeight) {
        if (mMaxHeight != maxHeight) {
            mMaxHeight = maxHeight;
            requestLayout();
        }
    }

    public XUIWrapContentListView(Context context) {
        super(context);
    }
    public XUIWrapContentListView(Context context,int maxHeight) {
        super(context);
        this.mMaxHeight = maxHeight;
    }
    public XUIWrapContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public XUIWrapContentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        int[] XUIWrapContentListView = {
                getResources().getIdentifier("wclv_max_height", "attr", getContext().getPackageName()),
        };

        // Searching a one-element array for its own entry always yields index 0, the slot read
        // below.
        int wclv_max_height = Arrays.binarySearch(XUIWrapContentListView,
                getResources().getIdentifier("wclv_max_height", "attr", getContext().getPackageName()));
        TypedArray a = getContext().obtainStyledAttributes(attrs, XUIWrapContentListView);
        if (a != null) {
            // If the attribute is absent, the current cap is kept.
            mMaxHeight = a.getDimensionPixelSize(wclv_max_height, mMaxHeight);
            a.recycle();
        }
    }

}
