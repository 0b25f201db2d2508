/*
 * Adapts the SDK's own listener interfaces onto MqawEditText's setTextWatcher and
 * setFocusListener. Callers then implement only afterTextChanged and a focus callback that takes a
 * boolean. Each method builds a platform listener around the caller's one and hands it to the
 * matching MqawEditText setter.
 */
package com.cyvalio.sdk.v2.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.cyvalio.sdk.basecommon.mui.view.MqawEditText;

/**
 * MqawEditText with the listener forms the SDK's forms use: text changes and focus changes.
 */
public class QGEditText extends MqawEditText {

    public QGEditText(Context context) {
        super(context);
    }

    public QGEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTextChangedListener(final TextChangedListener listener) {
        // beforeTextChanged is dropped; the other two calls are forwarded with their arguments
        // unchanged.
        setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.afterTextChanged(s);
            }
        });
    }

    public void addFocusChangeListener(final OnFocusChangeListener listener) {
        setFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The view argument is dropped, so the listener only learns whether focus was
                // gained or lost.
                listener.onFocusChange(hasFocus);
            }
        });
    }

    public interface TextChangedListener {
        void afterTextChanged(Editable editable);

        /**
         * Empty by default, so callers that only need the final text implement afterTextChanged
         * alone.
         */
        default void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    public interface OnFocusChangeListener {
        void onFocusChange(boolean focus);
    }
}
