/*
 * Contract for an overlay that attaches to a Context and has a width and height that can be set
 * and read.
 */
package com.cyvalio.sdk.core.window;

import android.content.Context;

public interface OverlayHost {

    public abstract void attachTo(Context context);
    public abstract void setSize(int width, int height) ;
    public abstract int[] getSize();
}
