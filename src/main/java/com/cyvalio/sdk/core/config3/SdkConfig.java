package com.cyvalio.sdk.core.config3;

/**
 * Compile-time constants are inlined into callers, so changing them means recompiling dependants.
 */
public final class SdkConfig {
  public static final String buildType = "release";
  public static final String subPackage = "com.cyvalio.sdk.sub.tap";
  public static final boolean debug = false;
}
