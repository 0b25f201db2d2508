/*
 * Callback interface for a single action that takes no arguments and returns nothing.
 */
package com.cyvalio.sdk.core.callback;

/**
 * 通用无参无返回值的行为
 */
public interface ActionCallback {
    void execute();
}
