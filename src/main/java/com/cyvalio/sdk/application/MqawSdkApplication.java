/*
 * Application subclass whose init brings the SDK up in a fixed order. The adapter context comes
 * first, then manifest metadata, environment, library hook, channel id, OAID, channel SDK and game
 * SDK. Runs from onCreate or, through onCreateForeign, from another Application.
 */
package com.cyvalio.sdk.application;

import android.app.Application;
import android.util.Log;

import com.cyvalio.plug.util.oaid.OaIdSdk;
import com.cyvalio.sdk.adapter.msdk.ActivityAdapter;
import com.cyvalio.sdk.core.config2.ManifestConfig;
import com.cyvalio.sdk.core.config2.SdkEnvironment;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.core.util.AppInfoUtils;
import com.cyvalio.sdk.sub.ChannelManager;
import com.cyvalio.sdk.thirdsdk.GameSdkManager;

public class MqawSdkApplication extends Application {
    private ActivityAdapter actAdapter = null;

    private void init(Application app) {
        try {
            actAdapter = ActivityAdapter.getInstance();
            actAdapter.onApplicationInit(app);
            // Loads and initializes the AsyncTask class on the thread running init.
            Class.forName("android.os.AsyncTask");
            ManifestConfig.loadMetadata(app);
            initUI(app);
            loadLib();
            // trim throws NullPointerException when no project id comes back, and the catch below
            // then skips every later step.
            String channelID = AppInfoUtils.getProjectId(app).trim();
            OaIdSdk.getInstance().onCreate(app);
            //init channel sdk
            ChannelManager.getInstance().init(app, channelID, SdkBaseInfo.isTokenValid(app), null);
            //init game sdk
            GameSdkManager.getInstance().init(app);
        } catch (Exception localException) {
            // A failure is only printed; steps before it stay done and none after it run.
            localException.printStackTrace();
        }
    }

    private void initUI(Application app) {
        SdkEnvironment.setApplication(app);
    }

    @Override
    public void onCreate() {
        Log.d("BaseLib", "MqawSdkApplication onCreate");
        init(this);
        super.onCreate();
    }

    public void onCreateForeign(Application app) {
        if (app != null) {
            init(app);
        }
    }

    public void loadLib() {

    }
}
