/*
 * Implements ThirdSdk by launching a WeChat mini program as the payment route. Only payInit and
 * the three-argument pay do work. init, login, setLoginListener and the interface's four-argument
 * pay return null without acting. payInit must run first to create the IWXAPI, since pay sends
 * through it and skips sending when it is absent.
 */
package com.cyvalio.sdk.sub.weixin.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.cyvalio.sdk.basecommon.sub.ThirdSdk;
import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.enums.ChannelType2;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WeixinMinPaySdk implements ThirdSdk{
    private static final String TAG = "mqawsdk ===> ";

    public ChannelType2 channelSdkType = ChannelType2.MQW_SDK;

    private PayCallback listener;
    private IWXAPI mWxapi;
    private boolean isWeiXinPaySupported = true;

    private static WeixinMinPaySdk instance;
    /**
     * Lazily created singleton, synchronized against concurrent first calls.
     */
    public static synchronized WeixinMinPaySdk getInstance() {
        if (instance == null) {
            instance = new WeixinMinPaySdk();
        }
        return instance;
    }


    @Override
    public String init(Activity activity, String s, InitCallback initCallback) {
        return null;
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }

    @Override
    public String login(Activity activity, String s) {

        return null;
    }


    @Override
    public String payInit(Activity activity, String s, PayCallback listener2) {
        listener = listener2;
        // Uses a fixed app id literal rather than the s argument for both creation and
        // registration.
        mWxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);

        int wxSdkVersion = mWxapi.getWXAppSupportAPI();
        // Registration happens only when the installed WeChat reports an API level at or above
        // this threshold.
        isWeiXinPaySupported = wxSdkVersion >= 0x22000001;

        if (isWeiXinPaySupported){
            // 将该app注册到微信
            mWxapi.registerApp("YOUR_WX_APP_ID");
        }
        return null;
    }

    /**
     * An overload outside the ThirdSdk interface; the appId from the JSON is sent as the mini
     * program's userName, and the page path with its query is fixed.
     */
    public String pay(Activity activity, String pParams, PayCallback listener2) {
        listener = listener2;

        //解析json拿到
        JSONObject obj;
        try {
            obj = new JSONObject(pParams);
            String appid = obj.optString("appId");

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = appid; // 填小程序原始id
            req.path = "pages/index/index?id=21&name=测试计费";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            // Opens the release build of the mini program.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            if (mWxapi != null) {
                mWxapi.sendReq(req);
            }
        }catch (JSONException e){
            // On malformed JSON nothing is sent and the stored listener is not called.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The interface method does nothing, so callers must use the three-argument overload.
     */
    @Override
    public String pay(Activity activity, String s, String pParams, PayCallback listener2) {
        return null;
    }

    @Override
    public String setLoginListener(LoginListener2 loginListener) {

        return null;
    }

    /**
     * Returns the manifest meta-data value for key as text, or an empty string when absent or when
     * the lookup throws.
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
