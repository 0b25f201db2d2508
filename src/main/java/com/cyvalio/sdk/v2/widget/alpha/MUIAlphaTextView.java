/*
 * An AppCompatTextView whose enabled and pressed state changes are forwarded to a lazily created
 * DefaultAlphaViewHelper. setChangeAlphaWhenDisable and setChangeAlphaWhenPress configure that
 * same helper, and each override updates the superclass before notifying it.
 */
package com.cyvalio.sdk.v2.widget.alpha;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyvalio.sdk.v2.view.IAlphaViewHelper;
import com.cyvalio.sdk.core.x2.DefaultAlphaViewHelper;

public class MUIAlphaTextView extends AppCompatTextView {
    private IAlphaViewHelper alphaViewHelper;

    public MUIAlphaTextView(Context context) {
        super(context);
    }

    public MUIAlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MUIAlphaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The helper is created on the first call and reused afterwards, so settings made through the
     * setters apply to later state changes.
     */
    private IAlphaViewHelper getAlphaViewHelper() {
        if (alphaViewHelper == null) {
            alphaViewHelper = new DefaultAlphaViewHelper(this);
        }
        return alphaViewHelper;
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisabled) {
        getAlphaViewHelper().setChangeAlphaWhenDisable(changeAlphaWhenDisabled);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        getAlphaViewHelper().setChangeAlphaWhenPress(changeAlphaWhenPress);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The superclass records the enabled flag first, then the helper reacts to the value
        // passed in.
        super.setEnabled(enabled);
        getAlphaViewHelper().onEnabledChanged(this, enabled);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        getAlphaViewHelper().onPressedChanged(this, pressed);
    }
}
