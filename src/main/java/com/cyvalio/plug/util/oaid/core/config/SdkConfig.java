/*
 * Compile-time constants for the oaid module: debug off, release build type, package name.
 */
package com.cyvalio.plug.util.oaid.core.config;

/**
 * @Description: oaid配置
 */
public final class SdkConfig {
    public static final boolean debug = false;
    public static final String buildType = "release";
    public static final String packageName = "com.cyvalio.plug.util.oaid";
}
