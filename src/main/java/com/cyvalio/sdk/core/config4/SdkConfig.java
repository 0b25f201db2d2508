/*
 * Build-time constants giving the application id, the build type and the debug flag.
 */
package com.cyvalio.sdk.core.config4;

public final class SdkConfig {

  public static final String APPLICATION_ID = "com.example.sdk";
  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;
}
