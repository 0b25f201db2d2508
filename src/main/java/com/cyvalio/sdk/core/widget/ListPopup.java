/*
 * Shows adapter items in a ListView inside an ArrowPopup. createListView builds a new list each
 * time, using the stored adapter, a fixed or wrap-content height, 5 dp spacing and the current
 * divider setting, and installs it through setContentView, which adds the arrows around it.
 * Setters return this cast to T so a subclass's calls can be chained. Methods that touch listView
 * do nothing until a list has been created.
 */
package com.cyvalio.sdk.core.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.config2.SdkEnvironment;
import com.cyvalio.sdk.core.util2.ScreenUtil;
import com.cyvalio.sdk.v2.utils.ThemeUtils;
import com.cyvalio.sdk.v2.widget.XUIWrapContentListView;

public class ListPopup<T extends ListPopup> extends ArrowPopup {

    public ListView listView;
    public ListAdapter adapter;
    /**
     * Kept so a list created later gets the same divider setting.
     */
    private boolean dividerEnabled;

    public ListPopup(Context context, ListAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    public ListPopup(Context context, int direction, ListAdapter adapter) {
        super(context, direction);
        this.adapter = adapter;
    }

    /**
     * 调用该方法则使用指定的宽高
     *
     * @param listWidth   宽
     * @param listHeight  高
     * @param itemClickEvent 列表Item点击的事件监听
     */
    public T setListSizeAndClick(int listWidth, int listHeight,
                                 final AdapterView.OnItemClickListener itemClickEvent) {

        // The listener goes on the list just built; a later createListView or setListWidth makes a
        // new list without it.
        createListView(listWidth, listHeight);
        listView.setOnItemClickListener(itemClickEvent);
        return (T) this;
    }

    public T setDividerEnabled(boolean dividerEnabled) {
        this.dividerEnabled = dividerEnabled;
        // Before any list exists the flag is only stored, and createListView applies it.
        if (listView != null) {
            applyDivider(listView);
        }
        return (T) this;
    }

    private void applyDivider(ListView listView) {
        if (dividerEnabled) {
            int color = ThemeUtils.getColorAttr(getContext(), ResourceUtils.getResId(getContext(), "R.attr.mqaw_config_color_separator_light"));
            listView.setDivider(new ColorDrawable(color));
            // Tablets get a 1 dp divider and other devices 0.5 dp, converted to pixels.
            if (SdkEnvironment.isTablet()) {
                listView.setDividerHeight(ScreenUtil.dpToPx(getContext(), 1));
            } else {
                listView.setDividerHeight(ScreenUtil.dpToPx(getContext(), 0.5f));
            }
        } else {
            // A null divider removes the line between items.
            listView.setDivider(null);
        }
    }

    public T setDivider(Drawable divider) {
        if (listView != null) {
            // Unlike the enabled flag, this drawable is not stored, so a list created later won't
            // have it.
            listView.setDivider(divider);
        }
        return (T) this;
    }

    public T createListView(int listWidth, int listHeight) {
        // 5 dp is used both as the top and bottom margin and as the left and right padding.
        int listVerticalPadding = ScreenUtil.dpToPx(getContext(), 5);
        // A listHeight of 0 means wrap content. Any other value is a fixed height and is also
        // passed to the list itself.
        if (listHeight != 0) {
            listView = new XUIWrapContentListView(getContext(), listHeight);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(listWidth, listHeight);
            params.setMargins(0, listVerticalPadding, 0, listVerticalPadding);
            listView.setLayoutParams(params);
        } else {
            listView = new XUIWrapContentListView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(listWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, listVerticalPadding, 0, listVerticalPadding);
            listView.setLayoutParams(params);
        }
        listView.setPadding(listVerticalPadding, 0, listVerticalPadding, 0);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        applyDivider(listView);
        setContentView(listView);
        return (T) this;
    }

    public T setListWidth(int listWidth) {
        // Rebuilds the list at wrap-content height, so a previous list's click listener, divider
        // drawable and divider height are not carried over.
        return createListView(listWidth, 0);
    }

    public T setDividerHeight(int dividerHeight) {
        if (listView != null) {
            listView.setDividerHeight(dividerHeight);
        }
        return (T) this;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public ListView getListView() {
        return listView;
    }
}
