/*
 * Shows the activity's charge list as a full-screen list of payment rows, each with an icon and
 * name, and shrinks the rows so they fit the screen. The constructor reads the screen height once.
 * createView inflates the layout, sizes a blank text view to that height and calls refresh.
 * refresh builds a PayListAdapter over the activity's chargeLists and installs it with a click
 * listener. The adapter's getView uses screenHeight and selectedIndex to set each row's height and
 * background.
 */
package com.cyvalio.sdk.pay.common.views;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.view2.ViewProvider;
import com.cyvalio.sdk.core.device.DevBaseInfo;
import com.cyvalio.sdk.core.payment.ChargeList;
import com.cyvalio.sdk.core.util2.ScreenUtil;
import com.cyvalio.sdk.pay.PayActivity;

import java.util.List;

public class PayListView extends ViewProvider {
    public View rootView;
    public ListView listView;
    public PayActivity activity;
    public PayListAdapter payListAdapter;
    /**
     * Position that gets the selected background and dark text; -1 matches no position, so every
     * row is drawn unselected while it holds that value.
     */
    private int selectedIndex = -1;
    public int screenHeight;

    /**
     * Height comes from the default display in pixels at construction time, so later size or
     * orientation changes are not picked up by this instance.
     */
    public PayListView(PayActivity activity){
        this.activity = activity;
        DisplayMetrics dm  =  new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            ChargeList data = (ChargeList) adapter.getAdapter().getItem(position);

        }
    };

    @Override
    public View createView() {
        rootView = LayoutInflater.from(this.activity).inflate(ResUtil.getLayoutId(activity,"mqaw_pay_paylist_view"), null);
        listView = (ListView) rootView.findViewById(ResUtil.getId(activity,"mqaw_paylist"));
        TextView textView = (TextView) rootView.findViewById(ResUtil.getId(activity, "mqaw_paylist_blank"));
        // The blank view gets the full screen height in pixels, not the height of the list's
        // parent.
        textView.setHeight(screenHeight);
        // refresh needs listView, so it must run after the lookups above; calling it before
        // createView would fail on the null listView.
        refresh();
        return rootView;
    }

    @Override
    public void refresh() {
        // Each call makes a new adapter that keeps a reference to the activity's current
        // chargeLists list, so a list replaced on the activity is only shown after another
        // refresh.
        payListAdapter = new PayListAdapter(activity.chargeLists);
        listView.setAdapter(payListAdapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Reads the payTypes list directly and uses the outer view's screenHeight and selectedIndex,
     * so it only works as an inner instance of PayListView.
     */
    public class PayListAdapter extends BaseAdapter {

        private List<ChargeList> payTypes;

        public PayListAdapter(List<ChargeList> chargeLists) {
            payTypes = chargeLists;
        }

        @Override
        public int getCount() {
            return payTypes.size();
        }

        @Override
        public Object getItem(int position) {
            return payTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row keeps the layout params it was given earlier, including any height
            // already reduced below.
            LinearLayout contentView1 = (LinearLayout) convertView;

            if (contentView1 == null) {
                contentView1 = (LinearLayout) LayoutInflater.from(activity).inflate(ResUtil.getLayoutId(activity, "mqaw_pay_paylist_adaper"), null);
            }

            LinearLayout linearLayout = (LinearLayout) contentView1.findViewById(ResUtil.getId(activity, "mqaw_pay_paylist_ll"));
            LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            // Taken from the row's current params: the inflated value for a new row, or a height
            // already reduced by an earlier call for a recycled one.
            int height1 = params.height;
            // Space reserved outside the list: 82dp, or 62dp when the orientation flag is 0.
            int bgHeight = ScreenUtil.dpToPx(activity, 82);
            if(DevBaseInfo.Flags.orientation == 0){
                bgHeight = ScreenUtil.dpToPx(activity, 62);
            }
            // Rows shrink only when all of them together would be taller than the free space. With
            // screenHeight 1920, bgHeight 246, 8dp = 24, 4 rows of 500: 2000 > 1674, so the height
            // becomes (1674 - 96) / 4 = 394 after integer division. A MATCH_PARENT or WRAP_CONTENT
            // height is negative, so the test is false and the row is left as it is.
            if(height1 * payTypes.size() > (screenHeight - bgHeight)){
                params.height = (screenHeight - bgHeight - (ScreenUtil.dpToPx(activity,8)*payTypes.size()))/payTypes.size();
            }
            linearLayout.setLayoutParams(params);
            ImageView payTypeImage = (ImageView) contentView1.findViewById(ResUtil.getId(activity, "mqaw_pay_paylist_iv"));
            TextView title = (TextView) contentView1.findViewById(ResUtil.getId(activity, "mqaw_pay_paylist_tv"));

            ChargeList payType = payTypes.get(position);
            // The first row gets its own selected background; every other selected row shares one
            // drawable.
            if(selectedIndex == position) {
                title.setTextColor(0xff434343);
                if(position == 0){
                    Drawable drawable = activity.getResources().getDrawable(ResUtil.getDrawableId(activity, "mqaw_paylist_one_sel_bg"));
                    contentView1.setBackgroundDrawable(drawable);
                }else{
                    Drawable drawable = activity.getResources().getDrawable(ResUtil.getDrawableId(activity, "mqaw_paylist_sel_bg"));
                    contentView1.setBackgroundDrawable(drawable);
                }
            }else {
                contentView1.setBackgroundDrawable(activity.getResources().getDrawable(ResUtil.getDrawableId(activity, "mqaw_paylist_bg")));
                title.setTextColor(0xff8b8686);
            }

            final int paymentId = payType.getPaymentId();
            // Ids 13/14 and 22/23 get their icons. Any other id leaves the image background
            // unchanged.
            switch (paymentId) {
                case 13:
                case 14:
                    payTypeImage.setBackgroundResource(ResUtil.getDrawableId(activity,"mqaw_zhifubao"));
                    break;
                case 22:
                case 23:
                    payTypeImage.setBackgroundResource(ResUtil.getDrawableId(activity,"mqaw_weixin_icon"));
                    break;
            }
            title.setText(payType.getPaymentName());
            return contentView1;
        }
    }
}
