/*
 * Fills ListView rows with each coupon's money, validity, name and limit texts, and greys out rows
 * whose status marks the coupon unusable. Rows are recycled, so each call must set every colour
 * and image again. The adapter copies the layout's own text colours and status image from the
 * first freshly inflated row. It uses them to undo the grey styling when a recycled row shows a
 * usable coupon.
 */
package com.cyvalio.sdk.core.views;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.views.NoticeDialog;
import com.cyvalio.sdk.core.account.ActivityCoupon;
import com.cyvalio.sdk.managementCenter.views.CouponView;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {
    private Activity mActivity;
    private NoticeDialog mLoadingView;
    private List<ActivityCoupon> mCouponList;
    private CouponView couponView;
    private ColorStateList mDefaultLimitColor;
    private ColorStateList mDefaultNameColor;
    private ColorStateList mDefaultMoneyColor;
    private Drawable.ConstantState mDefaultStatusImage;

    public CouponListAdapter(Activity activity, List<ActivityCoupon> couponList,
                             CouponView couponView) {
        this.mActivity = activity;
        this.mCouponList = couponList;
        this.couponView = couponView;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return mCouponList == null ? 0 : mCouponList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCouponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ListView hands back rows this method returned earlier for reuse; a new row is inflated
        // only when none is offered.
        RelativeLayout rl = (RelativeLayout) convertView;
        if (rl == null) {
            rl = (RelativeLayout) LayoutInflater.from(mActivity)
                    .inflate(
                            ResUtil.getLayoutId(mActivity, "mqaw_mc_activity_coupon_list_view"),
                            null);
        }

        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        ActivityCoupon coupon = mCouponList.get(position);
        TextView itemCouponMoney =
                (TextView) rl.findViewById(ResUtil.getId(mActivity, "mqaw_item_coupon_money"));
        itemCouponMoney.setText(coupon.getMoney());
        TextView itemCouponDesc =
                (TextView) rl.findViewById(ResUtil.getId(mActivity, "mqaw_item_coupon_desc"));
        itemCouponDesc.setText(coupon.getValidityDate());
        TextView itemCouponName =
                (TextView) rl.findViewById(ResUtil.getId(mActivity, "mqaw_item_coupon_name"));
        itemCouponName.setText(coupon.getCouponName());
        TextView itemCouponLimit =
                (TextView) rl.findViewById(ResUtil.getId(mActivity, "mqaw_item_coupon_limit"));
        itemCouponLimit.setText(coupon.getLimitUse());
        ImageView itemImage =
                (ImageView)
                        rl.findViewById(ResUtil.getId(mActivity, "mqaw_item_coupon_status_img"));
        // Defaults are captured only from a newly inflated row, and only once. A recycled row may
        // already carry the grey colours or a status image, so reading from it would store the
        // wrong defaults.
        if (convertView == null && mDefaultMoneyColor == null) {
            mDefaultLimitColor = itemCouponLimit.getTextColors();
            mDefaultNameColor = itemCouponName.getTextColors();
            mDefaultMoneyColor = itemCouponMoney.getTextColors();
            Drawable defaultImage = itemImage.getDrawable();
            // The ConstantState is kept so that each restored row gets its own Drawable through
            // newDrawable instead of sharing one instance.
            mDefaultStatusImage = defaultImage == null ? null : defaultImage.getConstantState();
        }
        // A status that is null, empty or "0" restores the layout's colours and image. Any other
        // value greys the money, name and limit texts.
        if (!StringUtils.isEmpty(coupon.getStatus()) && !coupon.getStatus().equals("0")) { //不可使用状态
            // Only "1" and "2" choose an image. Any other non-zero status greys the texts but
            // leaves the row's current image; for example, a recycled row still shows the status-1
            // image.
            if (coupon.getStatus().equals("1")) {
                itemImage.setImageResource(ResUtil.getDrawableId(mActivity, "mqaw_yishiyong"));
            } else if (coupon.getStatus().equals("2")) {
                itemImage.setImageResource(ResUtil.getDrawableId(mActivity, "mqaw_yiguoqi"));
            }
            itemCouponLimit.setTextColor(mActivity.getResources()
                    .getColor(ResUtil.getColorId(mActivity, "mqaw_light_grey")));
            itemCouponName.setTextColor(mActivity.getResources()
                    .getColor(ResUtil.getColorId(mActivity, "mqaw_light_grey")));
            itemCouponMoney.setTextColor(mActivity.getResources()
                    .getColor(ResUtil.getColorId(mActivity, "mqaw_light_grey")));
        } else if (mDefaultMoneyColor != null) {
            itemCouponLimit.setTextColor(mDefaultLimitColor);
            itemCouponName.setTextColor(mDefaultNameColor);
            itemCouponMoney.setTextColor(mDefaultMoneyColor);
            itemImage.setImageDrawable(
                    mDefaultStatusImage == null ? null : mDefaultStatusImage.newDrawable());
        }
        return rl;
    }
}
