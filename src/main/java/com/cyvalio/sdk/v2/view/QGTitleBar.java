/*
 * Builds a horizontal bar of three TextViews in code: back, title and close, added in that order
 * so they lay out from left to right. The title takes all the width the two wrap-content labels
 * leave, and its text comes from the android:text attribute of the inflating XML. Back and close
 * clicks are forwarded to the listeners set through addBackListener and addCloseListener.
 */
package com.cyvalio.sdk.v2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the SDK's dialogs: a back button on the left, the title (android:text) in the
 * middle and a close button on the right.
 */
public class QGTitleBar extends LinearLayout {

    private final TextView backView;
    private final TextView titleView;
    private final TextView closeView;

    public QGTitleBar(Context context) {
        this(context, null);
    }

    public QGTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        backView = addPart(context, "返回", 0);
        titleView = addPart(context, null, 1);
        closeView = addPart(context, "关闭", 0);
        // Reads android:text from attrs; with no attrs or no text, the title is null and shows
        // empty. The TypedArray is recycled straight after the read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        a.recycle();
    }

    private TextView addPart(Context context, CharSequence text, float weight) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 0, 24, 0);
        // Zero width with weight 1 makes the title fill the remaining width, while weight-0 parts
        // wrap their label.
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, weight));
        return view;
    }

    public void addBackListener(final OnBackListener listener) {
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBack();
            }
        });
    }

    public void addCloseListener(final OnCloseListener listener) {
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
    }

    public void hideBackIcon() {
        // INVISIBLE rather than GONE keeps the label's space, so the title does not shift.
        backView.setVisibility(INVISIBLE);
    }

    public void hideCloseIcon() {
        // Same as hideBackIcon: the close label's space stays reserved.
        closeView.setVisibility(INVISIBLE);
    }

    public interface OnBackListener {
        void onBack();
    }

    public interface OnCloseListener {
        void onClose();
    }
}
