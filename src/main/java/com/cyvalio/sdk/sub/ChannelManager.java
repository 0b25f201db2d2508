/*
 * Fans SDK lifecycle and reporting calls out to an ad bridge and to each analytics channel that
 * has both a config entry and a registered loader. The first getInstance call fills the shared
 * static channelConfigs map from ManifestConfig, so it must run before the map is relied on. Each
 * public method calls AdBridge first. It then walks the map, looks up the channel's AppLogProxy in
 * AppLogRegistry and forwards the call, skipping channels with no loader. Each bridge and proxy
 * call has its own try block, so a failure is printed and the remaining channels still run.
 */
package com.cyvalio.sdk.sub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.applog.AppLogProxy;
import com.cyvalio.sdk.core.applog.AppLogRegistry;
import com.cyvalio.sdk.core.bridge2.AdBridge;
import com.cyvalio.sdk.core.callback.InitCallback;
import com.cyvalio.sdk.core.config.GlobalConfig;
import com.cyvalio.sdk.core.config2.ManifestConfig;
import com.cyvalio.sdk.core.enums.ActionType;
import com.cyvalio.sdk.core.enums.ChannelType;
import com.cyvalio.sdk.core.params.ParamsBuilder;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 整合各统计渠道（Google、Adjust）的初始化与事件上报
 */
public class ChannelManager {
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static ChannelManager instance;
    /**
     * Keyed by channel type, with one JSON config per channel; a channel is reached only if it
     * appears here. It is public and static, so entries can also be added outside getInstance, and
     * ConcurrentHashMap lets the loops below iterate while other threads update it without a
     * ConcurrentModificationException.
     */
    public static ConcurrentHashMap<ChannelType, JSONObject> channelConfigs = new ConcurrentHashMap<>();

    private ChannelManager() {
    }

