/*
 * Creates one PlatformHandler per LoginType, by reflection from a fixed table of class names, and
 * caches it, so the same instance serves init, login and onActivityResult.
 */
package com.cyvalio.sdk.core.platform;

import android.util.Log;

import com.cyvalio.sdk.core.enums.LoginType;

import java.util.HashMap;
import java.util.Map;

/**
 * Handlers of the sign-in screen by login type. Each is a plug-in looked up by class name on first
 * use and kept, so onActivityResult reaches the handler that started the login; a type whose class
 * is absent gets null.
 */
public class PlatformManager {
    private static final Map<LoginType, String> classNames = new HashMap<>();
    private static PlatformManager instance;
    private final Map<LoginType, PlatformHandler> handlers = new HashMap<>();

    static {
        classNames.put(LoginType.GOOGLE, "com.cyvalio.sdk.sub.google.impl.GoogleLoginHandler");
        classNames.put(LoginType.FACEBOOK, "com.cyvalio.sdk.sub.facebook.impl.FacebookLoginHandler");
        classNames.put(LoginType.HUAWEI_HW, "com.cyvalio.sdk.sub.huawei.impl.HuaweiLoginHandler");
    }

    public static synchronized PlatformManager getInstance() {
        if (instance == null) {
            instance = new PlatformManager();
        }
        return instance;
    }

    /**
     * Synchronized so two threads asking for the same type cannot create two handlers.
     */
    public synchronized PlatformHandler getHandler(LoginType type) {
        if (!handlers.containsKey(type)) {
            // null is cached too, whether the type has no entry or its class fails to load or
            // instantiate, so later calls return null without trying again.
            PlatformHandler handler = null;
            String className = classNames.get(type);
            if (className != null) {
                try {
                    // The class needs a no-argument constructor; one that is not a PlatformHandler
                    // fails the cast and lands in the same catch.
                    handler = (PlatformHandler) Class.forName(className).getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    Log.e("mqaw_sdk", "class does.not.exist " + className);
                }
            }
            handlers.put(type, handler);
        }
        return handlers.get(type);
    }
}
