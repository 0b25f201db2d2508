/*
 * Holds one state-page action: a code, message, button text, retry flag and click listener. Each
 * setter returns this, so an action is built in a single chained expression. Every field starts at
 * its Java default (0, null or false) until its setter is called.
 */
package com.cyvalio.sdk.core.state2;

import android.view.View;

import java.io.Serializable;

/**
 * State 行为
 */
public class StateAction implements Serializable {

    /**
     * 行为码
     */
    private int code;

    /**
     * 文案
     */
    private String message;

    /**
     * 按钮文字
     */
    private String buttonText;

    /**
     * 是否可以重试
     */
    private boolean retryable;

    /**
     * 点击事件监听
     */
    private View.OnClickListener clickListener;

    public StateAction setCode(int code) {
        this.code = code;
        return this;
    }

    public StateAction setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Returns 0 when setCode was never called.
     */
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isRetryable() {
        return retryable;
    }

    /**
     * Takes no argument. retryable starts false and this can only switch it to true; nothing
     * switches it back.
     */
    public StateAction setRetryable() {
        this.retryable = true;
        return this;
    }

    public StateAction setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    /**
     * Null until setClickListener is called.
     */
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public StateAction setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public String getButtonText() {
        return buttonText;
    }
}
