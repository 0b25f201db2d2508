/*
 * Shares text, images or web page links to WeChat through its own IWXAPI, separate from
 * WeiXinSdk's. getInstance creates the singleton together with a shared bitmap cache; init creates
 * and registers the API that share then uses. share takes all content from a LoginSession.
 * sdkConfig picks the scene, operatorConfig picks the message type, token holds text or
 * description, operatorType holds the page URL and sessionId the title. Images come from an app
 * resource named by accessCode, or failing that from the URL in phone, downloaded through the
 * cache.
 */
package com.cyvalio.sdk.sub.weixin.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.entity.LoginSession;
import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.callback.LoginListener2;
import com.cyvalio.sdk.core.callback.PayCallback;
import com.cyvalio.sdk.core.enums.ChannelType2;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.core.enums.MessageType;
import com.cyvalio.sdk.core.enums.WxScene;
import com.cyvalio.sdk.core.util2.AssetBundleCache;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinShare {
    private static final String TAG = "mqawsdk ===> ";

    public ChannelType2 channelSdkType = ChannelType2.MQW_SDK;
    public LoginType loginType = LoginType.WEI_XIN;

    private PayCallback listener;
    private IWXAPI mWxapi;
    private LoginListener2 loginListener;
    private InitCallback initListener;
    private boolean isWeiXinPaySupported = true;

    private static WeiXinShare instance;
    /**
     * Static, and created only with the first instance; because sizeOf returns byte counts, its
     * capacity of 100 is measured in bytes, not entries.
     */
    private static LruCache<String, Bitmap> mLruCache;

    public static synchronized WeiXinShare getInstance() {
        if (instance == null) {
            instance = new WeiXinShare();
            mLruCache = new LruCache<String, Bitmap>(100) {
                @Override
                public int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        }
        return instance;
    }

    public IWXAPI getmWxapi(){
        return this.mWxapi;
    }

    /**
     * Checks the cache, downloads on a miss, and puts any bitmap it has back into the cache, which
     * also refreshes recency on a hit; returns null if the download fails or anything throws.
     */
    private Bitmap getBitmapByUrl(String imgUrl) {
        Bitmap res = null;
        try {
            res = mLruCache.get(imgUrl);
            if (res == null) {
                res = AssetBundleCache.downloadBitmap(imgUrl);
            }
            if (res != null) {
                mLruCache.put(imgUrl, res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public String init(Activity context, String extraInfo, InitCallback cb) {
        String appid = "";


        //解析json拿到
        JSONObject obj;
        try {
            obj = new JSONObject(extraInfo);
            appid = obj.optString("appId");
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Each init replaces the API; share depends on it existing.
        mWxapi = WXAPIFactory.createWXAPI(context, appid, false);
        // 将该app注册到微信
        mWxapi.registerApp(appid);

        return null;
    }


    /**
     * 将bitmap转换成byte[]数组
     *
     * @param bmp        要转的bitmap
     * @param needRecycle true回收，false不回收
     * @return byte[]
     */
    private byte[] bmpToByteArray(final Bitmap bmp,
                                  final boolean needRecycle) {
        // PNG is lossless, so the quality argument of 100 has no effect; recycling comes after
        // compress, so the bytes are already written.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 分享
     * @param session 功能：根据传入type进行功能判断，不支持多分享方式
     * @param transaction  唯一标识
     */
    public String share(Activity activity, LoginSession session, String transaction) {
        try {
            WXMediaMessage msg = null;
            // Defaults to a chat session; only timeline or favorite in sdkConfig change it, and
            // any other value keeps the default.
            int scene = SendMessageToWX.Req.WXSceneSession;
            if(session.getSdkConfig() != null){//配置的分享平台
                if (session.getSdkConfig().equals(WxScene.WX_SCENE_TIMELINE)){
                    scene = SendMessageToWX.Req.WXSceneTimeline;
                }else if (session.getSdkConfig().equals(WxScene.WX_SCENE_FAVORITE)){
                    scene = SendMessageToWX.Req.WXSceneFavorite;
                }
            }

            // operatorConfig must be non-null; if it matches none of the three types, msg stays
            // null and the request is still sent with it.
            if (session.getOperatorConfig().equals(MessageType.TYPE_TEXT)){
                msg = new WXMediaMessage();
                // 初始化一个 WXTextObject 对象，填写分享的文本内容
                String content = session.getToken();
                WXTextObject textObj = new WXTextObject();
                textObj.text = content;

                // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
                msg.mediaObject = textObj;
                msg.description = content;
            } else if (session.getOperatorConfig().equals(MessageType.TYPE_IMAGE)){
                msg = new WXMediaMessage();
                int resId = 0;
                Bitmap source = null;
                // A resource named by accessCode takes priority; the URL in phone is tried only
                // when no resource bitmap was decoded.
                if (!StringUtils.isEmpty(session.getAccessCode())) {
                    resId = ResUtil.getResId(activity, session.getAccessCode());
                    source = BitmapFactory.decodeResource(activity.getResources(), resId);
                }
                if (source == null && !StringUtils.isEmpty(session.getPhone())) {
                    source = getBitmapByUrl(session.getPhone());
                }

                // If neither source yields a bitmap, createScaledBitmap below throws and the outer
                // catch ends the share with nothing sent.
                WXImageObject imgObj = new WXImageObject(source);
                msg.mediaObject = imgObj;

                // The 32x32 thumbnail is a separate bitmap, so recycling the source does not
                // affect it; the thumbnail itself is recycled by bmpToByteArray after compression.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(source, 32, 32, true);
                source.recycle();
                msg.thumbData = bmpToByteArray(thumbBmp, true);
            } else if (session.getOperatorConfig().equals(MessageType.TYPE_URL)){
                WXWebpageObject webpage = new WXWebpageObject();

                // Link shares read the URL from operatorType, the title from sessionId and the
                // description from token.
                webpage.webpageUrl = session.getOperatorType();
                msg = new WXMediaMessage(webpage);
                msg.title = session.getSessionId();
                msg.description = session.getToken();

                int resId = 0;
                Bitmap bitmap = null;
                if (!StringUtils.isEmpty(session.getAccessCode())) {
                    resId = ResUtil.getResId(activity, session.getAccessCode());
                    bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
                }
                if (bitmap == null && !StringUtils.isEmpty(session.getPhone())) {
                    bitmap = getBitmapByUrl(session.getPhone());
                }
                // Unlike the image branch, the thumbnail here is optional and is the full-size
                // bitmap, not scaled first.
                if (bitmap != null) {
                    msg.thumbData = bmpToByteArray(bitmap, true);
                }
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // WeChat returns this value in the response's transaction field, letting the caller
            // match replies to requests.
            req.transaction = transaction;
            req.message = msg;
            req.scene = scene;
            // Throws if init has not run; the catch prints it and the method still returns null.
            mWxapi.sendReq(req);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the manifest meta-data value for key as text, with an empty string when it is absent
     * or the lookup throws.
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
