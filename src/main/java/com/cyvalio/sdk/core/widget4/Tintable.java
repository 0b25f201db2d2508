/*
 * Contract for tinting with one colour or a state colour list, plus the blend mode used to apply
 * the tint.
 */
package com.cyvalio.sdk.core.widget4;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface Tintable {
    void setTint(int tintColor);

    void setTintList(ColorStateList tint);

    void setTintMode(PorterDuff.Mode tintMode);
}
