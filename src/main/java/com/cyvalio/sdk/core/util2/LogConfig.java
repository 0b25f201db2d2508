/*
 * Holds one volatile logging flag in an eagerly built singleton, so a change made on any thread is
 * seen by the next read.
 */
package com.cyvalio.sdk.core.util2;

/**
 * @Description 日志开关，Logger 每次输出前读取；默认关闭
 */
public class LogConfig {
    private static final LogConfig INSTANCE = new LogConfig();

    private volatile boolean logEnabled;

    private LogConfig() {
    }

    public static LogConfig getInstance() {
        return INSTANCE;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
