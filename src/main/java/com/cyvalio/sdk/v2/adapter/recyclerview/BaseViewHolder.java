/*
 * Plain ViewHolder that only wraps the item view, for adapters that need no extra fields.
 */
package com.cyvalio.sdk.v2.adapter.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain holder around an item view.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
