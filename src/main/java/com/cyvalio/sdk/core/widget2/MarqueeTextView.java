/*
 * Text view whose constructors turn on marquee ellipsizing and which reports focus so the
 * scrolling runs without real focus.
 */
package com.cyvalio.sdk.core.widget2;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Marquee TextView that always reports itself as focused
 */
public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
        // Each constructor sets the marquee mode, so views created in code and from XML behave the
        // same way.
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    /**
     * TextView starts its marquee only when the view is focused or selected, so returning true
     * here lets it scroll while another view holds input focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

}
