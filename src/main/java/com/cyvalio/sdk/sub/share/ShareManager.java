/*
 * Shows a share flow for a ShareInfo, picking the path from whether a WeChat entry exists under
 * key "5" in GlobalConfig.serviceMap. With no entry, it falls back to the Android system share
 * chooser, sending either text or one image. With an entry, it sets up WeiXinShare with that
 * entry's appId and opens a bottom sheet with three targets. The sheet's item tag decides the
 * target: tags 0 and 1 send a LoginSession to WeiXinShare, and tag 3 sends a JSON string to
 * TapBridge. The ShareResultListener only hears about the choice or the cancel, not the share's
 * outcome.
 */
package com.cyvalio.sdk.sub.share;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.util.ResourceUtils;
import com.cyvalio.sdk.core.bridge.TapBridge;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.device.ThirdSdkStatus;
import com.cyvalio.sdk.core.enums.MessageType;
import com.cyvalio.sdk.core.enums.WxScene;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.core.entity.LoginSession;
import com.cyvalio.sdk.sub.weixin.impl.WeiXinShare;
import com.cyvalio.sdk.entity.ShareInfo;
import com.cyvalio.sdk.listener.ShareResultListener;
import com.cyvalio.sdk.v2.widget.dialog.bottomsheet.builder.BottomSheetBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareManager {

    private static ShareManager instance = null;

    private ShareManager() {

    }

    /**
     * This is a lazy singleton. Because the method is synchronized, two threads calling it first
     * at the same time still get one shared instance.
     */
    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * Results are shown as toasts or system dialogs, not returned. The listener is only used on
     * the WeChat path, and it may be null.
     */
    public void share(final Activity activity, final ShareInfo shareInfo, final ShareResultListener listener) {
        //读取微信配置
        ThirdSdkStatus wx = GlobalConfig.serviceMap.get("5");

        // A null ShareInfo or an empty type stops here with a toast. No share is attempted and the
        // listener is not called.
        if (shareInfo == null || StringUtils.isEmpty(shareInfo.getType())) {
            Toast.makeText(activity, "分享信息不完整", Toast.LENGTH_SHORT).show();
        } else {
            if (wx == null) {

                // Fallback order: type "2" with a URL shares the URL as text, and type "1" with
                // any image source shares an image. If neither matches, type "1" with content
                // shares the content as text. Any other case shows the toast. For example, type
                // "1" with no image and content "hi" reaches the last branch and shares "hi".
                if (shareInfo.getType().equals("2") && !StringUtils.isEmpty(shareInfo.getUrl())) {
                    shareText(activity, shareInfo.getUrl());
                } else if (shareInfo.getType().equals("1") && (!StringUtils.isEmpty(shareInfo.getImgPath()) || !StringUtils.isEmpty(shareInfo.getImgUrl()))) {
                    shareImage(activity, shareInfo.getImgPath(), shareInfo.getImgUrl());
                } else if (!shareInfo.getType().equals("1") || StringUtils.isEmpty(shareInfo.getContent())) {
                    Toast.makeText(activity, "分享信息不完整", Toast.LENGTH_SHORT).show();
                } else {
                    shareText(activity, shareInfo.getContent());
                }

            } else {

                //注册微信 appId
                JSONObject data1 = new JSONObject();
                // If put throws, the error is only logged, and init still gets an object without
                // appId.
                try {
                    data1.put("appId", wx.getThird());
                } catch (Exception e) {
                    Logger.log("wxLoginF error." + e.getMessage());
                }

                // WeiXinShare is initialised before the sheet opens, so it is ready when a WeChat
                // item is clicked.
                WeiXinShare.getInstance().init(activity, data1.toString(), null);

                //添加微信好友、微信朋友圈、TapTap分享入口，标签值即为分享目标
                new BottomSheetBuilder(activity)
                        .addItem(ResourceUtils.getDrawable(activity, "R.drawable.mqaw_icon_more_operation_share_friend"), "分享到微信", Integer.valueOf(0), 0)
                        .addItem(ResourceUtils.getDrawable(activity, "R.drawable.mqaw_icon_more_operation_share_moment"), "分享到朋友圈", Integer.valueOf(1), 0)
                        .addItem(ResourceUtils.getDrawable(activity, "R.drawable.mqaw_icon_more_operation_share_taptap"), "分享到TapTap", Integer.valueOf(3), 0)
                        //底部分享事件
                        .setOnSheetItemClickListener((dialog, item) -> {
                    dialog.dismiss();
                    // The tag is the Integer passed as the third addItem argument: 0, 1 or 3 here.
                    int intT = (int)item.getTag();

                    LoginSession loginSession = new LoginSession();

                    // The share fields travel in LoginSession setters. Title, content, image path,
                    // image URL and link go into the session id, token, access code, phone and
                    // operator type.
                    loginSession.setSessionId(shareInfo.getTitle());
                    loginSession.setToken(shareInfo.getContent());
                    loginSession.setAccessCode(shareInfo.getImgPath());
                    loginSession.setPhone(shareInfo.getImgUrl());
                    loginSession.setOperatorType(shareInfo.getUrl());
                    // Type "1" maps to image, type "2" to URL, and any other type to text.
                    if (shareInfo.getType().equals("1")) {
                        loginSession.setOperatorConfig(MessageType.TYPE_IMAGE);
                    } else if (shareInfo.getType().equals("2")) {
                        loginSession.setOperatorConfig(MessageType.TYPE_URL);
                    } else {
                        loginSession.setOperatorConfig(MessageType.TYPE_TEXT);
                    }

                    // The tag picks the WeChat scene. Tag 3 goes to TapTap and returns early, so
                    // listener.onClick does not fire for it.
                    switch (intT) {
                        case 0:
                            loginSession.setSdkConfig(WxScene.WX_SCENE_SESSION);
                            break;
                        case 1:
                            loginSession.setSdkConfig(WxScene.WX_SCENE_TIMELINE);
                            break;
                        case 2:
                            loginSession.setSdkConfig(WxScene.WX_SCENE_FAVORITE);
                            break;
                        case 3:

                            // Only title, content and the two image fields are sent to TapBridge;
                            // the URL is left out.
                            JSONObject data = new JSONObject();
                            try {
                                data.put("title",shareInfo.getTitle());
                                data.put("content",shareInfo.getContent());
                                data.put("imgPath",shareInfo.getImgPath());
                                data.put("imgUrl",shareInfo.getImgUrl());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            TapBridge.getInstance().share(activity, data.toString());
                            return;
                        default:
                            break;
                    }

                    // The current millisecond clock becomes the third argument as a decimal
                    // string, for example a clock of 12345 gives "12345".
                    String outTradeNo = System.currentTimeMillis() + "";

                    WeiXinShare.getInstance().share(activity, loginSession, outTradeNo);

                    // This fires right after the hand-off to WeiXinShare, so it marks the user's
                    // pick, not a finished share.
                    if(listener != null) {
                        listener.onClick();
                    }

            }).setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onCancel();
                    }
                }
            }).build().show();

            }
        }
    }

    /**
     * Sends plain text through an ACTION_SEND chooser. With a null activity nothing is started.
     */
    private void shareText(Activity activity, String content) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");
        if(activity != null) {
            activity.startActivity(Intent.createChooser(intent, "分享到"));
        }
    }

    /**
     * A local path is first treated as a resource name. If it resolves, the image is sent as an
     * android.resource URI; otherwise the image URL is used. If neither source is usable, the
     * method returns silently. For example, path "banner" with no such resource and a non-empty
     * URL sends the URL.
     */
    private void shareImage(Activity activity, String mLocalPath, String mImageUrl) {
        String uri = "";
        if(!StringUtils.isEmpty(mLocalPath)) {
            int resId = ResUtil.getResId(activity, mLocalPath);
            if (resId != 0) {
                uri = getResourceUri(activity, resId);
            } else if (!StringUtils.isEmpty(mImageUrl)) {
                uri = mImageUrl;
            } else {
                return;
            }
        } else {
            if(!StringUtils.isEmpty(mImageUrl)) {
                uri = mImageUrl;
            } else {
                return;
            }
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The MIME type is always image/jpeg, whatever the source.
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        if(activity != null) {
            activity.startActivity(Intent.createChooser(shareIntent, "分享"));
        }
    }

    private String getResourceUri(Activity activity, int resourceId) {
        Resources resources = activity.getResources();
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                resources.getResourcePackageName(resourceId) + '/' +
                resources.getResourceTypeName(resourceId) + '/' +
                resources.getResourceEntryName(resourceId);
    }

}
