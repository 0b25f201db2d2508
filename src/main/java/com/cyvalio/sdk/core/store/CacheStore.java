/*
 * Keeps typed values and two shared objects in one thread-safe in-memory map keyed by string. The
 * put methods skip null keys and null object values, so nothing null is stored; the getters fall
 * back to a default when a key is absent. Values are stored boxed as Object, and each getter casts
 * back to its own type. The config and log objects use fixed keys and fall back to fresh instances
 * when unset.
 */
package com.cyvalio.sdk.core.store;

import com.cyvalio.sdk.core.config.ConfigBean;
import com.cyvalio.sdk.core.logging.LogBean;
import com.cyvalio.sdk.core.util2.Logger;

import java.util.concurrent.ConcurrentHashMap;

public class CacheStore {

    private ConcurrentHashMap<String, Object> values;

    public CacheStore(int size) {
        // The size is only the initial capacity, and the map grows past it.
        values = new ConcurrentHashMap<>(size);
    }

    public void putInt(String key, int value) {
        if (key != null) {
            values.put(key, value);
        }
    }

    public void putLong(String key, long value) {
        if (key != null) {
            values.put(key, value);
        }
    }

    public void putString(String key, String value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    public void putBoolean(String key, boolean value) {
        if (key != null) {
            values.put(key, value);
        }
    }

    public void putBytes(String key, byte[] bytes) {
        if (key != null && bytes != null) {
            values.put(key, bytes);
        }
    }

    public byte[] getBytes(String key) {
        if (key != null) {
            // Returns null when the key is absent, since unlike the other getters it takes no
            // default.
            return (byte[]) values.get(key);
        }
        return null;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultVal) {
        if (key != null && values.containsKey(key)) {
            // Unboxes the stored Integer; for example, after putInt("a", 5), getInt("a") returns 5
            // and getInt("b") returns 0.
            return (int) values.get(key);
        }
        return defaultVal;
    }

    public long getLong(String key, long defaultVal) {
        if (key != null && values.containsKey(key)) {
            // A value written with putInt cannot be read here, because casting a boxed Integer to
            // long throws ClassCastException.
            return (long) values.get(key);
        }
        return defaultVal;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultVal) {
        if (key != null && values.containsKey(key)) {

            return (String) values.get(key);
        }

        return defaultVal;
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        if (key != null && values.containsKey(key)) {
            return (boolean) values.get(key);
        }
        return defaultVal;
    }


    /***
     * 存储日志对象
     ***/
    public void setLogBean(LogBean logBean) {
        if (logBean != null) {
            values.put("logBean", logBean);
        }
    }

    /***
     * 存储当前配置
     ***/
    public void setCurrentConfig(ConfigBean configBean) {
        if (configBean != null) {
            values.put("current_config", configBean);
        }
    }

    public ConfigBean getCurrentConfig() {
        ConfigBean configBean = (ConfigBean) values.get("current_config");
        if (configBean != null) {
            return configBean;
        }
        // Logs the error but still returns a default-built config, so callers never get null; that
        // config is not stored, so each call builds a new one.
        Logger.logError("UmcConfigBean为空", "请核查");
        return new ConfigBean.ConfigBeanBuilder().build();
    }

    /***
     * 获取日志对象，未存储时返回新对象
     ***/
    public LogBean getLogBean() {
        LogBean logBean = (LogBean) values.get("logBean");
        if (logBean != null) {
            return logBean;
        }
        // The new object is not stored, so changes made to it are lost on the next call.
        return new LogBean();
    }
}
