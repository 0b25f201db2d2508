package com.cyvalio.sdk.core.logging;

/**
 * 日志对象，由 CacheStore 保存
 */
public class LogBean {
}
