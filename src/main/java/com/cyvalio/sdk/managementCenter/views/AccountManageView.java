/*
 * Account settings page shown inside the management center's page stack, with rows for user id,
 * phone bind and unbind, password change, real-name verification and account deletion. The
 * constructor inflates the layout, and initViews wires click listeners and sets row text and
 * visibility from Session values and GlobalConfig.region. Each time the page attaches,
 * onAttachedToWindow updates the title and recomputes the bind and unbind rows; the bind and
 * unbind dialogs call it again after a successful change. Clicks open cached dialogs, push other
 * pages onto the PageHost, or start the deletion confirmation through DestroyAccountManager.
 */
package com.cyvalio.sdk.managementCenter.views;

import android.app.Activity;
import android.view.View;

import com.cyvalio.sdk.MqawSdkManager;
import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.enums.RegionType2;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.views.CustomerServiceView;
import com.cyvalio.sdk.core.callback2.ResultCallback;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.device.Session;
import com.cyvalio.sdk.core.ui.BaseLayout;
import com.cyvalio.sdk.core.ui.PageHost;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.util.StringMasker;
import com.cyvalio.sdk.login.LoginManager;
import com.cyvalio.sdk.login.views.RealNameDialog;
import com.cyvalio.sdk.managementCenter.ManagementCenterActivity;
import com.cyvalio.sdk.managementCenter.manager.DestroyAccountManager;
import com.cyvalio.sdk.v2.widget.textview.supertextview.SuperTextView;

public class AccountManageView extends BaseLayout {

    /**
     * Same object as viewStack, cast once so the hosting activity's title bar and menu methods can
     * be called.
     */
    public ManagementCenterActivity managementActivity = null;
    /**
     * The three dialogs are created on first click and reused afterwards, so the callback given at
     * creation stays in effect for every later show.
     */
    private ModifyPasswordDialog modifyDialog = null;
    private PhoneBindDialog bindDialog = null;
    private PhoneUnbindDialog unbindDialog = null;
    public Activity activity;
    public PageHost viewStack;
    public SuperTextView userIdView;
    public SuperTextView bindView;
    public SuperTextView unbindView;
    public SuperTextView modifyView;
    public SuperTextView realNameView;
    public SuperTextView destroyAccountView;


    public AccountManageView(Activity context, PageHost viewStack) {
        // The layout is looked up by resource name through ResUtil at runtime.
        super(context, ResUtil.getLayoutId(context, "mqaw_mc_account_manage_view"));
        this.activity = context;
        this.viewStack = viewStack;
        // viewStack must be a ManagementCenterActivity; any other PageHost makes this cast throw
        // ClassCastException.
        managementActivity = (ManagementCenterActivity) viewStack;
        initViews();
    }

    /**
     * 请求服务器注销账号
     */
    private void requestAccountLogout() {
        // 空设备号，直接退出
        if (StringUtils.isEmpty(Session.getDeviceId(activity))) {
            return;
        }
        new AsyncCallback<ResultInfo>() {

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public ResultInfo doInBackground() {
                return RequestClient.getInstance(AccountManageView.this.getContext()).requestDestroyAccount();
            }

            @Override
            public void onPostExecute(ResultInfo result) {
                LoginManager.getInstance().cancelWaitingDialog();
                if (result != null) {
                    if (result.code == 0) {
                        LoginManager.getInstance().showToastMsg(result.message);
                        MqawSdkManager.getInstance().logout(MqawSdkManager.getInstance().getCurrentActivity());
                        if (activity != null) {
                            activity.finish();
                        }
                    } else if (result.message != null && !"".equals(result.message)) {
                        LoginManager.getInstance().showToastMsg(result.message);
                    }
                } else {
                    LoginManager.getInstance().showToastMsg(ResourceUtils.getStringById(AccountManageView.this.getContext(), ResUtil.getStringId(activity, "mqaw_netwrok_error")));
                }
            }

            @Override
            public void onCancelled() {

            }

        }.execute();
        LoginManager.getInstance().showWaitingDialog();
    }