    /**
     * Synchronized so that creating the instance and seeding the map happen once; later calls
     * return the existing instance without reading ManifestConfig again.
     */
    public static synchronized ChannelManager getInstance() {
        if (instance == null) {
            instance = new ChannelManager();
            //自动添加
            try {
                // A channel is added only when its app id is non-empty. For example, with
                // googleClientId set and adjustAppId empty, the map holds just GOOGLE with
                // {"appId": googleClientId}.
                if (!StringUtils.isEmpty(ManifestConfig.googleClientId)) {
                    JSONObject json = new JSONObject();
                    json.put("appId", ManifestConfig.googleClientId);
                    channelConfigs.put(ChannelType.GOOGLE, json);
                }
                if (!StringUtils.isEmpty(ManifestConfig.adjustAppId)) {
                    JSONObject json = new JSONObject();
                    json.put("appId", ManifestConfig.adjustAppId);
                    // The event tokens are copied as they are; only appId is checked before the
                    // Adjust entry is added.
                    json.put("event_token_reg", ManifestConfig.adjustEventTokenReg);
                    json.put("event_token_login", ManifestConfig.adjustEventTokenLogin);
                    json.put("event_token_pay", ManifestConfig.adjustEventTokenPay);
                    channelConfigs.put(ChannelType.ADJUST, json);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return instance;
    }

    /**
     * Application-level start: initialises the ad bridge, then calls callOnCreate on each
     * configured channel with its config serialised as a string.
     */
    public void init(Application application, String appId, boolean isDebug, InitCallback initCallback) {

        try {
            AdBridge.getInstance().initAd(application, appId, isDebug);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The size check only skips creating the iterator; with no configured channels, only the
        // bridge call happens.
        if (channelConfigs.size() > 0) {
            Iterator<Map.Entry<ChannelType, JSONObject>> iterator = channelConfigs.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<ChannelType, JSONObject> entry = iterator.next();
                // Channels without a registered loader are skipped without any log.
                AppLogProxy appLogProxy = AppLogRegistry.getInstance().getLoader(entry.getKey());
                if (appLogProxy != null) {
                    try {
                        InitCallback channelCallback = initCallback;
                        // Only GOOGLE gets a replacement callback, so the caller's initCallback
                        // never hears Google's result. Every other channel receives initCallback
                        // unchanged; for example, with GOOGLE and ADJUST configured, only the
                        // Adjust proxy gets the caller's callback.
                        if (ChannelType.GOOGLE.equals(entry.getKey())) {
                            // Google 渠道回传广告 ID，保存后重建公共参数
                            channelCallback = new InitCallback() {
                                @Override
                                public void onSuccess(String orderInfo) {
                                    // A null or empty payload leaves googleAdId unchanged and
                                    // skips the ParamsBuilder rebuild.
                                    if (!StringUtils.isEmpty(orderInfo)) {
                                        try {
                                            JSONObject json = new JSONObject(orderInfo);
                                            // optString yields an empty string when GOOGLE_ADID is
                                            // absent, and that empty value still overwrites
                                            // googleAdId.
                                            ManifestConfig.googleAdId = json.optString("GOOGLE_ADID");
                                            ParamsBuilder.resetInstance(application);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFailed(String error) {

                                }
                            };
                        }

                        appLogProxy.callOnCreate(application, appId, isDebug, entry.getValue() == null ? null : entry.getValue().toString(), channelCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }


    }

    /**
     * Sends the registration to the ad bridge (account and extra only) and a REGISTER event to
     * each channel. The event payload is the channel's config plus userId, userName and regMethod.
     */
    public void reportRegister(String regtype, String account, String extra) {

        try {
            AdBridge.getInstance().trackEvent(account, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (channelConfigs.size() > 0) {
            Iterator<Map.Entry<ChannelType, JSONObject>> iterator = channelConfigs.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<ChannelType, JSONObject> entry = iterator.next();
                AppLogProxy appLogProxy = AppLogRegistry.getInstance().getLoader(entry.getKey());
                if (appLogProxy != null) {
                    try {
                        // When present, this is the stored config object itself, not a copy, so
                        // the added keys remain in channelConfigs after the call.
                        JSONObject json = entry.getValue();
                        if (json == null) {
                            json = new JSONObject();
                        }
                        json.put("userId", account);
                        json.put("userName", extra);
                        json.put("regMethod", regtype);
                        // The whole merged config, including appId and any event tokens, is sent
                        // as one string.
                        appLogProxy.callSetEvent(ActionType.REGISTER, json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Activity-level start: calls showAd on the bridge, then callInit on each channel. Every
     * channel gets the caller's callback unchanged; there is no Google wrapper here.
     */
    public void initWithActivity(Activity activity, String appId, boolean isDebug, InitCallback initCallback) {

        try {
            AdBridge.getInstance().showAd(activity, appId, isDebug);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (channelConfigs.size() > 0) {
            Iterator<Map.Entry<ChannelType, JSONObject>> iterator = channelConfigs.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<ChannelType, JSONObject> entry = iterator.next();
                AppLogProxy appLogProxy = AppLogRegistry.getInstance().getLoader(entry.getKey());
                if (appLogProxy != null) {
                    try {
                        appLogProxy.callInit(activity, appId, isDebug, entry.getValue() == null ? null : entry.getValue().toString(), initCallback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Forwards resume to the bridge and to every channel; the outer try also catches failures
     * raised by the iteration itself.
     */
    public void onResume(Activity activity) {
        try {
            AdBridge.getInstance().onResume(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (channelConfigs.size() > 0) {
                Iterator<Map.Entry<ChannelType, JSONObject>> iterator = channelConfigs.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<ChannelType, JSONObject> entry = iterator.next();
                    AppLogProxy appLogProxy = AppLogRegistry.getInstance().getLoader(entry.getKey());
                    if (appLogProxy != null) {
                        try {
                            appLogProxy.callOnResume(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls toggleBanner on the bridge and callShowLogin on each channel with its config string;
     * no callback is involved.
     */
    public void showSplash(Activity activity, String appId, boolean isDebug) {

        try {
            AdBridge.getInstance().toggleBanner(activity, isDebug);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (channelConfigs.size() > 0) {
            Iterator<Map.Entry<ChannelType, JSONObject>> iterator = channelConfigs.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<ChannelType, JSONObject> entry = iterator.next();
                AppLogProxy appLogProxy = AppLogRegistry.getInstance().getLoader(entry.getKey());
                if (appLogProxy != null) {
                    try {
                        appLogProxy.callShowLogin(activity, appId, isDebug, entry.getValue() == null ? null : entry.getValue().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Same payload shape as reportRegister, except the method key is loginMethod and the event
     * type is LOGIN.
     */
    public void reportLogin(String type, String account, String extra) {

        try {
            AdBridge.getInstance().logEvent(account, extra);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (channelConfigs.size() > 0) {
            Iterator<Map.Entry<ChannelType, JSONObject>> iterator = channelConfigs.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<ChannelType, JSONObject> entry = iterator.next();
                AppLogProxy appLogProxy = AppLogRegistry.getInstance().getLoader(entry.getKey());
                if (appLogProxy != null) {
                    try {
                        JSONObject json = entry.getValue();
                        if (json == null) {
                            json = new JSONObject();
                        }
                        json.put("userId", account);
                        json.put("userName", extra);
                        json.put("loginMethod", type);
                        appLogProxy.callSetEvent(ActionType.LOGIN, json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Passes all eight role fields to the bridge, and to each channel as a ROLE event merged into
     * its config.
     */
    public void reportRole(String userId, String userName, String roleId, String roleName, String roleServer, String roleLevel, String roleVip, String source) {

        try {
            AdBridge.getInstance().setUserInfo(userId, userName, roleId, roleName, roleServer, roleLevel, roleVip, source);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (channelConfigs.size() > 0) {
            Iterator<Map.Entry<ChannelType, JSONObject>> iterator = channelConfigs.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<ChannelType, JSONObject> entry = iterator.next();
                AppLogProxy appLogProxy = AppLogRegistry.getInstance().getLoader(entry.getKey());
                if (appLogProxy != null) {
                    try {
                        JSONObject json = entry.getValue();
                        if (json == null) {
                            json = new JSONObject();
                        }
                        json.put("userId", userId);
                        json.put("userName", userName);
                        json.put("roleId", roleId);
                        json.put("roleName", roleName);
                        json.put("roleServer", roleServer);
                        json.put("roleLevel", roleLevel);
                        json.put("roleVip", roleVip);
                        json.put("source", source);
                        appLogProxy.callSetEvent(ActionType.ROLE, json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Only the ad bridge is told about exit; no channel proxy is called.
     */
    public void onExit() {
        try {
            AdBridge.getInstance().destroyAd();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Pause goes to the bridge as closeAd, then to every channel as callOnPause.
     */
    public void onPause(Activity activity) {
        try {
            AdBridge.getInstance().closeAd(activity);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {

            if (channelConfigs.size() > 0) {
                Iterator<Map.Entry<ChannelType, JSONObject>> iterator = channelConfigs.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<ChannelType, JSONObject> entry = iterator.next();
                    AppLogProxy appLogProxy = AppLogRegistry.getInstance().getLoader(entry.getKey());
                    if (appLogProxy != null) {
                        try {
                            appLogProxy.callOnPause(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 获取渠道信息
     * */
    public String getChannelInfo(Context activity) {
        // A non-empty bridge value wins; otherwise the first non-empty id returned by a proxy is
        // kept and later ones are ignored, though every proxy is still queried. Example: the
        // bridge returns "", GOOGLE returns "" and ADJUST returns "x", so the result is "x". Which
        // proxy counts as first follows the map's iteration order, and the result stays null when
        // the bridge throws and no proxy yields an id.
        String channelId = null;
        try {
            channelId = AdBridge.getInstance().getChannel(activity);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {

            if (channelConfigs.size() > 0) {
                Iterator<Map.Entry<ChannelType, JSONObject>> iterator = channelConfigs.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<ChannelType, JSONObject> entry = iterator.next();
                    AppLogProxy appLogProxy = AppLogRegistry.getInstance().getLoader(entry.getKey());
                    if (appLogProxy != null) {
                        try {
                            String ychannelId = appLogProxy.callGetChannelId(activity, "");

                            if (StringUtils.isEmpty(channelId) && !StringUtils.isEmpty(ychannelId)) {
                                channelId = ychannelId;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return channelId;
    }

    public void onSubmitExtra(String roleId, String roleName, String roleLevel, String serverName, String guild) {
    }

    /**
     * The bridge gets the order without currency. Each channel gets a PAY event with all eleven
     * values added to its config, with the server id stored under the key serviceId.
     */
    public void reportPay(String userId, String userName, String serverId, String roleId, String orderId, String goodsId, String goodsName, int goodsCount, double amount,
                          String currency, int paymentType) {

        try {
            AdBridge.getInstance().submitOrder(userId, userName, serverId, roleId, orderId, goodsId, goodsName, goodsCount, amount, paymentType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (channelConfigs.size() > 0) {
            Iterator<Map.Entry<ChannelType, JSONObject>> iterator = channelConfigs.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<ChannelType, JSONObject> entry = iterator.next();
                AppLogProxy appLogProxy = AppLogRegistry.getInstance().getLoader(entry.getKey());
                if (appLogProxy != null) {
                    try {
                        JSONObject json = entry.getValue();
                        if (json == null) {
                            json = new JSONObject();
                        }
                        json.put("userId", userId);
                        json.put("userName", userName);
                        json.put("roleId", roleId);
                        json.put("serviceId", serverId);
                        json.put("orderId", orderId);
                        json.put("goodsId", goodsId);
                        json.put("goodsName", goodsName);
                        // goodsCount and paymentType go in as JSON integers and amount as a
                        // double; for example, goodsCount 2 and amount 4.99 serialise as
                        // "goodsCount":2,"amount":4.99.
                        json.put("goodsCount", goodsCount);
                        json.put("amount", amount);
                        json.put("currency", currency);
                        json.put("paymentType", paymentType);
                        appLogProxy.callSetEvent(ActionType.PAY, json.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

}
