/*
 * Process-wide holder of one TextListener, built like ContextListenerHolder. getInstance returns
 * the single instance from the nested InstanceHolder, and getListener returns the last setListener
 * value, or null before any call.
 */
package com.cyvalio.sdk.core.callback;

public class TextListenerHolder {

    private static TextListenerHolder sInstance;

    private TextListener listener;

    public static TextListenerHolder getInstance(){
        return TextListenerHolder.InstanceHolder.instance;
    }

    public void setListener(TextListener listener) {
        this.listener = listener;
    }

    public TextListener getListener(){
        return this.listener;
    }

    public static class InstanceHolder{
        public static TextListenerHolder instance = new TextListenerHolder();
    }

}