    private void initViews() {
        // Only the bind, unbind, modify, real-name and deletion rows get this view as click
        // listener; the user id row is display only.
        userIdView = (SuperTextView) findViewById(ResUtil.getId(activity, "mqaw_mc_user_id_layout"));
        bindView = (SuperTextView) findViewById(ResUtil.getId(activity, "mqaw_mc_bind_layout"));
        bindView.setOnClickListener(this);
        unbindView = (SuperTextView) findViewById(ResUtil.getId(activity, "mqaw_mc_unbind_layout"));
        unbindView.setOnClickListener(this);
        modifyView = (SuperTextView) findViewById(ResUtil.getId(activity, "mqaw_mc_modify_layout"));
        modifyView.setOnClickListener(this);
        realNameView = (SuperTextView) findViewById(ResUtil.getId(activity, "mqaw_mc_real_name_layout"));
        realNameView.setOnClickListener(this);
        destroyAccountView = (SuperTextView) findViewById(ResUtil.getId(activity, "mqaw_mc_destroy_account_layout"));
        destroyAccountView.setOnClickListener(this);
        // The device id is shown as the user id; when it is empty the row keeps the text from the
        // layout.
        String deviceId = Session.getDeviceId(this.activity);
        if (!StringUtils.isEmpty(deviceId)) {
            userIdView.setRightText(deviceId);
        }
        // isGuest yields a real-name status string here: "true" or "1" verified, "2" in progress,
        // "3" failed; any other value leaves the row text unchanged.
        String authenStatus = Session.isGuest(this.activity);
        if (!StringUtils.isEmpty(authenStatus)) {
            if (authenStatus.equals("true") || authenStatus.equals("1")) {//已实名
                realNameView.setRightText(ResourceUtils.getStringById(getContext(), ResUtil.getStringId(activity, "mqaw_m_title_real_name_status_ok")));
            } else if (authenStatus.equals("2")) {//实名过程中
                realNameView.setRightText(ResourceUtils.getStringById(getContext(), ResUtil.getStringId(activity, "mqaw_m_title_real_name_status_progress")));
            } else if (authenStatus.equals("3")) {//实名失败
                realNameView.setRightText(ResourceUtils.getStringById(getContext(), ResUtil.getStringId(activity, "mqaw_m_title_real_name_status_fail")));
            }
        }
        int status = Session.getStatus(this.activity);
        String nickname = Session.getNickname(this.activity);
        // The password row is hidden only when status is above 2 and the nickname is empty: status
        // 3 with an empty nickname hides it, while status 3 with a nickname, or status 2, shows
        // it.
        if (status > 2 && StringUtils.isEmpty(nickname)) {
            modifyView.setVisibility(View.GONE);
        } else {
            modifyView.setVisibility(View.VISIBLE);
        }
        // Outside the INLAND region the phone and real-name rows are hidden and only the deletion
        // row is offered; inside it, deletion is hidden. onAttachedToWindow repeats the hiding
        // because it turns bind or unbind back on.
        if (!GlobalConfig.region.equals(RegionType2.INLAND)) {
            unbindView.setVisibility(View.GONE);
            bindView.setVisibility(View.GONE);
            realNameView.setVisibility(View.GONE);
            destroyAccountView.setVisibility(View.VISIBLE);
        } else {
            destroyAccountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        this.managementActivity.showTitleBar(true);
        this.managementActivity.setTitleDesc(0, ResourceUtils.getStringById(getContext(), ResUtil.getStringId(activity, "mqaw_m_title_acct")));
        // Nickname length decides which phone row appears: an 11-character value shows the unbind
        // row with a masked copy, while 10 characters or fewer shows the bind row and clears the
        // unbind text.
        if (null != Session.getNickname(this.activity) && !"".equals(Session.getNickname(this.activity)) && Session.getNickname(this.activity).length() > 10) {
            bindView.setVisibility(View.GONE);
            unbindView.setVisibility(View.VISIBLE);
            String maskedNickname = StringMasker.maskMiddle(Session.getNickname(this.activity), 3, 4);
            unbindView.setRightText(maskedNickname);
        } else {
            bindView.setVisibility(View.VISIBLE);
            unbindView.setVisibility(View.GONE);
            unbindView.setRightText("");
        }

        // Must come after the nickname branch, which has just made either bind or unbind visible,
        // so regions other than INLAND end with both hidden.
        if (!GlobalConfig.region.equals(RegionType2.INLAND)) {
            unbindView.setVisibility(View.GONE);
            bindView.setVisibility(View.GONE);
            realNameView.setVisibility(View.GONE);
        }
        // super runs last, after the title and rows are set.
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch accepts either the row id or a matching "_go" id, both resolved by name
        // through ResUtil on every click.
        if (id == ResUtil.getId(activity, "mqaw_mc_modify_layout") || id == ResUtil.getId(activity, "mqaw_mc_modify_go")) {
            if (modifyDialog == null) {
                modifyDialog = new ModifyPasswordDialog(this.activity);
            }
            modifyDialog.show();
        } else if (id == ResUtil.getId(activity, "mqaw_mc_bind_layout") || id == ResUtil.getId(activity, "mqaw_mc_bind_go")) {
            // A new callback is built on each click but reaches the dialog only the first time,
            // when the dialog is created.
            ResultCallback callback = new ResultCallback() {

                @Override
                public void onResult(int code,int winState) {
                    // SUCCESS re-runs onAttachedToWindow so the bind and unbind rows reflect the
                    // new phone state.
                    if (code == ResultCallback.SUCCESS) {
                        AccountManageView.this.onAttachedToWindow();
                    }
                }

            };
            if (bindDialog == null) {
                bindDialog = new PhoneBindDialog(this.activity, callback);
            }
            bindDialog.show();
        } else if (id == ResUtil.getId(activity, "mqaw_mc_unbind_layout") || id == ResUtil.getId(activity, "mqaw_mc_unbind_go")) {
            ResultCallback callback = new ResultCallback() {

                @Override
                public void onResult(int code, int winState) {
                    if (code == ResultCallback.SUCCESS) {
                        AccountManageView.this.onAttachedToWindow();
                    }
                }
            };
            if (unbindDialog == null) {
                unbindDialog = new PhoneUnbindDialog(this.activity, callback);
            }
            unbindDialog.show();
        } else if (id == ResUtil.getId(activity, "mqaw_mc_mbag_layout") || id == ResUtil.getId(activity, "mqaw_mc_mbag_go")) {
            // Coupon and customer service pages are built fresh on each click and pushed onto the
            // PageHost.
            CouponView couponView = new CouponView(activity, viewStack);
            viewStack.pushViewToStack(couponView);
        } else if (id == ResUtil.getId(activity, "mqaw_mc_customer_service_layout") || id == ResUtil.getId(activity, "mqaw_float_services_nonlogo")) {
            CustomerServiceView serviceView = new CustomerServiceView(getContext(), viewStack);
            viewStack.pushViewToStack(serviceView);
        } else if (id == ResUtil.getId(activity, "mqaw_mc_real_name_layout") || id == ResUtil.getId(activity, "mqaw_mc_real_name_go")) {
            String guest = Session.isGuest(getContext());
            // The verification dialog opens only when the status is empty or is none of "true",
            // "1" and "2". A failed attempt ("3") or an unknown value allows a retry, while
            // verified and in-progress states ignore the click.
            if (StringUtils.isEmpty(guest) || (!guest.equals("true") && !guest.equals("1") && !guest.equals("2"))) {
                RealNameDialog dialog = new RealNameDialog(this.activity, 1, new RealNameDialog.RealNameCallback() {

                    @Override
                    public void onResult(boolean realName) {

                    }

                });
                dialog.show();
            }

        } else if (id == ResUtil.getId(activity, "mqaw_mc_destroy_account_layout")) {
            // Pushes an UnbindPhoneView built with its flag set to true, then immediately pops the
            // stack with updated content. DestroyAccountManager then shows the confirmation, and
            // the account is deleted only if the user confirms there.
            UnbindPhoneView destroy = new UnbindPhoneView(getContext(), viewStack, true);
            viewStack.pushViewToStack(destroy);
            viewStack.popViewFromStackWithUpdatedContent();
            DestroyAccountManager.getInstance().showDestroyConfirm(activity);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Reverses what attaching set up: the title bar is hidden and the menu items are set with
        // GONE and VISIBLE before super runs.
        this.managementActivity.showTitleBar(false);
        this.managementActivity.showMenuItems(View.GONE, View.VISIBLE);
        super.onDetachedFromWindow();
    }

}
