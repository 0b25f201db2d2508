package com.cyvalio.sdk.common.enums;

/**
 * Carries no code, so a region is identified only by name or ordinal.
 */
public enum RegionType2 {
    INLAND, // 大陆
    HONG_KONG, // 港澳
    TAIWAN, // 台湾
    SWITZERLAND, //瑞士
    NORTH_AMERICA // 北美
}
