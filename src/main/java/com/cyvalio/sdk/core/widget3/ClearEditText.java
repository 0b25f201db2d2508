/*
 * Edit text that keeps a clear icon in its end compound-drawable slot. The icon shows while the
 * field has text and either has focus or is being typed into; a touch released over it empties the
 * field. The icon comes from the cet_clearIcon attribute, else from an existing end drawable, else
 * from a default resource. Every setText hides it again. The class also provides a horizontal
 * shake animation.
 */
package com.cyvalio.sdk.core.widget3;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.util2.ScreenUtil;

import java.util.Arrays;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable clearIcon;
    private int clearIconSize;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // The default style attribute is looked up by resource name at runtime.
        this(context, attrs, ResourceUtils.getResId(context, "R.attr.ClearEditTextStyle"));
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // This field is the extra touch margin around the icon used by isInClearIconArea; it
        // defaults to 20dp, and setTouchSlop overrides it.
        clearIconSize = ScreenUtil.dpToPx(context, 20.0F);
        int[] attrsIds = new int[]{
                context.getResources().getIdentifier("cet_clearIcon", "attr", context.getPackageName()),
                context.getResources().getIdentifier("cet_clearIconSize", "attr", context.getPackageName()),
        };
        int clearIconIndex = Arrays.binarySearch(attrsIds, context.getResources().getIdentifier("cet_clearIcon", "attr", context.getPackageName()));
        int clearIconSizeIndex = Arrays.binarySearch(attrsIds, context.getResources().getIdentifier("cet_clearIconSize", "attr", context.getPackageName()));
        TypedArray a = context.obtainStyledAttributes(attrs, attrsIds);
        clearIcon = ResourceUtils.getDrawableFromAttrs(getContext(), a, clearIconIndex);
        // This local variable shadows the field. cet_clearIconSize sets only the icon's square
        // bounds and leaves the touch margin at 20dp.
        int clearIconSize = a.getDimensionPixelSize(clearIconSizeIndex, 0);
        a.recycle();
        if (clearIcon == null) {
            // Index 2 of the relative compound drawables is the end slot, so an end drawable set
            // in the layout becomes the clear icon.
            clearIcon = getCompoundDrawablesRelative()[2];
            if (clearIcon == null) {
                clearIcon = ResourceUtils.getDrawable(context, ResourceUtils.getResId(context, "R.drawable.mqaw_ic_default_clear_btn"));
            }
        }
        if (clearIconSize != 0) {
            clearIcon.setBounds(0, 0, clearIconSize, clearIconSize);
        } else {
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        // The icon stays hidden until a focus or text change shows it. The listeners are
        // registered only after clearIcon exists, so their callbacks have an icon to set.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public ClearEditText setTouchSlop(int touchSlop) {
        this.clearIconSize = touchSlop;
        return this;
    }


    /**
     * Moves the view 10 px along X and back, repeated counts times by CycleInterpolator over 1000
     * ms; shake's 5 cycles give one swing every 200 ms.
     */
    public static Animation createShakeAnimation(int counts) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }


    public void shake() {
        setAnimation(createShakeAnimation(5));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText() != null && getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the icon whenever the text is non-empty, whether or not the field has focus.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The end slot holds a drawable only while the icon is visible, so a hidden icon cannot be
        // tapped. The event reaches super either way.
        if (getCompoundDrawablesRelative()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                boolean touchable = isInClearIconArea(event);
                if (touchable) {
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean isInClearIconArea(MotionEvent event) {
        boolean isInnerWidth;
        // Only the X position is checked; the zone covers the icon's intrinsic width plus
        // clearIconSize on both sides. Example, LTR: width 300, right padding 10, icon width 40
        // and margin 60 give a zone from 190 to 350, so a release anywhere in it clears the text.
        if (isRtl()) {
            isInnerWidth = (event.getX() > getPaddingLeft() - clearIconSize) &&
                    (event.getX() < getPaddingLeft() + clearIcon.getIntrinsicWidth() + clearIconSize);
        } else {
            isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth() - clearIconSize)) &&
                    (event.getX() < ((getWidth() - getPaddingRight()) + clearIconSize));
        }
        return isInnerWidth;
    }

    private boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The start, top and bottom drawables are kept; only the end slot is replaced.
        setCompoundDrawablesRelative(getCompoundDrawablesRelative()[0],
                getCompoundDrawablesRelative()[1],
                right,
                getCompoundDrawablesRelative()[3]);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // super.setText triggers onTextChanged, which may show the icon. Hiding it afterwards
        // leaves the icon hidden after every setText, including the clear tap's setText("").
        super.setText(text, type);
        setClearIconVisible(false);
    }

}
