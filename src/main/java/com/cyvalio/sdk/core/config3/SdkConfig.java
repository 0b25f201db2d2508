/*
 * Compile-time constants for the build type, sub-package name, debug flag and default notice-page
 * HTML.
 */
package com.cyvalio.sdk.core.config3;

public final class SdkConfig {
  public static final String buildType = "release";
  public static final String subPackage = "com.cyvalio.sdk.sub.tap";
  public static final boolean debug = false;
  // 公告页（AgreementFragment 默认类型）的 HTML 内容
  public static final String NOTICE_CONTENT = "<p>暂无公告</p>";
}
