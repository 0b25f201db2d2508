/*
 * Holds one shared SdkCore that starts the SDK. init stores the activity and sends a game login
 * request on a background task. When the server answers with code 0, it marks the global config as
 * initialized, reports success and starts phone number prefetching. Both background tasks read the
 * stored activity through the static getActivity accessor. loadConfig fills the activity only when
 * init has not set one, then sends a quit request in the background.
 */
package com.cyvalio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cyvalio.sdk.common.utils.AsyncCallback;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.device.DeviceUtils;
import com.cyvalio.sdk.core.info.AppInfo;
import com.cyvalio.sdk.core.util2.Logger;
import com.cyvalio.sdk.core.device.GameLoginRespWrapper;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.core.params.RequestClient;
import com.cyvalio.sdk.core.message2.GameLoginRequest;
import com.cyvalio.sdk.core.message2.GameQuitRequest;
import com.cyvalio.sdk.core.response.AccountResult;
import com.cyvalio.sdk.listener.InitSdkListener;
import com.cyvalio.sdk.login.utils.OneKeyLoginManager;
import com.cyvalio.sdk.sub.ChannelManager;

public class SdkCore {

    private static SdkCore instance;
    private Activity activity = null;

    public static Activity getActivity(SdkCore sdkCore) {

        return sdkCore.activity;
    }

    /**
     * Creates the single instance on the first call and returns that same one afterwards.
     */
    public static SdkCore getInstance() {

        if (instance == null) {

            instance = new SdkCore();
        }

        return instance;
    }

    public void init(final Activity activity, final InitSdkListener callback) {

        Logger.log("init Sdk " + activity + " " + callback);
        // Must be set before execute, since doInBackground reads the activity back to get a base
        // context for the request client.
        this.activity = activity;

        new AsyncCallback<GameLoginRespWrapper>() {

            @Override
            public Activity getActivity() {

                return SdkCore.getActivity(SdkCore.this);
            }

            @Override
            public GameLoginRespWrapper doInBackground() {

                return RequestClient.getInstance(
                        SdkCore.getActivity(SdkCore.this).getBaseContext())
                        .requestGameLogin(new GameLoginRequest(0));
            }

            @Override
            public void onPostExecute(GameLoginRespWrapper resp) {

                // A null response and any nonzero code both end in the same SDK_INIT_FAILED
                // failure.
                if(resp != null) {

                    if(resp.code == 0) {

                        GlobalConfig.initialized = true;

                        //触发初始化回调
                        callback.onSuccess();

                        // Runs only after the success callback has fired, so the caller learns of
                        // success before prefetching starts.
                        OneKeyLoginManager.getInstance().prefetchPhoneNumber(activity);
                    } else {

                        callback.onFailed("SDK_INIT_FAILED");
                    }
                } else {

                    callback.onFailed("SDK_INIT_FAILED");
                }
            }

            @Override
            public void onCancelled() {

            }

        }.execute();
    }

    private void initDeviceInfo(Context context) {

        AppInfo.deviceId = DeviceUtils.getDeviceId(context).trim();

        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {

            pi = pm.getPackageInfo(context.getPackageName(), 0);

            if (pi != null) {

                AppInfo.versionCode = pi.versionCode;
                AppInfo.versionName = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        String appId = SdkBaseInfo.currentId + "";

        // Turns the last three digits of an id above 1000 into a dotted sub-app version. The bound
        // guarantees at least four digits, so the substring always has three characters. Example:
        // currentId 1234 gives "234" and then "2.3.4".
        if (SdkBaseInfo.currentId > 1000) {

            char[] subAppIdChar = appId.substring(appId.length() - 3).toCharArray();

            AppInfo.subAppVersion = subAppIdChar[0] + "." + subAppIdChar[1] + "." + subAppIdChar[2];
        }

        //获取imei
        AppInfo.imei = DeviceUtils.getImei(context).trim();

        //获取渠道信息
        AppInfo.channelInfo = ChannelManager.getInstance().getChannelInfo(context);
    }

    public void loadConfig(Activity activity) {

        // Keeps an activity already stored by init instead of replacing it.
        if (this.activity == null) {

            this.activity = activity;
        }

        new AsyncCallback<AccountResult>() {

            @Override
            public Activity getActivity() {

                return SdkCore.getActivity(SdkCore.this);
            }

            @Override
            public AccountResult doInBackground() {

                GameQuitRequest req = new GameQuitRequest();

                req.setSessionId("");

                // Unlike init, this passes the activity itself to the request client, not its base
                // context.
                AccountResult resp = RequestClient.getInstance(SdkCore.getActivity(SdkCore.this)).requestGameQuit(req);

                return resp;
            }

            @Override
            public void onPostExecute(AccountResult resp) {

            }

            @Override
            public void onCancelled() {

            }

        }.execute();
    }
}
