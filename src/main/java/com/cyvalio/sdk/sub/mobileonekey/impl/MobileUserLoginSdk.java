/*
 * Adapts a carrier one-key phone login service to the ThirdSdk interface as a lazily created
 * singleton. init parses app credentials and two privacy links from JSON. It registers a text
 * listener that records the returned userId and turns the carrier SDK's init result into
 * InitCallback success or failure, then enables and starts OperatorAuth. login reads an optional
 * button label and opens OneKeyLoginActivity, handing it the recorded userId, the privacy links
 * and the listener stored by setLoginListener, so init and setLoginListener are expected to run
 * first.
 */
package com.cyvalio.sdk.sub.mobileonekey.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.sub.ThirdSdk;
import com.cyvalio.sdk.core.callback.ResultCallback;
import com.cyvalio.sdk.core.callback.TextListener;
import com.cyvalio.sdk.core.callback.TextListenerHolder;
import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.login.OperatorAuth;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileUserLoginSdk implements ThirdSdk {
    private static final String TAG = "submobileuser ===> ";
    /**
     * Lazily created shared instance; getInstance is synchronized so concurrent first calls still
     * create only one.
     */
    private static MobileUserLoginSdk instance;
    public LoginType loginType = LoginType.MOBILE_ONE_KEY;
    private Activity mActivity = null;
    private LoginListener2 loginListener;
    private ResultCallback customCallback;
    private InitCallback initListener;
    /**
     * Privacy links taken from init's privacy_url and agreement_url keys; they stay empty strings
     * until init parses valid JSON.
     */
    private String privacyTextAndUrl1 = "";
    private String privacyTextAndUrl2 = "";
    /**
     * Set from the userId field of each init result, including failed ones; a missing field gives
     * an empty string, and it stays empty if login runs before the first result arrives.
     */
    private String initUserId = "";
    /**
     * Kept across login calls, so a malformed login JSON reuses the label from the previous call.
     */
    private String logBtnText = "";


    public static synchronized MobileUserLoginSdk getInstance() {
        if (instance == null) {
            instance = new MobileUserLoginSdk();
        }
        return instance;
    }

    /**
     * Installs the init result handler in the TextListenerHolder. A null result text is ignored
     * and any parsed result sets initUserId. Code "200" then reports success, and any other code,
     * including a missing one (empty string), reports failure with that code, while unparsable
     * text reports "99".
     */
    private void initCallBack() {
        TextListener listener = new TextListener() {
            @Override
            public void onText(String val) {
                Log.e(TAG, "one key init:" + val);
                if (val != null) {
                    try {
                        JSONObject json = new JSONObject(val);
                        String userId = json.optString("userId");
                        String code = json.optString("code");
                        json.optString("msg");
                        json.optString("operatorType");
                        initUserId = userId;

                        if (!code.equals("200")) {
                            if (initListener != null) {
                                initListener.onFailed(code);
                            }
                        } else {
                            if (code.equals("200")) {
                                if (initListener != null) {
                                    initListener.onSuccess(code);
                                }

                            } else {
                                if (initListener != null) {
                                    initListener.onFailed(code);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        if (initListener != null) {
                            initListener.onFailed("99");
                        }
                        e.printStackTrace();
                    }
                }
            }
        };

        TextListenerHolder.getInstance().setListener(listener);
    }

    /**
     * Reports a login failure as the localized mqaw_login_third_error text with the code appended,
     * e.g. code 5 gives "<text>(5)", then closes the stored activity; does nothing unless both a
     * listener and an activity are set.
     */
    private void loginFail(String code) {
        if (loginListener != null && mActivity != null) {
            String res = mActivity.getResources().getString((ResUtil.getStringId(mActivity, "mqaw_login_third_error")));
            loginListener.onFailed(res + "(" + code + ")");
            mActivity.finish();
        }
    }

    /*
     * 1.sdk初始化
     * appId:一键登录初始化需要的key
     * appKey:一键登录初始化需要的key
     * privacyTextAndUrl1：协议1
     * privacyTextAndUrl2：协议2
     * */
    @Override
    public String init(Activity activity, String jsonStr, InitCallback listener) {
        mActivity = activity;
        initListener = listener;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            String appId = jsonObj.optString("appId");
            String appKey = jsonObj.optString("appKey");
            privacyTextAndUrl1 = jsonObj.optString("privacy_url");
            privacyTextAndUrl2 = jsonObj.optString("agreement_url");

            // The result listener is registered before the operator SDK is enabled and
            // initialised, because an unknown carrier is answered at once. A malformed jsonStr is
            // only logged: nothing is initialised and initListener is never called. The return
            // value is always null.
            initCallBack();
            OperatorAuth.setEnabled(Boolean.TRUE);
            OperatorAuth.initSdk(activity, appId, appKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * 4、登录
     * activity
     * */
    @Override
    public String login(Activity activity, String jsonStr) {
        mActivity = activity;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            logBtnText = jsonObj.optString("logBtnText");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is handed over at this moment, so a later setLoginListener call only
        // affects the next login.
        OneKeyLoginActivity.login(activity, initUserId, privacyTextAndUrl1, privacyTextAndUrl2, logBtnText, loginListener);

        return null;
    }

    @Override
    public String pay(Activity activity, String userInfoJson, String payInfoJson, PayCallback callback) {
        try {
            JSONObject jsonObj = new JSONObject(payInfoJson);
            jsonObj.optString("userId");
            jsonObj.optString("productId");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String payInit(Activity activity, String jsonStr, PayCallback listener) {
        return null;
    }

    @Override
    public String setLoginListener(LoginListener2 listener) {
        this.loginListener = listener;
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
