/*
 * Runs the payment flow for one game order. start stores the result listener in a static field and
 * launches the activity with the order and role as extras. Outside debug mode, onCreate shows a
 * cancellable loading dialog and runs PayListTask to fetch the pay methods the server offers. The
 * response is parsed into a style response and a charge list. From these it opens one pay handler
 * directly, shows the full PayView, or shows a notice or real-name dialog. Pay handlers get this
 * activity and report through callback, callbackSuccess or callbackFaild. Each of these dismisses
 * the loading dialog, notifies the listener and finishes, while back and cancel send a cancel text
 * through onFailed.
 */
package com.cyvalio.sdk.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.common.views.NoticeDialog;
import com.cyvalio.sdk.core.account.ActivityCoupon;
import com.cyvalio.sdk.core.device.GameRoleInfo;
import com.cyvalio.sdk.core.device.ResultInfo;
import com.cyvalio.sdk.core.ui.DialogHelper;
import com.cyvalio.sdk.core.payment.ChargeList;
import com.cyvalio.sdk.core.payment.ChargeRequest;
import com.cyvalio.sdk.core.payment.ChargeStyleRequest;
import com.cyvalio.sdk.core.payment.ChargeStyleResponse;
import com.cyvalio.sdk.core.payment.PaymentCallbackInfo;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.util.JsonUtil;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.entity.OrderInfo;
import com.cyvalio.sdk.entity.RoleInfo;
import com.cyvalio.sdk.listener.PayResultListener;
import com.cyvalio.sdk.login.LoginManager;
import com.cyvalio.sdk.login.RealNameDialogManager;
import com.cyvalio.sdk.pay.common.views.PayView;
import com.cyvalio.sdk.pay.googlepay.GooglePayDialog;
import com.cyvalio.sdk.pay.h5pay.H5PayListView;
import com.cyvalio.sdk.pay.h5pay.H5PayView;
import com.cyvalio.sdk.pay.huawei.HuaweiPayView;
import com.cyvalio.sdk.pay.manager.PayManager;
import com.cyvalio.sdk.pay.test.PayDetailView;
import com.cyvalio.sdk.thirdsdk.GameSdkManager;
import com.cyvalio.sdk.thirdsdk.PayDialog;
import com.cyvalio.sdk.window.FloatWindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 充值界面
 */
public class PayActivity extends Activity implements View.OnClickListener {
    /**
     * Intent extra keys: start writes them and onCreate reads them back with getSerializableExtra,
     * so OrderInfo and RoleInfo travel as Serializable values.
     */
    public static final String EXTRA_CP_ORDER_PARAM = "cp_order_param";
    public static final String EXTRA_ROLE_INFO_PARAM = "role_info_param";

    /**
     * Static, so it is shared by every instance: each call to start replaces it, and any instance
     * that later reports success, failure or cancel notifies the listener set last.
     */
    private static PayResultListener listener;
    private ChargeStyleRequest chargeStyle;
    private Activity mContext;
    private NoticeDialog dialogTipView;
    private PayView payView;
    /**
     * Fetch task started in onCreate; the loading dialog's cancel handler cancels it.
     */
    private PayListTask payListTask;
    /**
     * Set when the user cancels the loading dialog, so onPostExecute drops a result that arrives
     * after the cancel has already been reported.
     */
    private boolean isCancelDialog = false;

    public OrderInfo orderInfo;
    public RoleInfo roleInfo;
    public List<ActivityCoupon> activityCoupons;
    public List < ChargeList > chargeLists;
    public ChargeStyleResponse chargeStyleRespResult;
    /**
     * Loading dialog shown while the pay list is fetched; the callback methods and onPostExecute
     * dismiss it.
     */
    public Dialog dialog;
    public boolean isVertical = false;
    public int type = Integer.MIN_VALUE;

