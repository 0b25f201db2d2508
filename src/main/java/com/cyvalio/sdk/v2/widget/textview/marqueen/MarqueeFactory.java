/*
 * An abstract factory that turns one data item of type E into a view of type T. Subclasses
 * implement createItemView and can use the stored context to build their views.
 */
package com.cyvalio.sdk.v2.widget.textview.marqueen;

import android.content.Context;
import android.view.View;

/**
 * Makes the item view a marquee shows for one data item.
 */
public abstract class MarqueeFactory<T extends View, E> {

    protected Context context;

    public MarqueeFactory(Context context) {
        this.context = context;
    }

    public abstract T createItemView(E data);
}
