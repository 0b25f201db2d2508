/*
 * Wraps the WeChat OpenSDK for login and payment as a ThirdSdk singleton. init or payInit creates
 * the IWXAPI and registers an app id. login and pay then send requests through that API. Results
 * come back asynchronously through the entry activity, which calls loginCallback or payCallback.
 * The listeners those callbacks use are kept in fields, set by setLoginListener and by payInit or
 * pay. Each call replaces the earlier listener, so only the most recent one hears a result.
 */
package com.cyvalio.sdk.sub.weixin.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.cyvalio.sdk.basecommon.sub.ThirdSdk;
import com.cyvalio.sdk.core.entity.LoginResult;
import com.cyvalio.sdk.core.entity.OrderInfo2;
import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.enums.ChannelType2;
import com.cyvalio.sdk.core.enums.LoginType;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinSdk implements ThirdSdk{
    private static final String TAG = "mqawsdk ===> ";

    public ChannelType2 channelSdkType = ChannelType2.MQW_SDK;
    public LoginType loginType = LoginType.WEI_XIN;

    /**
     * Last PayCallback given to payInit or pay; payCallback reports to it.
     */
    private PayCallback listener;
    /**
     * Replaced by every init and payInit call; the entry activity fetches it through getmWxapi to
     * decode WeChat's replies.
     */
    private IWXAPI mWxapi;
    private LoginListener2 loginListener;
    private InitCallback initListener;
    private boolean isWeiXinPaySupported = true;

    private static WeiXinSdk instance;
    /**
     * Lazily created; synchronized so that concurrent first calls still produce a single instance.
     */
    public static synchronized WeiXinSdk getInstance() {
        if (instance == null) {
            instance = new WeiXinSdk();
        }
        return instance;
    }

    public IWXAPI getmWxapi(){
        return this.mWxapi;
    }

    @Override
    public String init(Activity context, String extraInfo, InitCallback cb) {
        String appid = "";


        //解析json拿到
        JSONObject obj;
        try {
            obj = new JSONObject(extraInfo);
            // optString gives an empty string when the key is missing; malformed JSON is only
            // printed, leaving appid at its initial value, and the API is still created and
            // registered below.
            appid = obj.optString("appId");
        }catch (JSONException e){
            e.printStackTrace();
        }
        mWxapi = WXAPIFactory.createWXAPI(context, appid, false);
        // 将该app注册到微信
        mWxapi.registerApp(appid);

        // The InitCallback is not invoked here.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public String login(Activity activity, String s) {

        // mWxapi is dereferenced without a check, so init or payInit must have run first.
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";//官方说明：应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        // WeChat echoes this state back with the auth response.
        request.state = "wechat_sdk_mqaw";//用于保持请求和回调的状态，授权请求后原样带回给第三方。

        // 调用api接口，发送数据到微信
        mWxapi.sendReq(request);
        return null;
    }

    /**
     * Called from the entry activity with the auth code. The same value fills both accessCode and
     * token. A null code (a cancelled or denied login) is a failure. With no listener set, the
     * result is dropped.
     */
    public void loginCallback(String accesstoken) {
        LoginResult loginResult;
        if (loginListener != null) {
            if (accesstoken == null) {
                loginListener.onFailed("微信授权失败");
                return;
            }
            loginResult = new LoginResult();
            loginResult.loginType = loginType;
            loginResult.accessCode = accesstoken;
            loginResult.token = accesstoken;
            loginListener.onSuccess(loginResult);
        }
    }

    /**
     * Called from the entry activity with a pay result: errCode 0 is paid, -2 cancelled by the
     * user, anything else failed. With no listener set, the result is dropped.
     */
    public void payCallback(int errCode, String errStr) {
        if (listener == null) {
            return;
        }
        // The numeric code is kept as text in the order, for example errCode -1 becomes "-1".
        OrderInfo2 order = new OrderInfo2(String.valueOf(errCode), errStr);
        if (errCode == 0) {
            listener.onSuccess(order);
        } else if (errCode == -2) {
            listener.onCancel(errStr);
        } else {
            listener.onFailure(order);
        }
    }

    //支付初始化
    @Override
    public String payInit(Activity activity, String s, PayCallback listener2) {
        listener = listener2;
        // Here s is the app id; the previous mWxapi is replaced whether or not registration
        // follows.
        mWxapi = WXAPIFactory.createWXAPI(activity, s, false);

        int wxSdkVersion = mWxapi.getWXAppSupportAPI();
        // Registration happens only when the API level reported by the installed WeChat is at
        // least this threshold; below it the API object exists but is unregistered.
        isWeiXinPaySupported = wxSdkVersion >= 0x22000001;

        if (isWeiXinPaySupported){
            // 将该app注册到微信
            mWxapi.registerApp(s);
        }
        return null;
    }

    @Override
    public String pay(Activity activity, String s, String pParams, PayCallback listener2) {
        // The listener is stored before sending so that the asynchronous reply reaching
        // payCallback finds it.
        listener = listener2;
        PayReq request = new PayReq();
        JSONObject obj = null;
        try {
            obj = new JSONObject(pParams);
            // Missing keys become empty strings, and the request is still sent with them.
            request.appId = obj.optString("appId");
            request.partnerId = obj.optString("partnerId");
            request.prepayId= obj.optString("prepayId");
            request.nonceStr= obj.optString("nonceStr");
            request.timeStamp= obj.optString("timeStamp");
            request.packageValue = obj.optString("packageValue");
            request.sign= obj.optString("sign");
            if (mWxapi != null) {
                mWxapi.sendReq(request);
            }
        } catch (JSONException e) {
            // On malformed JSON no request is sent and the stored listener is never called for
            // this payment.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String setLoginListener(LoginListener2 loginListener) {
        this.loginListener = loginListener;
        return null;
    }

    /**
     * Returns the manifest meta-data value for key as text, or an empty string when the key is
     * absent; a missing metaData bundle throws inside the try and also yields an empty string.
     */
    private static String getStringFromMetaData(Context context, String key) {

        String channelCode = "";
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object ac = ai.metaData.get(key);
            if (null != ac) {
                channelCode = ac.toString();
            }
        } catch (Exception nnfe) {
            Log.w("mqaw_sdk", "metadata exception");
            channelCode = "";
        }
        return channelCode;
    }
}
