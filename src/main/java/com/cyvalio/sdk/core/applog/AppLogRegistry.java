/*
 * Keeps a static table from ChannelType to the class name of an optional app-log implementation.
 * The first getInstance call wraps each name in an AppLogProxy stored in loaders. Both maps are
 * static, so every instance reads the same shared tables.
 */
package com.cyvalio.sdk.core.applog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.cyvalio.sdk.core.enums.ChannelType;

public class AppLogRegistry {
    public static ConcurrentHashMap<ChannelType, String> classNames = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<ChannelType, AppLogProxy> loaders = new ConcurrentHashMap<>();
    private static AppLogRegistry instance;

    /**
     * Puts the same two keys on each construction, so repeated construction overwrites them and
     * classNames keeps two entries.
     */
    public AppLogRegistry() {
        classNames.put(ChannelType.GOOGLE, "com.cyvalio.sdk.sub.google.applog.AppLogGoogle");
        classNames.put(ChannelType.ADJUST, "com.cyvalio.sdk.sub.adjust.applog.AppLogAdjust");
    }

    /**
     * Synchronized so concurrent first calls create one instance and one proxy per channel.
     * Proxies are built only while instance is still null.
     */
    public static synchronized AppLogRegistry getInstance() {
        try {
            if (instance == null) {
                instance = new AppLogRegistry();
                if (classNames.size() > 0)
                    for (Map.Entry<ChannelType, String> kv : classNames.entrySet()) {
                        ChannelType c = kv.getKey();
                        AppLogProxy channelLoader = new AppLogProxy(kv.getValue());
                        loaders.put(c, channelLoader);
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }


    /**
     * Gives null for a channel with no registered class name or before getInstance has run. A
     * proxy whose class was not found is still returned, and calls on it do nothing.
     */
    public AppLogProxy getLoader(ChannelType ct) {
        return loaders.get(ct);
    }

}
