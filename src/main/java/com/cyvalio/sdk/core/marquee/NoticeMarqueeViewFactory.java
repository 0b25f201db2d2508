/*
 * Turns each notice string into a TextView inflated from a layout that is looked up by name
 * through ResourceUtils.
 */
package com.cyvalio.sdk.core.marquee;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.v2.widget.textview.marqueen.MarqueeFactory;

public class NoticeMarqueeViewFactory extends MarqueeFactory<TextView, String> {

    private LayoutInflater inflater;

    public NoticeMarqueeViewFactory(Context mContext) {
        super(mContext);
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public TextView createItemView(String data) {
        // The layout's root element must itself be a TextView for this cast to succeed. A null
        // root means no parent layout parameters are attached.
        TextView mView = (TextView) inflater.inflate(ResourceUtils.getResId(context, "R.layout.mqaw_marqueen_layout_notice_item"), null);
        mView.setText(data);
        return mView;
    }

}
