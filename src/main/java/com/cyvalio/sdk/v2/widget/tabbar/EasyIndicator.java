/*
 * Builds a horizontal row of equal-width text tabs from an array of titles and keeps exactly one
 * tab selected. The first tab is selected when the row is built, and after that whichever tab was
 * clicked. A click updates the selection across all children before it tells the optional listener
 * the tab's title and index.
 */
package com.cyvalio.sdk.v2.widget.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles; the selected one is marked, and a click tells the listener.
 */
public class EasyIndicator extends LinearLayout {

    private OnTabClickListener onTabClickListener;

    public EasyIndicator(Context context) {
        this(context, null);
    }

    public EasyIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabTitles(String[] titles) {
        // Rebuilding drops the old tabs, so the selection goes back to the first tab. An empty
        // array leaves the row empty, and a null array throws.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // Each click handler captures its own copy of the index, because the loop variable
            // changes on every pass.
            final int position = i;
            final TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSelected(i == 0);
            tab.setOnClickListener(v -> {
                for (int j = 0; j < getChildCount(); j++) {
                    getChildAt(j).setSelected(j == position);
                }
                // The listener field is read at click time, so a listener set after the tabs are
                // built still hears clicks. With no listener set, a click only changes the
                // selection.
                if (onTabClickListener != null) {
                    onTabClickListener.onTabClick(tab.getText().toString(), position);
                }
            });
            // Width 0 with weight 1 splits the row evenly; with three titles, each tab gets a
            // third of the width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    public interface OnTabClickListener {
        void onTabClick(String title, int position);
    }
}
