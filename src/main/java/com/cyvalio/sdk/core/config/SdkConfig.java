package com.cyvalio.sdk.core.config;

/**
 * HTML shown by the notice page (AgreementFragment's default type).
 */
public class SdkConfig {
    public static String NOTICE_CONTENT = "<p>暂无公告</p>";
}
