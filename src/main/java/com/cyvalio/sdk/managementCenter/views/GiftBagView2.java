/*
 * Shows the current account and its gift bag balance. The balance is fetched in the background
 * when the view is built; the exchange amount is shown only when it is above zero, and a
 * successful fetch also writes the amount into GlobalConfig, which is shared state. Every click
 * first requires LoginManager.appConfig to be set and a nickname in Session; without a nickname it
 * offers a dialog that pushes BindPhoneView. It then opens RebateCenterView or ExchangeDialog
 * depending on which view was clicked. While a ManagementCenterActivity hosts the view, attaching
 * shows its title bar and menu items, and detaching hides them.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.common.views.NoticeDialog;
import com.cyvalio.sdk.core.account.GiftBagBalanceResp;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.ui.PageHost;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.login.LoginManager;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;
import com.cyvalio.sdk.managementCenter.MessageHelper;

public class GiftBagView2 extends BaseLayout {
    /**
     * Mode passed to ExchangeDialog when exchanging a red bag.
     */
    private static final int MODE_ONE =1;
    private static final int MODE_TWO =2;
    /**
     * 账号文本
     */
    private TextView accountText;
    /**
     * 余额
     */
    private TextView redBagValueView;
    /**
     * 提示
     */
    public RelativeLayout rebateTipLayout;
    /**
     * 兑换红包
     */
    private TextView exchangeRedBagView;
    private TextView redBagExchangeLabel;
    private TextView redBagExchangeValue;

    public LinearLayout bodyLayout;
    public Activity activity;
    /**
     * Stays null when the host is not a ManagementCenterActivity. The push, shadow and menu calls
     * check for it.
     */
    private ManagementCenterActivity managementCenter = null;
    /**
     * A new dialog is created on each click made without a nickname. The ensure button reads the
     * field when it is pressed, so it dismisses the latest dialog.
     */
    public NoticeDialog bindPhoneDialog;


    public GiftBagView2(Activity activity, PageHost host) {
        super(activity, ResUtil.getLayoutId(activity, "mqaw_mc_gift_bag_view"));

        this.activity = activity;
        if (host instanceof ManagementCenterActivity) {
            this.managementCenter = (ManagementCenterActivity) host;
        }
        this.initViews();

    }


    @Override
    public void onAttachedToWindow() {
        if (this.managementCenter != null) {
            this.managementCenter.showTitleBar(true);
            // 0 is the value of View.VISIBLE, the counterpart to the GONE passed on detach.
            this.managementCenter.showMenuItems(0,2);
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (this.managementCenter != null) {
            this.managementCenter.showTitleBar(false);
            this.managementCenter.showMenuItems(GONE,0);
        }
        super.onDetachedFromWindow();
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The server and nickname checks run before the view id is looked at, so both clickable
        // views are held back by the same conditions.
        if (LoginManager.appConfig == null) {
            //未选区服
            LoginManager.getInstance().showToastMsg("请先进入区服！");
            return;
        }

        if (StringUtils.isEmpty(Session.getNickname(activity))) {
            bindPhoneDialog = new NoticeDialog(this.activity, "请先绑定手机");
            bindPhoneDialog.getEnsureButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindPhoneDialog.dismiss();
                    if (managementCenter != null) {
                        // Binding is offered only when a host is present. Without one, the dialog
                        // just closes.
                        managementCenter.pushViewToStack(new BindPhoneView(activity,managementCenter));
                    }
                }
            });
            bindPhoneDialog.show();
            return;
        }

        // Ids are compared against resource ids looked up by name, because the layout comes from
        // the host app's resources.
        if (id == ResUtil.getId(activity, "mqaw_rebate_tip")) {
            if (LoginManager.appConfig != null && this.managementCenter != null) {
                // This view is passed along with the host.
                this.managementCenter.pushViewToStack(new RebateCenterView(this.activity, this.managementCenter, this));
            }
        }else if(id==ResUtil.getId(activity, "mqaw_exchange_red_bag")){//兑换红包
            if (LoginManager.appConfig != null) {
                // With an empty remark in Session, the shared MessageHelper is cleared and no
                // exchange dialog opens.
                if(StringUtils.isEmpty(Session.getRemark(activity))){
                    MessageHelper.getInstance(activity).clear();
                }else{
                    ExchangeDialog dialog = new ExchangeDialog(activity, MODE_ONE , "", this);
                    dialog.show();
                }
            } else {
                LoginManager.getInstance().showToastMsg("请先进入区服！");
            }
        }
    }


    private void initViews() {

        accountText = this.findViewById(ResUtil.getId(activity, "mqaw_mc_giftb_account_txt"));
        // The account is read from Session once, when the view is built, and is not refreshed.
        accountText.setText("当前账号：" + Session.getAccount(activity));

        rebateTipLayout = this.findViewById(ResUtil.getId(activity, "mqaw_rebate_tip"));
        rebateTipLayout.setOnClickListener(this);

        // Returning false lets the click still reach onClick. Press shades the tip with a fixed
        // colour and hides the host's shadow; release restores both.
        rebateTipLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (managementCenter != null) {
                        managementCenter.showShadowView(false);
                    }
                    rebateTipLayout.setBackgroundColor(0xFFF5F4ED);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (managementCenter != null) {
                        managementCenter.showShadowView(true);
                    }
                    rebateTipLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
                }
                return false;
            }
        });

        redBagValueView = this.findViewById(ResUtil.getId(activity, "mqaw_red_bag_value"));
        exchangeRedBagView = this.findViewById(ResUtil.getId(activity, "mqaw_exchange_red_bag"));
        exchangeRedBagView.setOnClickListener(this);

        redBagExchangeLabel = this.findViewById(ResUtil.getId(activity, "mqaw_red_bag_exchange_label"));
        // Both exchange views stay hidden until a balance response reports an exchange fee above
        // zero.
        redBagExchangeLabel.setVisibility(View.GONE);

        redBagExchangeValue = this.findViewById(ResUtil.getId(activity, "mqaw_red_bag_exchange_value"));
        redBagExchangeValue.setVisibility(View.GONE);

        loadRedBagValue();

    }


    /**
     * 加载礼包余额
     */
    public void loadRedBagValue() {
        // Without an app config no request is made, and the balance keeps whatever text the layout
        // gives it.
        if (LoginManager.getInstance().appConfig == null) {
            return;
        }

        new AsyncCallback<GiftBagBalanceResp>() {

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public GiftBagBalanceResp doInBackground() {
                return RequestClient.getInstance(activity).requestGiftBagBalance();
            }

            @Override
            public void onPostExecute(GiftBagBalanceResp result) {
                if (result != null) {
                    // Stored globally so other screens can read the latest due amount.
                    GlobalConfig.amount= result.getGiftDueFee();
                    redBagValueView.setText(result.getDueFeeDesc());

                    // A fee of 0 keeps the exchange views hidden. A fee of 5 shows them with the
                    // text "5 元".
                    if (result.getGiftExchangeFee() > 0) {
                        redBagExchangeLabel.setVisibility(View.VISIBLE);
                        redBagExchangeValue.setVisibility(View.VISIBLE);
                        redBagExchangeValue.setText(result.getGiftExchangeFee() + " 元");
                    }
                }
            }

            // Nothing runs on cancel, so the balance text is left unchanged.
            @Override
            public void onCancelled() {

            }
        }.execute();

    }

}
