/*
 * Two constants with no fields or methods attached.
 */
package com.cyvalio.sdk.core.enums;

/**
 * 数据归因 / 统计渠道
 */
public enum ChannelType {
    GOOGLE,
    ADJUST
}
