/*
 * A plain LinearLayout subclass that passes each of the three standard view constructors straight
 * to the superclass. It keeps no state and adds no behaviour.
 */
package com.cyvalio.sdk.v2.widget.progress.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base view of the SDK's rating and delayed-task views.
 */
public class RatingBarView extends LinearLayout {

    public RatingBarView(Context context) {
        super(context);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
