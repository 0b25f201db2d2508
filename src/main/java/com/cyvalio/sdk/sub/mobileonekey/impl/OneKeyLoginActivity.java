/*
 * Hosts the one-key login flow as a short-lived activity launched by the static login method,
 * which stores the result listener in a static field and passes user id, privacy links and button
 * label as intent extras. onCreate reads those extras, shows a loading dialog and asks
 * OperatorAuth for a login. The shared ResultCallback first receives a ready result that opens the
 * styled popup built by onenessDialogConfig, then a result carrying a token that becomes a
 * LoginResult. Success and failure paths both end by calling the listener and finishing the
 * activity, and finish also dismisses the loading dialog.
 */
package com.cyvalio.sdk.sub.mobileonekey.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.callback.LifecycleCallback;
import com.cyvalio.sdk.core.callback.ResultCallback;
import com.cyvalio.sdk.core.entity.LoginResult;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.login.OperatorAuth;
import com.cyvalio.sdk.core.style.Style;
import com.cyvalio.sdk.core.style.Style.StyleBuilder;
import com.cyvalio.sdk.core.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginActivity extends Activity {
    private static final String TAG = "submobileuser ===> ";
    public static final String EXTRA_PRIVACY_URL1_PARAM = "privacyTextAndUrl1";
    public static final String EXTRA_INIT_USER_ID_PARAM = "initUserId";
    public static final String EXTRA_PRIVACY_URL2_PARAM = "privacyTextAndUrl2";
    public static final String EXTRA_LOGBTN_TEXT_PARAM = "logBtnText";

    /**
     * Static so the launching code can hand it over before the activity exists; each login call
     * replaces it, so only the latest caller is notified.
     */
    private static LoginListener2 loginListener;
    private ResultCallback customCallback;
    private LoadingDialog waitingLoadDialog;
    private Activity mActivity;
    private String privacyTextAndUrl1 = "";
    private String privacyTextAndUrl2 = "";
    private String initUserId = "";

    /**
     * Builds the success result from the carrier token and type plus the user id captured at init,
     * with reserved, remark and extra set to empty strings, notifies the listener if one is set,
     * then finishes this activity.
     */
    private void getNumber(String token, String operatorType) {
        LoginResult result = new LoginResult();
        result.loginType = LoginType.MOBILE_ONE_KEY;
        result.token = token;
        result.userId = initUserId;
        result.operatorType = operatorType;
        result.reserved = "";
        result.remark = "";
        result.extra = "";
        // Readers take the token as the account / openId and the carrier as the channel id.
        result.account = token;
        result.openId = token;
        result.channelId = operatorType;
        if (loginListener != null) {
            loginListener.onSuccess(result);
        }
        mActivity.finish();
    }

    public static void login(Activity activity, String initUserId, String privacyTextAndUrl1, String privacyTextAndUrl2, String logBtnText, LoginListener2 listener) {
        OneKeyLoginActivity.loginListener = listener;
        Intent intent = new Intent();
        // Each value is stored under its matching EXTRA_ key and read back in onCreate with
        // getSerializableExtra, which works because String is Serializable.
        intent.putExtra(OneKeyLoginActivity.EXTRA_INIT_USER_ID_PARAM, initUserId);
        intent.putExtra(OneKeyLoginActivity.EXTRA_PRIVACY_URL1_PARAM, privacyTextAndUrl1);
        intent.putExtra(OneKeyLoginActivity.EXTRA_PRIVACY_URL2_PARAM, privacyTextAndUrl2);
        intent.putExtra(EXTRA_LOGBTN_TEXT_PARAM, logBtnText);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(activity, OneKeyLoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Passes only the code to the listener, then finishes the activity; mActivity is null only
     * before onCreate sets it.
     */
    private void onFailed(String code, String desc) {
        if (loginListener != null) {
            loginListener.onFailed(code);
        }
        if(mActivity != null){
            mActivity.finish();
        }
    }

    private Style onenessDialogConfig(String logBtnText) {
        // An empty label falls back to the default "one-key login" text.
        if (StringUtils.isEmpty(logBtnText)) {
            logBtnText = "一键登录";
        }
        StyleBuilder builder = new StyleBuilder()
                //背景框
                .setBackgroundName("ct_dialog_bg")
                .setShadow(0xffffffff, true)
                //标题：自定义视图位置信息
                .setTitleText("本机号")
                .setBackgroundColor(0xDE0629)
                .setHeight(45)
                .setTextColor(0xff000000).setOpacity(0x11, false)
                .setTypeface(Typeface.DEFAULT)
                .setBorder(0xff2f2f2f, 10, 0, 130, false)
                .setBoldTypeface(Typeface.MONOSPACE)
                .setGravity(0xff2f2f2f)
                .setMaxHeight(25)
                .setFlag2(true)
                .setMinHeight(0)
                .setLabelHeight(95)
                .setButtonBackground("new_ideal_login_btn_bg")
                .setLabel(logBtnText, 0xffffffff, 16, false)
                .setMarginStart(157)
                .setMarginEnd(40)
                .setSize(30, 30)
                .setHints("ideal_service_privacy_checked", "ideal_service_privacy_uncheck", 20, 20)
                .setCheckBoxVisible(false)
                .setCheckBoxChecked(true)
                .setSubmitText("登录即同意")
                .setPrivacyLink1("用户服务协议", privacyTextAndUrl1)
                .setPrivacyLink2("隐私政策", privacyTextAndUrl2)
                .setFooterText("并授权本应用获取手机号码")
                .setPrimaryText(",", "和")
                //颜色：闭合时按钮背景文字，选中框颜色等
                .setColors(0xa, 0xff2f2f2f, 0xffde0629)
                //大小：闭合时按钮背景文字，选中框颜色等
                .setIconSize(20, 20)
                //边框大小类：弹出框圆角，描边线粗细
                .setBorderWidth(10)
                .setStrokeWidth(0)
                .setTextShadow(0xff2f2f2f, 0x11);
        builder.setFlag(Boolean.FALSE);
        builder.setWindowSize(300, 300);
        //左上角按钮示例
        builder.setButton("ideal_signout", 30, 30, 0xf0, ImageView.ScaleType.CENTER);
        //生命周期回调示例
        LifecycleCallback config = new LifecycleCallback() {
            @Override
            public void onPause(Context context) {
                // Leaving the popup closes the operator login page and reports code "-1" as a
                // failure, which also finishes this activity.
                OperatorAuth.closeLoginPage(context);
                onFailed("-1", "close");
            }

            @Override
            public void onResume(Context context) {
                Toast.makeText(context, "请同意服务条款", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRelease(Context context) {
                Log.e(TAG, "点1次");
            }

            @Override
            public void onInit(Context context) {

            }

            @Override
            public void onAttach(Context context, RelativeLayout parent) {

            }

            @Override
            public void onStateChanged(Context context, Boolean isSelected) {

            }
        };
        builder.setConfig(config);

        return builder.build();
    }

    /**
     * Starts a two-step request. The first call to customCallback with resultCode "0" and no token
     * means the environment is ready, so the loading dialog is dismissed and the popup is opened
     * with the same callback, which later receives the token. For example {"resultCode":"0"} opens
     * the popup, then {"resultCode":"0","token":"t","operatorType":"x"} yields a LoginResult with
     * account t and channelId x.
     */
    private void queryEnvIsReady(String logBtnText) {
        customCallback = new ResultCallback() {
            @Override
            public void onResult(String ret) {
                try {
                    JSONObject jsonObj = new JSONObject(ret);
                    String code = jsonObj.optString("resultCode");
                    // optString returns an empty string for a missing key, so a result without
                    // resultCode goes to the failure branch and reports code "".
                    if (code != null && code.equals("0")) {
                        if (!jsonObj.has("token")) {
                            Log.e(TAG, "one key result：" + ret);
                            waitingLoadDialog.dismiss();
                            //弹窗展示
                            OperatorAuth.openPopupLogin(mActivity, onenessDialogConfig(logBtnText), customCallback, 0x05);
                        } else if (jsonObj.has("token")) {
                            String token = jsonObj.optString("token");
                            String operatorType = jsonObj.optString("operatorType");
                            getNumber(token, operatorType);
                            // Closes the operator login page once the listener already has the
                            // result.
                            OperatorAuth.closeLoginPage(mActivity);
                            mActivity.finish();
                        }
                    } else {
                        Log.e(TAG, "one key result：" + code + " ," + jsonObj.optString("resultMsg"));
                        onFailed(code, "error");
                    }
                } catch (JSONException e) {
                    onFailed("99", "error");
                    e.printStackTrace();
                } catch (Exception e) {
                    onFailed("99", "error");
                    e.printStackTrace();
                }
            }
        };
        //业务请求类(自定义界面模式)
        OperatorAuth.requestLogin(mActivity, customCallback, 0x08);
    }

    /**
     * Dismisses the loading dialog through runOnUiThread, which runs it at once on the UI thread
     * and posts it otherwise, so finish can be called from callback threads.
     */
    @Override
    public void finish() {
        if (waitingLoadDialog != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    waitingLoadDialog.dismiss();
                }
            });
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen and display-cutout settings are applied only on Android 9 (API 28) and
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 设置沉浸式的一种方式
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
            // 设置全屏扩展
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        mActivity = this;
        // A key absent from the intent yields null here rather than the field's empty-string
        // default.
        Intent intent = getIntent();
        initUserId = (String) intent.getSerializableExtra(EXTRA_INIT_USER_ID_PARAM);
        privacyTextAndUrl1 = (String) intent.getSerializableExtra(EXTRA_PRIVACY_URL1_PARAM);
        privacyTextAndUrl2 = (String) intent.getSerializableExtra(EXTRA_PRIVACY_URL2_PARAM);
        String logBtnText = (String) intent.getSerializableExtra(EXTRA_LOGBTN_TEXT_PARAM);

        // The dialog stays up until the ready result dismisses it or finish runs.
        waitingLoadDialog = new LoadingDialog(mActivity);
        waitingLoadDialog.show();

        queryEnvIsReady(logBtnText);
    }
}