    /**
     * Both buttons of this notice go through onBackPressed, so the listener receives the cancel
     * text, not the fail text that showFailDialogTip sends. An empty msg falls back to a built-in
     * text.
     */
    private void fail(String msg) {
        if (StringUtils.isEmpty(msg)) {
            msg = "获取支付方式失败。";
        }
        dialogTipView = new NoticeDialog(this, msg);
        dialogTipView.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogTipView.cancel();
                onBackPressed();
            }
        });

        dialogTipView.getEnsureButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogTipView.cancel();
                onBackPressed();
            }
        });
        dialogTipView.show();
    }

    /**
     * Writes the hidden mActivityInfo field through reflection to clear this activity's requested
     * orientation; -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED. Returns false if the field
     * cannot be read or written.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies the parsed array into a list. Null or empty input gives null, which onPostExecute
     * treats like an empty list.
     */
    private List getChargeLists(ChargeList[] arrays) {
        if (arrays == null || arrays.length == 0) {
            return null;
        }
        List list = new ArrayList();
        for (ChargeList chargeList : arrays) {
            list.add(chargeList);
        }
        return list;
    }

    /**
     * Builds the full pay-method screen from the parsed response, charge list and coupons, so
     * those fields must be set before this runs. Only the back icon is wired here.
     */
    private void initView() {
        payView = new PayView(this, chargeStyleRespResult, chargeLists, activityCoupons);
        setContentView(payView);
        payView.getBackIv().setOnClickListener(this);
    }

    /**
     * Stores callback in the static listener before launching. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it.
     */
    public static void start(Context paramContext, OrderInfo paramOrderInfo, RoleInfo paramRoleInfo, PayResultListener callback) {
        Intent localIntent = new Intent();
        listener = callback;
        localIntent.putExtra(EXTRA_CP_ORDER_PARAM, paramOrderInfo);
        localIntent.putExtra(EXTRA_ROLE_INFO_PARAM, paramRoleInfo);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setClass(paramContext, PayActivity.class);
        paramContext.startActivity(localIntent);
    }

    /**
     * A positive status names one pay type to open directly: for example, status 42 with a list
     * entry of type 42 opens GooglePayDialog. Status 0 or below shows the full list through
     * initView, or just finishes in debug mode.
     */
    private void success(int status) {
        if (status > 0) {
            Iterator<ChargeList> iterator = chargeLists.iterator();
            boolean opened = false;
            while (iterator.hasNext()) {
                ChargeList chargeList = iterator.next();
                if (chargeList.getType() != status) continue;
                opened = true;
                switch (chargeList.getType()) {
                    // Each handler receives this activity, the type, the order, the role and the
                    // matching entry; types with no case go to PayManager.
                    case 10:
                        ChargeRequest chargeRequest = new ChargeRequest();
                        chargeRequest.setExtra("");
                        new H5PayView((PayActivity) mContext, chargeList.getType(), orderInfo, roleInfo, chargeList, chargeRequest).openPay();
                        break;
                    case 11:
                        new H5PayListView((PayActivity) mContext, chargeList.getType(), orderInfo, roleInfo, chargeList).openPayList();
                        break;
                    case 42:
                        new GooglePayDialog((PayActivity) mContext, chargeList.getType(), orderInfo, roleInfo, chargeList).initView();
                        break;
                    case 21:
                        new PayDetailView((PayActivity) mContext, chargeList.getType(), null, orderInfo, roleInfo, chargeList).startPay();
                        break;
                    case 101:
                        new HuaweiPayView((PayActivity) mContext, chargeList.getType(), orderInfo, roleInfo, chargeList).startPay();
                        break;
                    default:
                        PayManager.getInstance().init((PayActivity) mContext, null, orderInfo, roleInfo, chargeList);
                }
                // only the first matching pay type is opened
                break;
            }
            // No entry matched the status, for example status 42 when the list holds only types 10
            // and 11. The tip then adds a marker to the localized failure text, and its buttons
            // report failure.
            if (!opened) {
                String msgs = "(-m9)";
                //获取支付方式失败
                String msg = mContext.getResources().getString(ResUtil.getStringId(mContext, "mqaw_pay_paylist_fail"));
                showFailDialogTip(msg + msgs);
            }
        } else {
            if (GameSdkManager.debugEnabled) {
                finish();
            } else {
                //显示
                initView();
            }
        }
    }

    /**
     * Reports success through a toast and to the listener, then closes. A null listener is
     * skipped.
     */
    public void callback(PaymentCallbackInfo info) {
        DialogHelper.dismiss(dialog);
        String msg = getResources().getString(ResUtil.getStringId(this, "mqaw_pay_success"));
        // The toast shows fixed text, while the listener receives the localized mqaw_pay_success
        // string. The info argument is not read.
        showToastMsg("充值成功");
        if (listener != null) {
            listener.onSuccess(msg);
        }
        finish();
    }

    /**
     * Sends the localized failure text to the listener and closes; both buttons of
     * showFailDialogTip end here.
     */
    public void callbackFaild() {
        DialogHelper.dismiss(dialog);
        String msg = getResources().getString(ResUtil.getStringId(this, "mqaw_pay_fail"));
        if (listener != null) {
            listener.onFailed(msg);
        }
        finish();
    }

    /**
     * Same as callback, without the toast.
     */
    public void callbackSuccess() {
        DialogHelper.dismiss(dialog);
        String msg = getResources().getString(ResUtil.getStringId(this, "mqaw_pay_success"));
        if (listener != null) {
            listener.onSuccess(msg);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Back counts as a cancel: the listener gets the mqaw_pay_cancel text through onFailed and
        // the activity finishes without calling super. This is also the exit path for fail(), the
        // back icons and the loading dialog's cancel.
        String msg = getResources().getString(ResUtil.getStringId(mContext, "mqaw_pay_cancel"));
        if (listener != null) {
            listener.onFailed(msg);
        }
        finish();
    }

    @Override
    public void onClick(View paramView) {
        // The pay screen's back id and the account base back id both lead to the same cancel path.
        // The ids are resolved by name at runtime through ResUtil.
        if (paramView.getId() == ResUtil.getId(mContext, "mqaw_pay_back")) {
            onBackPressed();
        }
        if (paramView.getId() == ResUtil.getId(mContext, "mqaw_account_base_back")) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        // On API 26, a translucent or floating activity has its requested orientation cleared.
        // This is done before super.onCreate so the cleared value is in place when the base class
        // runs.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(paramBundle);
        // requestWindowFeature has to come before any setContentView, and that happens only later,
        // in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above, the window goes fullscreen and its layout params ask to draw
            // into the short-edge display cutout.
            View decorView = getWindow().getDecorView();
            int uiOptions =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // mContext is this activity; the pay handlers are given it cast back to PayActivity.
        this.mContext = this;
        Intent localIntent = getIntent();
        chargeStyle = new ChargeStyleRequest();
        orderInfo = ((OrderInfo) localIntent.getSerializableExtra(EXTRA_CP_ORDER_PARAM));
        roleInfo = ((RoleInfo) localIntent.getSerializableExtra(EXTRA_ROLE_INFO_PARAM));
        // In debug mode a PayDialog handles the order, and no pay list is fetched or loading
        // dialog shown. success likewise finishes instead of showing the list in this mode.
        if (GameSdkManager.debugEnabled) {
            new PayDialog(this, GameSdkManager.getInstance().getLoginCount(), orderInfo, roleInfo).startPay();
        } else {
            // Cancelling the loading dialog sets the cancel flag, stops the task and reports a
            // cancel through onBackPressed.
            this.dialog = DialogHelper.show(mContext, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    isCancelDialog = true;
                    payListTask.cancel(true);
                    onBackPressed();
                }
            });
            payListTask = new PayListTask();
            payListTask.execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("pay Activity finished ooooooooo");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the platform's internal Window styleable array and calls the hidden static
     * ActivityInfo.isTranslucentOrFloating on it through reflection. Any failure is printed and
     * yields false, so fixOrientation is skipped.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = Boolean.parseBoolean(String.valueOf(m.invoke(null, ta)));
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    public void showFailDialogTip(final String msg) {
        // Posted to the UI thread so any thread can call it. Both buttons report failure through
        // callbackFaild, unlike fail().
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialogTipView = new NoticeDialog(PayActivity.this, msg);
                dialogTipView.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogTipView.cancel();
                        callbackFaild();
                    }
                });

                dialogTipView.getEnsureButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogTipView.cancel();
                        callbackFaild();
                    }
                });
                dialogTipView.show();
            }
        });
    }

    public void showToastMsg(final String msg) {
        // Posted to the UI thread for the same reason, so a toast can be requested from any
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PayActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Fetches the pay list for this order and routes the response. It reads the activity's order,
     * role and request fields, so it is started only after onCreate has filled them.
     */
    public class PayListTask extends AsyncCallback<String> {

        @Override
        public void onCancelled() {
        }

        @Override
        public Activity getActivity() {
            return PayActivity.this;
        }

        @Override
        public String doInBackground() {
            Logger.logObject("获取支付列表");
            // The role is repackaged with the tag "order", so roleInfo must not be null here. The
            // raw response string is what onPostExecute receives.
            GameRoleInfo gameRoleInfo = new GameRoleInfo(roleInfo.getServerID(), roleInfo.getServerName(), roleInfo.getGameRoleName(), roleInfo.getGameRoleID(), roleInfo.getGameRoleLevel(), roleInfo.getVipLevel(), "order");
            return RequestClient.getInstance(mContext)
                    .requestPayList(chargeStyle, orderInfo, gameRoleInfo);
        }

        @Override
        public void onPostExecute(String result) {
            // Dismissed first, before the cancel check, so the loading dialog also closes on the
            // cancelled path.
            DialogHelper.dismiss(PayActivity.this.dialog);

            if (isCancelDialog) {
                return;
            }

            // Starts with the localized pay-list failure text. Only a non-zero code with a
            // non-empty server message replaces it.
            StringBuffer info = new StringBuffer(mContext.getResources().getString(ResUtil.getStringId(mContext, "mqaw_pay_paylist_fail")));
            if (StringUtils.isEmpty(result)) {
                fail(info.toString());
                return;
            }
            ResultInfo resultInfo = JsonUtil.parseObject(ResultInfo.class, result);

            // The success path needs code 0, a parsed response and a non-empty charge list string.
            // If any is missing, or the parsed list turns out empty, control falls through to the
            // failure handling below with the default text.
            if (resultInfo != null && resultInfo.code == 0) {
                chargeStyleRespResult = JsonUtil.parseNestedObject(ChargeStyleResponse.class, result);
                if (chargeStyleRespResult != null && !StringUtils.isEmpty(chargeStyleRespResult.getChargeLists())) {
                    activityCoupons = chargeStyleRespResult.getStyles();
                    Logger.logDefault(chargeStyleRespResult.getChargeLists());
                    List chargeLists = getChargeLists((ChargeList[]) JsonUtil.parseArray(ChargeList.class, chargeStyleRespResult.getChargeLists()));

                    // A positive extraFlag takes priority over the list. 21 opens the type 21
                    // detail view at once with a new entry whose rate is the order amount. 22
                    // first asks for confirmation showing the server detail. Any other value only
                    // shows the detail. The activity stays open in all three cases.
                    if (resultInfo.extraFlag > 0) {
                        if (resultInfo.extraFlag == 21) {
                            ChargeList chargeList = new ChargeList();
                            chargeList.setRate(orderInfo.getAmount());
                            chargeList.setType(21);
                            chargeList.setPaymentId(21);
                            new PayDetailView((PayActivity) mContext, 21, null, orderInfo, roleInfo, chargeList).startPay();
                        } else {
                            if (resultInfo.extraFlag == 22) {
                                new com.cyvalio.sdk.v2.widget.dialog.materialdialog.MaterialDialog.Builder(mContext)
                                        .content((CharSequence) resultInfo.detail)
                                        .positiveText(mContext.getResources().getString(ResUtil.getStringId(mContext, "mqaw_confirm")))
                                        .negativeText("")
                                        .cancelable(false)
                                        .onPositive(new com.cyvalio.sdk.v2.widget.dialog.materialdialog.MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(com.cyvalio.sdk.v2.widget.dialog.materialdialog.MaterialDialog dialog,
                                                    com.cyvalio.sdk.v2.widget.dialog.materialdialog.DialogAction which) {
                                                ChargeList chargeList = new ChargeList();
                                                chargeList.setRate(orderInfo.getAmount());
                                                chargeList.setType(21);
                                                chargeList.setPaymentId(21);
                                                new PayDetailView((PayActivity) mContext, 21, null, orderInfo, roleInfo, chargeList).startPay();
                                            }
                                        }).show();
                            } else {
                                new com.cyvalio.sdk.v2.widget.dialog.materialdialog.MaterialDialog.Builder(mContext)
                                        .content((CharSequence) resultInfo.detail)
                                        .positiveText(mContext.getResources().getString(ResUtil.getStringId(mContext, "mqaw_confirm")))
                                        .negativeText("")
                                        .cancelable(false).show();
                            }
                        }
                        return;

                    }

                    // The list is stored in the field before success reads it. The response status
                    // then picks either a direct pay type or the full list.
                    if (chargeLists != null && chargeLists.size() != 0 && PayActivity.this != null) {
                        PayActivity.this.chargeLists = chargeLists;
                        success(PayActivity.this.chargeStyleRespResult.getStatus());
                        return ;
                    }
                }
            }


            // A failing code with a message and a positive extraFlag passes the detail and flag to
            // the real-name dialog on the login activity, hides the floating button and reports a
            // cancel. Without the flag, the message is shown through fail(). For example, code 0
            // with an empty list reaches the last else and shows the default text.
            if (resultInfo != null && resultInfo.code != 0 && resultInfo.message != null && resultInfo.message.length() != 0) {
                info.delete(0, info.length());
                info.append(resultInfo.message);
                if (resultInfo.extraFlag > 0) {
                    RealNameDialogManager.getInstance().showRealNameDialog(LoginManager.getInstance().getActivity(), resultInfo.detail, resultInfo.extraFlag, new RealNameDialogManager.ResultCallback() {
                        @Override
                        public void onResult(boolean needPayCardVerify, boolean needExit) {
                        }
                    });
                    //隐藏悬浮按钮
                    FloatWindowManager.getInstance().hide();
                    onBackPressed();
                }
                else fail(info.toString());
            } else fail(info.toString());
        }

    }
}
