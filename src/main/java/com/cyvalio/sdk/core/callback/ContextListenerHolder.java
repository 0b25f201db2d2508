/*
 * Process-wide holder of one ContextCallback. getInstance always returns the same instance, built
 * by the nested InstanceHolder, and getListener returns whatever setListener last stored, or null
 * before any call.
 */
package com.cyvalio.sdk.core.callback;

public class ContextListenerHolder {

    private static ContextListenerHolder sInstance;

    private ContextCallback listener;

    public static ContextListenerHolder getInstance(){
        return ContextListenerHolder.InstanceHolder.instance;
    }

    public void setListener(ContextCallback listener) {
        this.listener = listener;
    }

    public ContextCallback getListener(){
        return this.listener;
    }

    public static class InstanceHolder{
        public static ContextListenerHolder instance = new ContextListenerHolder();
    }
}
