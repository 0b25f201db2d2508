/*
 * Modal dialog in PayActivity where the player picks one coupon, or none, for a payment. It starts
 * from the coupon the PayView currently holds and marks the matching entries through
 * updateSelection. Each time the selection changes it builds a new CouponAdapter and sizes the
 * ListView to its rows. Only the confirm button writes the choice back to the PayView; the close
 * area dismisses without writing it. The coupon objects are shared with the caller, and their
 * selected flags are changed in place.
 */
package com.cyvalio.sdk.pay.common.views;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.account.ActivityCoupon;
import com.cyvalio.sdk.core.params.AccountDatabase;
import com.cyvalio.sdk.core.response.ChannelResult;
import com.cyvalio.sdk.pay.PayActivity;

import java.util.List;

public class CouponListDialog extends Dialog {

    private AccountDatabase configStore;
    private PayActivity activity;

    private View contentView;

    private RelativeLayout notUseLayout;

    public ListView couponListView;

    private ImageView notSelectIcon;

    private List<ActivityCoupon> coupons;

    private Button confirmButton;

    private CouponAdapter adapter;

    private ActivityCoupon selectedCoupon;

    private FrameLayout closeLayout;

    /**
     * Source of the initial choice when the dialog opens, and the target written when confirm is
     * pressed.
     */
    private PayView selectionHolder;

    public AsyncCallback<ChannelResult> resultCallback = null;

    public CouponListDialog(PayActivity context, PayView frg, List<ActivityCoupon> cps) {
        // The dialog style is looked up by resource name at runtime.
        super(context, ResUtil.getStyleId(context, "mqaw_login_dialog"));
        activity = context;
        selectionHolder = frg;
        coupons = cps;
        configStore = new AccountDatabase(activity.getBaseContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }


    private void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(ResUtil.getLayoutId(activity,
                "mqaw_pay_coupon_list_view"), null);
        setContentView(contentView);
        // The back key and outside taps do not dismiss the dialog; only the close area and the
        // confirm button do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        closeLayout = (FrameLayout) findViewById(ResUtil.getId(activity, "mqaw_pay_coupon_list_close"));
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponListDialog.this.dismiss();
            }
        });

        notUseLayout = (RelativeLayout) findViewById(ResUtil.getId(activity, "mqaw_pay_coupon_list_not_use"));
        notUseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null clears every coupon flag and checks the "no coupon" icon.
                updateSelection(null, coupons);
            }
        });

        confirmButton = (Button) findViewById(ResUtil.getId(activity, "mqaw_pay_coupon_list_btn"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionHolder != null) {
                    // selectedCoupon may be null, which hands the holder no coupon.
                    selectionHolder.setSelectActivityCoupon(selectedCoupon);
                }
                CouponListDialog.this.dismiss();
            }
        });

        couponListView = (ListView) findViewById(ResUtil.getId(activity, "mqaw_pay_coupon_list_lt"));

        notSelectIcon = (ImageView) findViewById(ResUtil.getId(activity, "mqaw_pay_type_not_select"));

        // This must run after the view lookups above, because updateSelection writes to
        // notSelectIcon and couponListView. selectionHolder is dereferenced here, so it must not
        // be null.
        updateSelection(selectionHolder.getSelectActivityCoupon(), coupons);
    }

    /**
     * Matches by coupon id and flags every entry with that id. selectedCoupon is set to the passed
     * object, not to the list element. Example: with list A, B, C and B passed in, B is flagged, A
     * and C are cleared, and the "no coupon" icon shows unchecked. If no entry matches, all flags
     * are cleared but selectedCoupon keeps its earlier value. A null or empty list clears the
     * selection, checks the "no coupon" icon and leaves the ListView's adapter as it was.
     */
    public void updateSelection(ActivityCoupon activityCoupon, List<ActivityCoupon> list) {
        Resources res = activity.getResources();
        Drawable checkedDrawable = res.getDrawable(ResUtil.getDrawableId(activity, "mqaw_select_on"));
        Drawable uncheckedDrawable = res.getDrawable(ResUtil.getDrawableId(activity, "mqaw_select_off"));

        if (list == null || list.size() <= 0) {
            selectedCoupon = null;
            notSelectIcon.setImageDrawable(checkedDrawable);
        } else {
            if (activityCoupon != null) {
                for (ActivityCoupon cp : list) {
                    if (activityCoupon.getCouponId().equals(cp.getCouponId())) {
                        cp.setSelected(true);
                        selectedCoupon = activityCoupon;
                    } else {
                        cp.setSelected(false);
                    }
                }
                notSelectIcon.setImageDrawable(uncheckedDrawable);
            } else {
                for(ActivityCoupon cp : list) {
                    cp.setSelected(false);
                }
                selectedCoupon = null;
                notSelectIcon.setImageDrawable(checkedDrawable);
            }
        }

        if (list != null && list.size() > 0) {
            // A new adapter is built on every change so the rows are redrawn with the new flags.
            adapter = new CouponAdapter(activity, list, this);
            couponListView.setAdapter(adapter);
            adjustListHeight(couponListView);
        }
    }

    /**
     * Measures the first row and sizes the list from the row count, in pixels. Example: with a row
     * height of 100, two coupons give 2 × 100 + 50 = 250. Five coupons give 5 × 100 + 100 = 600,
     * one extra row. Row 0 is measured, so this needs a non-empty adapter; updateSelection only
     * calls it in that case.
     */
    private void adjustListHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        View listItem = listAdapter.getView(0, null, listView);
        // Passing 0 for both specs measures in UNSPECIFIED mode, so the row reports its natural
        // height.
        listItem.measure(0, 0);
        int itemHeight = listItem.getMeasuredHeight();

        LinearLayout.LayoutParams params = null;
        int count = listAdapter.getCount();
        if (count <= 3) {
            totalHeight = itemHeight * count;
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight + 50);
        } else if (count > 3) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * count + itemHeight * 1);
        }

        listView.setLayoutParams(params);
    }
}
