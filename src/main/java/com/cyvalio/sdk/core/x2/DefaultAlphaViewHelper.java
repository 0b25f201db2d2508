/*
 * Implements IAlphaViewHelper by setting the target view's alpha when press or enable changes are
 * reported to it. Both dim levels are read from the theme once, when the helper is constructed, so
 * later theme changes are not picked up.
 */
package com.cyvalio.sdk.core.x2;

import android.view.View;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.v2.utils.ThemeUtils;
import com.cyvalio.sdk.v2.view.IAlphaViewHelper;

/**
 * Dims its view while pressed or disabled, to the theme's mqaw_alpha_pressed and
 * mqaw_alpha_disabled (0.5 when the theme has none).
 */
public class DefaultAlphaViewHelper implements IAlphaViewHelper {

    private final View target;
    private final float pressedAlpha;
    private final float disabledAlpha;
    private boolean changeAlphaWhenPress = true;
    private boolean changeAlphaWhenDisable = true;

    public DefaultAlphaViewHelper(View target) {
        this.target = target;
        this.pressedAlpha = ThemeUtils.getFloatAttrWithDefault(target.getContext(), ResUtil.getAttrId(target.getContext(), "mqaw_alpha_pressed"), 0.5f);
        this.disabledAlpha = ThemeUtils.getFloatAttrWithDefault(target.getContext(), ResUtil.getAttrId(target.getContext(), "mqaw_alpha_disabled"), 0.5f);
    }

    @Override
    public void onPressedChanged(View view, boolean pressed) {
        // While the view is disabled, press changes are ignored, so the disabled alpha stays in
        // place.
        if (view.isEnabled()) {
            // Only a clickable view dims on press. Releasing it, or pressing a view that is not
            // clickable, restores 1: with pressedAlpha 0.5 the view shows 0.5 while held and 1
            // after release.
            target.setAlpha(changeAlphaWhenPress && pressed && view.isClickable() ? pressedAlpha : 1f);
        }
    }

    @Override
    public void onEnabledChanged(View view, boolean enabled) {
        // Enabling the view always resets alpha to 1, even if it is still pressed.
        target.setAlpha(changeAlphaWhenDisable && !enabled ? disabledAlpha : 1f);
    }

    @Override
    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        this.changeAlphaWhenPress = changeAlphaWhenPress;
    }

    @Override
    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        this.changeAlphaWhenDisable = changeAlphaWhenDisable;
        // Applies the new setting at once rather than waiting for the next enable change.
        // setChangeAlphaWhenPress has no such refresh and takes effect on the next press event.
        onEnabledChanged(target, target.isEnabled());
    }
}
