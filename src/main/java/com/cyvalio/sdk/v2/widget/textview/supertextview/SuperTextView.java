/*
 * Lays out one horizontal row of five child views, all created in the constructor: left icon, left
 * text, right text, right icon and switch, in that order. Only the left text takes spare width,
 * which pushes the other views to the right edge. The icons and the switch start hidden, and each
 * setter reveals its own part. Every setter returns this, so calls can be chained.
 */
package com.cyvalio.sdk.v2.widget.textview.supertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A settings row: left icon and text (android:text), right text and icon, and a switch that
 * appears once it is given a state or a listener.
 */
public class SuperTextView extends LinearLayout {

    private final ImageView leftIcon;
    private final TextView leftText;
    private final TextView rightText;
    private final ImageView rightIcon;
    private final Switch rightSwitch;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The order of the add calls fixes the order on screen. A weight of 1 makes the left text
        // fill the space between the left icon and the right-hand views.
        leftIcon = add(new ImageView(context), 0);
        leftText = add(new TextView(context), 1);
        rightText = add(new TextView(context), 0);
        rightIcon = add(new ImageView(context), 0);
        rightSwitch = add(new Switch(context), 0);
        leftIcon.setVisibility(GONE);
        rightIcon.setVisibility(GONE);
        rightSwitch.setVisibility(GONE);
        // Only android:text is read from the XML attributes. If it is absent, getText returns null
        // and the left text stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        leftText.setText(a.getText(0));
        // Recycling hands the TypedArray back to the framework, so it must come after the read.
        a.recycle();
    }

    private <T extends View> T add(T view, float weight) {
        // A view with weight above zero gets width 0, so LinearLayout hands it the leftover space.
        // A view with weight 0 wraps its content.
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public SuperTextView setLeftText(CharSequence text) {
        leftText.setText(text);
        return this;
    }

    public SuperTextView setRightText(CharSequence text) {
        rightText.setText(text);
        return this;
    }

    public SuperTextView setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
        leftIcon.setVisibility(VISIBLE);
        return this;
    }

    public SuperTextView setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
        rightIcon.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Setting a state alone is enough to make the switch appear. If the state changes, a listener
     * set earlier hears the change.
     */
    public SuperTextView setSwitchIsChecked(boolean checked) {
        rightSwitch.setVisibility(VISIBLE);
        rightSwitch.setChecked(checked);
        return this;
    }

    public SuperTextView setSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        rightSwitch.setVisibility(VISIBLE);
        rightSwitch.setOnCheckedChangeListener(listener);
        return this;
    }
}
