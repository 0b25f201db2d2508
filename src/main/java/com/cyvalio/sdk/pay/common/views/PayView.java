/*
 * Screen where the user picks a payment method and coupon for a product and starts the payment.
 * The constructor inflates the layout and calls initViews. initViews wires the coupon row and the
 * pay button and auto-picks a coupon and the saved payment id. selectPayType is the central
 * refresh: it sets the checked flags, the description text and the button price, then rebuilds
 * PayTypeAdapter and resizes the list. Taps on adapter rows and coupon changes both go back
 * through it. The pay button validates the selection, may ask for confirmation, and then calls
 * payWith. payWith applies the coupon to the listed price and hands off to the handler for the
 * selected payment id.
 */
package com.cyvalio.sdk.pay.common.views;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.HtmlTagHandler;
import com.cyvalio.sdk.common.utils.HtmlUtil;
import com.cyvalio.sdk.common.views.NoticeDialog;
import com.cyvalio.sdk.core.account.ActivityCoupon;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.math.MathUtil;
import com.cyvalio.sdk.core.payment.ChargeList;
import com.cyvalio.sdk.core.payment.ChargeStyleResponse;
import com.cyvalio.sdk.core.task.DialogUtil;
import com.cyvalio.sdk.dialog.DialogBuilder;
import com.cyvalio.sdk.dialog.DialogManager;
import com.cyvalio.sdk.pay.PayActivity;
import com.cyvalio.sdk.pay.alipay.AlipayPayDialog;
import com.cyvalio.sdk.pay.googlepay.GooglePayDialog;
import com.cyvalio.sdk.pay.huawei.HuaweiPayView;
import com.cyvalio.sdk.pay.manager.PayManager;
import com.cyvalio.sdk.pay.test.PayDetailView;
import com.cyvalio.sdk.pay.weixin.WeixinPayView;
import com.cyvalio.sdk.pay.yue.OrderConfirmDialog;
import com.cyvalio.sdk.v2.widget.textview.supertextview.SuperButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择充值类型并下单
 */
public class PayView extends BaseLayout {

    public PayActivity activity;
    private List<ChargeList> payTypes;
    private List<ActivityCoupon> coupons;
    private ChargeStyleResponse productInfo;
    private NoticeDialog dialog;
    private ActivityCoupon selectedCoupon;

    private FrameLayout backView;// 标题返回
    public ListView typeListView;
    private PayTypeAdapter payTypeAdapter;// 支付方式适配器
    public SuperButton payButton;
    private TextView productNameView;
    private RelativeLayout couponLayout;
    private TextView couponAmountView;
    /**
     * Currently chosen payment id; 0 or below means none, and the pay button then refuses to
     * proceed.
     */
    private int selectedPayId = 0;
    /**
     * First rate seen for each item when payWith runs. payWith overwrites the item's rate with the
     * discounted amount, so later price calculations start from this stored value.
     */
    private final Map<ChargeList, Double> listedRates = new HashMap<>();

    public PayView(PayActivity mActivity, ChargeStyleResponse info,
                   List<ChargeList> mTypes, List<ActivityCoupon> coupons) {
        super(mActivity, ResUtil.getLayoutId(mActivity,"mqaw_pay_view"));
        this.activity = mActivity;
        this.payTypes = mTypes;
        this.coupons = coupons;
        this.productInfo = info;
        initViews();
    }

    /**
     * 动态设置listview的高度
     *
     */
    private void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        LinearLayout.LayoutParams params = null;
        View view = adapter.getView(0, null, listView);
        // 计算子项View 的宽高
        view.measure(0, 0);
        // 以第一项的高度作为每一项的高度
        int itemHeight = view.getMeasuredHeight();
        int count = adapter.getCount();

