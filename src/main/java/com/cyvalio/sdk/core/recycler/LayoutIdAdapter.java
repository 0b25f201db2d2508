/*
 * Base adapter whose subclasses supply only a layout resource for each view type. getViewHolder
 * inflates that layout against the parent through the inherited inflateView and wraps the result
 * in a BaseViewHolder. The constructors pass their items on to BaseRecyclerAdapter.
 */
package com.cyvalio.sdk.core.recycler;

import android.view.ViewGroup;

import com.cyvalio.sdk.v2.adapter.recyclerview.BaseRecyclerAdapter;
import com.cyvalio.sdk.v2.adapter.recyclerview.BaseViewHolder;

import java.util.Collection;

public abstract class LayoutIdAdapter<T> extends BaseRecyclerAdapter<T, BaseViewHolder> {
    public LayoutIdAdapter() {
        super();
    }

    public LayoutIdAdapter(T[] objects) {
        super(objects);
    }

    public LayoutIdAdapter(Collection<T> objects) {
        super(objects);
    }

    @Override
    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflateView(parent,getLayoutId(viewType)));
    }




    public abstract int getLayoutId(int viewType);
}
