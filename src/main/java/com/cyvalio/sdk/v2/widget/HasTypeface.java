/*
 * Lets any implementing class be handed a Typeface through one setter.
 */
package com.cyvalio.sdk.v2.widget;

import android.graphics.Typeface;

public interface HasTypeface {
    void setTypeface(Typeface typeface);
}
