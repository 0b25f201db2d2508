package com.cyvalio.sdk.core.updater;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String UPDATER_PACKAGE = "com.cyvalio.sdk.sub.updater";
}
