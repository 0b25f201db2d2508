/*
 * List adapter whose rows come from three subclass hooks: getLayoutId gives the row layout,
 * createViewHolder gives the holder kept in the row's tag, and bindView fills a row for one item.
 */
package com.cyvalio.sdk.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BaseAdapter with the holder pattern: a row is inflated from getLayoutId once, its holder made
 * by createViewHolder and kept as the view's tag, then bound with bindView.
 */
public abstract class BaseListAdapter<T, H> extends BaseAdapter {

    private final Context context;
    private final List<T> data;

    public BaseListAdapter(Context context, List<T> data) {
        this.context = context;
        // The given list is kept, not copied, so later changes to it show once the adapter is told
        // its data changed; null becomes an empty list.
        this.data = data != null ? data : new ArrayList<T>();
    }

    public BaseListAdapter(Context context, T[] data) {
        // The array is copied into a new ArrayList, so later changes to the array do not reach the
        // adapter.
        this(context, new ArrayList<>(Arrays.asList(data)));
    }

    public BaseListAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row always came from getLayoutId with a holder in its tag, since this
            // adapter has only one view type.
            holder = (H) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so bindView must set every view it touches, not
        // only the ones that differ.
        bindView(holder, getItem(position), position);
        return convertView;
    }

    public abstract void bindView(H holder, T item, int position);

    public abstract int getLayoutId();

    public abstract H createViewHolder(View view);
}