        // listView的高度
        if (count <= 3) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * count + 50);
        } else {
            if (count > 3) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, count * itemHeight+ itemHeight * 1);
            }
        }
        // 设置listView的高度
        listView.setLayoutParams(params);
    }

    public FrameLayout getBackIv() {
        return backView;
    }

    public ActivityCoupon getSelectActivityCoupon() {
        return selectedCoupon;
    }

    public int getSelectPayId() {
        return selectedPayId;
    }


    public void setBackIv(FrameLayout backIv) {
        this.backView = backIv;
    }

    /**
     * The label is only updated once couponAmountView exists. The coupon is stored either way, and
     * the price and list are then recomputed for the current selection.
     */
    public void setSelectActivityCoupon(ActivityCoupon activityCoupon) {
        if (couponAmountView != null) {
            if (activityCoupon != null) {
                String text = activityCoupon.getCouponName() + "<font color='red'>-" + activityCoupon.getDiscount() + "元</font>";
                Spanned couponSpan = Html.fromHtml(text);
                couponAmountView.setText(couponSpan);
            } else {
                couponAmountView.setText("暂不使用优惠");
            }
        }
        this.selectedCoupon = activityCoupon;
        selectPayType(selectedPayId,payTypes);
    }

    public void setSelectPayId(int selectPayId) {
        this.selectedPayId = selectPayId;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * 初始化视图
     */
    private void initViews() {

        typeListView = (ListView) findViewById(ResUtil.getId(activity,"mqaw_typeLV"));
        productNameView = (TextView) findViewById(ResUtil.getId(activity,"mqaw_pay_productNameTV"));
        couponLayout = (RelativeLayout) findViewById(ResUtil.getId(activity,"mqaw_pay_view_coupon_layout"));
        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CouponListDialog(activity, PayView.this, coupons).show();
            }
        });
        couponAmountView = (TextView) findViewById(ResUtil.getId(activity,"mqaw_pay_coupon_amount"));// 优惠券使用情况

        ActivityCoupon tmpActivityCoupon = null;
        // Picks the available coupon with the largest discount; ties keep the earlier one. Example
        // with discounts 5 (available), 10 (not available), 8 (available): it ends on 8. If none
        // has getAvailable() > 0, no coupon is set and the label keeps its layout text.
        if (coupons != null && coupons.size() > 0) {// 判断当前活动优惠券集合是否为空
            couponLayout.setVisibility(View.VISIBLE);
            for (ActivityCoupon activityCoupon : coupons) {
                if (tmpActivityCoupon == null) {
                    if (activityCoupon.getAvailable() > 0) {
                        tmpActivityCoupon = activityCoupon;
                    }
                } else if ((activityCoupon.getDiscount() > tmpActivityCoupon.getDiscount()) && activityCoupon.getAvailable() > 0) {
                    tmpActivityCoupon = activityCoupon;
                }
            }
        } else {
            couponLayout.setVisibility(View.GONE);
        }
        if (tmpActivityCoupon != null) {
            setSelectActivityCoupon(tmpActivityCoupon);
        }

        backView = (FrameLayout) findViewById(ResUtil.getId(activity,"mqaw_account_base_back"));// 标题返回
        payButton = (SuperButton) findViewById(ResUtil.getId(activity,"mqaw_pay_type_paybtn"));// 支付按钮
        // Replaces whatever selectPayType set during the coupon step with the saved id from
        // DialogUtil, then redraws the list with it.
        this.selectedPayId = DialogUtil.getSavedPayId(activity);
        selectPayType(this.selectedPayId,payTypes);

        payButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selected id must still match an item in payTypes; a stale id from the saved
                // value or a reset leads to the notice below.
                ChargeList tmpPayType = null;
                for (ChargeList payType : payTypes) {
                    if (payType.getPaymentId() == selectedPayId) {
                        tmpPayType = payType;
                        break;
                    }
                }
                if ((selectedPayId <= 0) || (tmpPayType == null)) {
                    dialog = new NoticeDialog(activity, "请选择支付方式");
                    dialog.getEnsureButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // A coupon whose status is "tip" needs an extra confirmation first; its
                    // content is the product's help info, shown only when that is present.
                    if (selectedCoupon != null && !StringUtils.isEmpty(selectedCoupon.getStatus()) && selectedCoupon.getStatus().equals("tip")) {
                        final ChargeList confirmPayType = tmpPayType;
                        DialogBuilder dialogBuilder = new DialogBuilder(activity);
                        dialogBuilder.setTitle("支付提示").setConfirmText("确定支付").setConfirmListener(new View.OnClickListener() { // 点击确定进行支付
                            @Override
                            public void onClick(View v) {
                                payWith(confirmPayType);
                                // The payment is started first, and only then is the current
                                // dialog dismissed through DialogManager.
                                DialogManager.INSTANCE.dismissCurrent();
                            }
                        });
                        if (productInfo != null && !StringUtils.isEmpty(productInfo.getHelpInfo())){
                            dialogBuilder.setContent(HtmlUtil.fromHtml(productInfo.getHelpInfo(), new HtmlTagHandler(activity)));
                        }

                        DialogManager.INSTANCE.showBuilder(dialogBuilder, true);
                    } else {
                        payWith(tmpPayType);
                    }
                }
            }
        });
    }

    /**
     * Writes the discounted amount into payType for the pay. The coupon is taken off the price the
     * item was listed at, so a second pay from this screen takes it once too.
     */
    private void payWith(ChargeList payType) {
        // Only the first call for an item stores its rate. Later calls get back the undiscounted
        // listed price even though the item's own rate was overwritten.
        listedRates.putIfAbsent(payType, payType.getRate());
        double rate = listedRates.get(payType);
        // Example: listed 30.00 with a 5.00 coupon gives 25.00. A second tap restores 30.00 before
        // subtracting, so the result is 25.00 again, not 20.00.
        payType.setRate(rate);
        if (selectedCoupon != null) {// 判断优惠券是否存在
            // Rounded to two places and clamped at 0. A 40.00 coupon on a 30.00 item gives 0,
            // which takes the zero-price path below.
            double amount = MathUtil.round(rate - selectedCoupon.getDiscount(), 2);
            if (amount < 0) {
                amount = 0;
            }
            payType.setRate(amount);
            // A fully discounted order always goes through OrderConfirmDialog as id 20, whatever
            // method was picked, on an item of its own, so the picked method stays selected.
            if (amount == 0) {
                ChargeList freePay = new ChargeList();
                freePay.setPaymentId(20);
                new OrderConfirmDialog(this.activity, 20, selectedCoupon, activity.orderInfo,activity.roleInfo,freePay).startPayment();
                return;
            }
        }
        // Dispatches on selectedPayId, which matches payType's id because the button looked the
        // item up by that id. Ids with no case go to PayManager.
        switch (selectedPayId) {
            case 23:
                new WeixinPayView(activity, selectedPayId, selectedCoupon, activity.orderInfo,activity.roleInfo,payType).startWeixinPay();
                break;
            case 21:
                new PayDetailView(activity, selectedPayId, selectedCoupon, activity.orderInfo,activity.roleInfo,payType).startPay();
                break;
            case 101:
                new HuaweiPayView(activity, selectedPayId, activity.orderInfo,activity.roleInfo,payType).startPay();
                break;
            case 20:
                new OrderConfirmDialog(this.activity, selectedPayId, selectedCoupon, activity.orderInfo,activity.roleInfo,payType).startPayment();
                break;
            case 13:
                new AlipayPayDialog(activity, selectedPayId, selectedCoupon, activity.orderInfo,activity.roleInfo,payType).startPay();
                break;
            case 42:
                new GooglePayDialog(activity, selectedPayId, activity.orderInfo,activity.roleInfo,payType).initView();
                break;
            default:
                PayManager.getInstance().init(activity, selectedCoupon, activity.orderInfo,activity.roleInfo,payType);
                break;
        }
    }


    /**
     * Marks the item with selectId as checked and unchecks the others. When selectId is 0 or
     * below, it checks the first item and adopts its id. It also shows the chosen item's extra
     * info, writes the possibly discounted price on the pay button and rebuilds the adapter. An
     * empty or null list skips all of that except the description reset and the adapter rebuild.
     */
    public void selectPayType(int selectId,List<ChargeList>payLists) {
        String payInfo = "";
        if(payLists!=null && payLists.size()>0){
            if (selectId > 0) {
                for (ChargeList payType : payLists) {
                    // The first item's extra info acts as the fallback description when no item
                    // matches selectId.
                    if (payInfo == ("")) {// 判断支付说明是否为空
                        payInfo = payType.getExtraInfo();
                    }
                    if (selectId == payType.getPaymentId()) {
                        payInfo = payType.getExtraInfo();
                        payType.setChecked(true);
                        this.selectedPayId = selectId;
                    } else {
                        payType.setChecked(false);
                    }
                }
            } else {
                payInfo = payLists.get(0).getExtraInfo();
                payLists.get(0).setChecked(true);
                this.selectedPayId = payLists.get(0).getPaymentId();
            }
            ChargeList tmpPayType = null;
            // This search uses the field payTypes and the passed selectId, not the id adopted in
            // the else branch. So the button text changes only when an item with exactly selectId
            // exists.
            for (ChargeList payType : payTypes) {
                if (payType.getPaymentId() == selectId) {
                    tmpPayType = payType;
                    break;
                }
            }
            if (tmpPayType != null) {
                // The stored listed rate is preferred because payWith may already have replaced
                // the item's rate with a discounted one.
                double rate = listedRates.getOrDefault(tmpPayType, tmpPayType.getRate());
                if (selectedCoupon != null) {// 判断优惠券是否存在
                    double amount = MathUtil.round(rate - selectedCoupon.getDiscount(), 2);
                    if (amount < 0) {
                        amount = 0;
                    }
                    rate = amount;
                }
                // Example: listed 30.00 with a 5.00 coupon shows "确认支付:￥25.0", because a double is
                // joined to the string as is.
                payButton.setText("确认支付:￥" + rate);
            }
        }
        productNameView.setText(HtmlUtil.fromHtml(payInfo, new HtmlTagHandler(activity)));
        // A new adapter is built on every call, and the height calculation must follow setAdapter
        // because it reads the list's adapter.
        payTypeAdapter = new PayTypeAdapter(activity, payLists, this);
        typeListView.setAdapter(payTypeAdapter);
        setListViewHeight(typeListView);

    }
}
