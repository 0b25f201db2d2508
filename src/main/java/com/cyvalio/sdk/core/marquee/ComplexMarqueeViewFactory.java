/*
 * Builds the view for one ComplexItemEntity by inflating a layout looked up by name through
 * ResourceUtils. It then copies the entity's title, subtitle and time into three TextViews found
 * by id name.
 */
package com.cyvalio.sdk.core.marquee;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.v2.widget.textview.marqueen.MarqueeFactory;

public class ComplexMarqueeViewFactory extends MarqueeFactory<RelativeLayout, ComplexItemEntity> {

    private LayoutInflater inflater;

    public ComplexMarqueeViewFactory(Context mContext) {
        super(mContext);
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RelativeLayout createItemView(ComplexItemEntity data) {
        // Inflated with a null root, so the layout's own root layout parameters are not applied.
        // Its root element must be a RelativeLayout or the cast throws.
        RelativeLayout mView = (RelativeLayout) inflater.inflate(ResourceUtils.getResId(context, "R.layout.mqaw_marqueen_layout_complex_view"), null);

        // Each id is resolved by name at runtime. If the layout lacks that id, findViewById
        // returns null and setText throws.
        TextView title = (TextView) mView.findViewById(ResourceUtils.getResId(context, "R.id.title"));
        title.setText(data.getTitle());

        TextView subTitle = (TextView) mView.findViewById(ResourceUtils.getResId(context, "R.id.subTitle"));
        subTitle.setText(data.getSubTitle());

        TextView time = (TextView) mView.findViewById(ResourceUtils.getResId(context, "R.id.time"));
        time.setText(data.getTime());

        return mView;
    }

}
