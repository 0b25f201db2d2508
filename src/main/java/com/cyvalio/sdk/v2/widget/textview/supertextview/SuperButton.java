/*
 * A Button subclass that only forwards the two standard constructors. Any styling comes from the
 * XML attributes that Button itself handles, and it adds no state or behaviour.
 */
package com.cyvalio.sdk.v2.widget.textview.supertextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The SDK's shape button; its look comes from the layout.
 */
public class SuperButton extends Button {

    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
