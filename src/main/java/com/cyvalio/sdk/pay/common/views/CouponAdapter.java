/*
 * Binds a list of ActivityCoupon entries to the ListView in CouponListDialog, one row per coupon
 * showing its amount, validity, name and usage limit, with a checked or unchecked marker taken
 * from the coupon's selected flag. Tapping a row whose available value is not 0 passes the coupon
 * and the whole list to the dialog's updateSelection, which resets the flags and installs a new
 * adapter. Tapping an unusable coupon shows a toast instead. Unusable rows are drawn in grey and
 * their marker is hidden.
 */
package com.cyvalio.sdk.pay.common.views;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.common.views.NoticeDialog;
import com.cyvalio.sdk.core.account.ActivityCoupon;
import com.cyvalio.sdk.pay.PayActivity;

import java.util.List;

public class CouponAdapter extends BaseAdapter {

    /**
     * This is the same list object the dialog changes, so selected flags set there appear when
     * rows are bound here.
     */
    private List<ActivityCoupon> coupons;
    private PayActivity activity;
    /**
     * These three view fields are overwritten on every getView call and hold the row bound most
     * recently.
     */
    private TextView moneyView;
    private TextView descView;
    private TextView nameView;
    private NoticeDialog baseDialog;

    private CouponListDialog dialog;

    public CouponAdapter(PayActivity activity, List<ActivityCoupon> coupons, CouponListDialog dismissListener) {
        this.activity = activity;
        this.coupons = coupons;
        this.dialog = dismissListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; getItem has no such guard.
        return (coupons == null ? 0 : coupons.size());
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused directly and cast to the RelativeLayout type inflated below.
        RelativeLayout layout = (RelativeLayout) convertView;
        if (layout == null) {
            layout = (RelativeLayout) LayoutInflater.from(activity)
                    .inflate(ResUtil.getLayoutId(activity, "mqaw_pay_coupon_adapter_view"), null);
        }

        // Both marker drawables are looked up by resource name on every bind.
        Drawable checkedDrawable = activity.getResources().getDrawable(ResUtil.getDrawableId(activity, "mqaw_select_on"));
        Drawable uncheckedDrawable = activity.getResources().getDrawable(ResUtil.getDrawableId(activity, "mqaw_select_off"));

        final ActivityCoupon coupon = coupons.get(position);
        moneyView = (TextView) layout.findViewById(ResUtil.getId(activity, "mqaw_pay_coupon_adapter_money"));
        moneyView.setText(coupon.getMoney());

        descView = (TextView) layout.findViewById(ResUtil.getId(activity, "mqaw_pay_coupon_adapter_desc"));
        descView.setText(coupon.getValidityDate());

        nameView = (TextView) layout.findViewById(ResUtil.getId(activity, "mqaw_pay_coupon_adapter_name"));
        nameView.setText(coupon.getCouponName());

        TextView limitView = (TextView) layout.findViewById(ResUtil.getId(activity, "mqaw_pay_coupon_adapter_limit"));
        limitView.setText(coupon.getLimitUse());

        RelativeLayout layout_coupon = (RelativeLayout) layout.findViewById(ResUtil.getId(activity, "mqaw_pay_coupon_adapter_Layout"));

        ImageView checkedView = (ImageView) layout.findViewById(ResUtil.getId(activity, "mqaw_pay_coupon_adapter_select"));

        String couponId = coupon.getCouponId();
        if (coupon.isSelected()) {
            checkedView.setImageDrawable(checkedDrawable);
        } else {
            checkedView.setImageDrawable(uncheckedDrawable);
        }

        // Only money, description and name turn grey; the limit text keeps its colour.
        if (coupon.getAvailable() == 0) {
            moneyView.setTextColor(activity.getResources().getColor(ResUtil.getColorId(activity, "mqaw_light_grey")));
            descView.setTextColor(activity.getResources().getColor(ResUtil.getColorId(activity, "mqaw_light_grey")));
            nameView.setTextColor(activity.getResources().getColor(ResUtil.getColorId(activity, "mqaw_light_grey")));
            checkedView.setVisibility(View.GONE);
        }

        // The tap listener sits on the inner coupon layout, not on the whole row.
        layout_coupon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // updateSelection builds a new adapter, so this adapter is replaced after a
                // successful tap.
                if (coupon != null && coupon.getAvailable() != 0)
                    dialog.updateSelection(coupon, coupons);
                else {
                    if (activity != null)
                        activity.showToastMsg("当前优惠券不可用，未满足使用条件");
                }

            }

        });
        return layout;
    }

}
