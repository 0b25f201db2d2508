/*
 * Holds the row container, title and icon views that ListAdapter2 finds and binds.
 */
package com.cyvalio.sdk.core.list;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemViewHolder {
    public LinearLayout container;
    public TextView title;
    public ImageView icon;
}
