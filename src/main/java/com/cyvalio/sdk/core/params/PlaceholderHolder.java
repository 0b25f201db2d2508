package com.cyvalio.sdk.core.params;

/**
 * 暂无内容
 */
public class PlaceholderHolder {
}
