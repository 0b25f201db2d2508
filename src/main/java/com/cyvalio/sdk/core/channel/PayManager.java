/*
 * Lazily built singleton mapping each LoginType to the ThirdSdk plug-in that serves it. The map is
 * filled once in the private constructor and never changed afterwards, so getChannel only reads
 * it.
 */
package com.cyvalio.sdk.core.channel;

import com.cyvalio.sdk.basecommon.sub.ThirdSdk;
import com.cyvalio.sdk.core.enums.LoginType;
import com.cyvalio.sdk.sub.mobileonekey.impl.MobileUserLoginSdk;
import com.cyvalio.sdk.sub.weixin.impl.WeiXinSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the third-party sub-SDKs (login / pay plug-ins) by login type. The plug-ins the SDK
 * carries are registered when the registry is first used, and the plug-ins found by class name beside
 * them; getChannel returns null for a type that has none.
 */
public class PayManager {
    /**
     * Created once under the class lock in getInstance.
     */
    private static PayManager instance;
    private final Map<LoginType, ThirdSdk> channels = new HashMap<>();

    private PayManager() {
        channels.put(LoginType.MOBILE_ONE_KEY, MobileUserLoginSdk.getInstance());
        channels.put(LoginType.WEI_XIN, WeiXinSdk.getInstance());
        try {
            // QooAppSdk is created by reflection through its no-argument constructor; any failure,
            // such as the class not being present, leaves QOO_APP unmapped.
            channels.put(LoginType.QOO_APP, (ThirdSdk) Class.forName("com.cyvalio.sdk.sub.qooapp.impl.QooAppSdk").getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            // QooApp 插件未打入时不注册
        }
    }

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public ThirdSdk getChannel(LoginType type) {
        return channels.get(type);
    }
}
