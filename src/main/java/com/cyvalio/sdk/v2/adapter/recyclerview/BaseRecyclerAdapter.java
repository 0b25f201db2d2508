/*
 * Keeps the items in mData and reports their count to RecyclerView, while holder creation goes to
 * the subclass's getViewHolder. Binding is left to onBindViewHolder, which the subclass must
 * implement from RecyclerView.Adapter. The constructors copy the given elements into mData once,
 * so later changes to the caller's array or collection are not seen.
 */
package com.cyvalio.sdk.v2.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items; subclasses make the holder (getViewHolder) and bind
 * it (onBindViewHolder).
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Backing list for getItemCount. Subclasses read and change it directly and must notify the
     * adapter themselves.
     */
    protected final List<T> mData = new ArrayList<>();

    public BaseRecyclerAdapter() {
    }

    public BaseRecyclerAdapter(T[] objects) {
        this(Arrays.asList(objects));
    }

    public BaseRecyclerAdapter(Collection<T> objects) {
        // A null collection leaves the adapter empty instead of failing.
        if (objects != null) {
            mData.addAll(objects);
        }
    }

    public View inflateView(ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView attaches the view itself, but parent still
        // supplies the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public abstract VH getViewHolder(ViewGroup parent, int viewType);
}
