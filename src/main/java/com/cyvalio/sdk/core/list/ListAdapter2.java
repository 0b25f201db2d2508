/*
 * Adapter for rows of ListItem, built on BaseListAdapter. createViewHolder finds the container,
 * title and icon views in the simple item layout, and bindView fills them from each item. A start
 * padding in pixels, set by the padding setters, decides row alignment when holders are created.
 * createFromList and createFromArray wrap plain strings as items without icons.
 */
package com.cyvalio.sdk.core.list;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.adapter.BaseListAdapter;
import com.cyvalio.sdk.core.util2.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows show a title and an optional icon, using the
 * mqaw_adapter_listview_simple_item layout.
 */
public class ListAdapter2 extends BaseListAdapter<ListItem, ItemViewHolder> {
    /**
     * Start padding in pixels. 0 means rows are centered; any other value indents them and centers
     * them only vertically.
     */
    private int padding;

    public ListAdapter2(Context context, List<ListItem> items){
        super(context, items);
    }

    public ListAdapter2(Context context, ListItem[] items) {
        super(context, items);
    }

    public ListAdapter2(Context context){
        super(context);
    }

    /**
     * 根据 ListItem 里的文本和图标更新 UI。
     */
    @Override
    public void bindView(ItemViewHolder holder, ListItem item, int position) {
        holder.title.setText(item.getText());
        // A null icon hides the view with GONE, so it takes no space beside the title.
        if(item.getIcon() != null){
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(item.getIcon());
        }
        else{
            holder.icon.setVisibility(View.GONE);
        }
    }

    /**
     * 返回 mqaw_adapter_listview_simple_item 的 layoutId。
     */
    @Override
    public int getLayoutId() {
        return ResourceUtils.getResId(getContext(), "R.layout.mqaw_adapter_listview_simple_item");
    }

    /**
     * 从条目 View 创建 holder，有内边距时左侧缩进并垂直居中，否则居中。
     */
    @Override
    public ItemViewHolder createViewHolder(View view) {
        ItemViewHolder holder = new ItemViewHolder();
        // Each view id is resolved by name through ResourceUtils.getResId, and the casts expect
        // the layout to use these view types.
        holder.container = (LinearLayout) view.findViewById(ResourceUtils.getResId(getContext(), "R.id.mqaw_ll_content"));
        holder.title = (TextView) view.findViewById(ResourceUtils.getResId(getContext(), "R.id.mqaw_tv_title"));
        holder.icon = (ImageView) view.findViewById(ResourceUtils.getResId(getContext(), "R.id.mqaw_iv_icon"));
        // padding is read only here, so a setPadding call affects holders created after it, not
        // ones built before.
        if(padding != 0){
            // setPaddingRelative puts the indent on the start side, which is the right side in
            // right-to-left layouts.
            holder.container.setPaddingRelative(padding, 0, 0, 0);
            holder.container.setGravity(Gravity.CENTER_VERTICAL);
        }
        else{
            holder.container.setGravity(Gravity.CENTER);
        }
        return holder;
    }

    public static ListAdapter2 createFromList(Context context, List<String> list){
        // Null or empty input gives an adapter from the no-list constructor; for example,
        // ["A","B"] gives two items with null icons.
        if(list == null || list.size() <= 0){
            return new ListAdapter2(context);
        }
        List<ListItem> items = new ArrayList<>();
        for(int i = 0; i < list.size(); i++){
            items.add(new ListItem(list.get(i)));
        }
        return new ListAdapter2(context, items);
    }

    public static ListAdapter2 createFromArray(Context context, String[] array){
        // Same rules as createFromList; a null element becomes an item whose text is null.
        if(array == null || array.length <= 0){
            return new ListAdapter2(context);
        }
        List<ListItem> items = new ArrayList<>();
        for (String s : array) {
            items.add(new ListItem(s));
        }
        return new ListAdapter2(context, items);
    }

    @Deprecated
    public ListAdapter2 setPaddingPxLegacy(int px){
        padding = px;
        return this;
    }

    @Deprecated
    public ListAdapter2 setPaddingDpLegacy(int padding){
        this.padding = ScreenUtil.dpToPx(getContext(), (float) padding);
        return this;
    }

    public ListAdapter2 setPaddingDp(int padding){
        // Stores the pixel value from ScreenUtil.dpToPx once, at call time.
        this.padding = ScreenUtil.dpToPx(getContext(), (float) padding);
        return this;
    }

    public ListAdapter2 setPaddingPx(int px){
        // Stores px as given, with no dp conversion; passing 0 returns rows to centered.
        padding = px;
        return this;
    }
}
