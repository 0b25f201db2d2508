/*
 * Starts the OAID SDK with the application context and a listener. When the SDK reports a
 * non-empty OAID, the listener stores it and then calls ParamsBuilder.resetInstance for that
 * context. Failures reported by the SDK and exceptions thrown while starting it are only logged.
 */
package com.cyvalio.sdk.common.utils;

import android.content.Context;

import com.cyvalio.plug.util.oaid.OAIDError;
import com.cyvalio.plug.util.oaid.OaIdSdk;
import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.device.SdkBaseInfo;
import com.cyvalio.sdk.core.params.ParamsBuilder;
import com.cyvalio.sdk.core.util2.Logger;

/**
 * OAID初始化工具类
 */
public class OaidInitializer {

    /**
     * 初始化OAID
     *
     * @param context Android context
     */
    public static void initOaid(Context context) {

        try {
            OaIdSdk.OaIdInitListener oaIdInitListener = new OaIdSdk.OaIdInitListener() {
                @Override
                public void onFailure(OAIDError error) {
                    // OAID获取失败
                    Logger.log("getOaid error." + (error != null ? error.errMsg : ""));
                }

                @Override
                public void onSuccess(String oaid) {
                    // An empty OAID is ignored, leaving any stored value and the params builder
                    // unchanged.
                    if (StringUtils.isEmpty(oaid)) {
                        return;
                    }
                    // 获取OAID成功
                    SdkBaseInfo.putString(context, "oaId", oaid);
                    ParamsBuilder.resetInstance(context);
                }
            };
            OaIdSdk.getInstance().init(context.getApplicationContext(), oaIdInitListener, true);
        } catch (Exception e) {
            Logger.log("initMiiterror." + e.getMessage());
        }
    }
}
