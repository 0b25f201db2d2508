/*
 * A process-wide singleton holding a cache of objects keyed by string. get, put, remove and clear
 * pass straight to a HashMap created with the instance. release drops the instance, so the next
 * getInstance starts with an empty cache, while references already held keep the old one. It also
 * stores a host activity and hides the shared progress bar on request.
 */
package com.cyvalio.sdk.core.state;

import android.app.Activity;
import android.os.Message;

import com.cyvalio.sdk.core.device.ThirdSdkStatus;
import com.cyvalio.sdk.v2.view.MqawProgressBar;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局键值缓存
 */
public class SharedStateHolder {
    /**
     * 未知
     */
    public final static int STATE_UNKNOWN = -1;
    /**
     * 错误
     */
    public final static int STATE_FAILED = -2;
    /**
     * 延迟
     */
    public final static int STATE_TIMEOUT = -3;
    /**
     * 第一个标识
     */
    private final int TYPE_FIRST = 1;
    /**
     * 第二个标识
     */
    private final int TYPE_SECOND = 2;
    /**
     * 第三个标识
     */
    private final int TYPE_THIRD = 3;
    /**
     * 第五个标识
     */
    private final int TYPE_FIFTH = 5;
    /**
     * 第四个标识
     */
    private final int TYPE_FOURTH = 4;

    private static SharedStateHolder instance;
    private Activity hostActivity;
    private ExecutorService executor;
    private HashMap<String, ThirdSdkStatus> handlers;
    private int progressCount = 0;
    private int eventCount = 0;
    private int lastCode;

    public static SharedStateHolder getInstance() {
        if (instance == null) {
            instance = new SharedStateHolder();
        }
        return instance;
    }

    public void setHostActivity(Activity activity) {
        hostActivity = activity;
    }

    /**
     * 释放实例
     */
    public void release() {
        // Does not clear the cache. Callers still holding the old instance keep reading and
        // writing its data.
        instance = null;
    }

    /**
     * These are instance fields that start null, so both checks always create new objects here.
     */
    private SharedStateHolder() {
        if (cache == null) {
            cache = new HashMap<>();
        }
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
    }

    /**
     * 获取指定key内容
     */
    public Object get(String key) {
        // Returns null both for a missing key and for a key stored with a null value.
        return cache.get(key);
    }

    /**
     * 移除指定key内容
     */
    public void remove(String key) {
        cache.remove(key);
    }

    /**
     * 放入指定key内容
     */
    public void put(String key, Object obj) {
        // Replaces any earlier value under the same key.
        cache.put(key, obj);
    }

    public void clear() {
        cache.clear();
    }

    public void hideProgressOnMessage(Message msg) {
        // Hides the shared progress bar through MqawProgressBar's static hide, whatever the
        // message holds.
        MqawProgressBar.hide();
    }

    /**
     * A plain HashMap, so access from more than one thread needs outside locking.
     */
    private HashMap<String, Object> cache;
}
