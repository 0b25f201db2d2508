/*
 * Lets a view report pressed and enabled changes to a helper, with separate switches for alpha
 * changes.
 */
package com.cyvalio.sdk.v2.view;

import android.view.View;

/**
 * 状态变化接口
 */

public interface IAlphaViewHelper {

    void onPressedChanged(View view, boolean pressed);

    void onEnabledChanged(View view, boolean enabled);

    void setChangeAlphaWhenPress(boolean changeAlphaWhenPress);

    void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable);
}
