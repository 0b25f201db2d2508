/*
 * channelId is mutable shared state that starts empty; SDK_VERSION takes its value from
 * SdkBaseInfo.currentId.
 */
package com.cyvalio.sdk.core.params;

import com.cyvalio.sdk.core.device.SdkBaseInfo;

public class RequestConstants {

    /** 注册账号所属渠道 */
    public static String channelId = "";

    /** SDK 版本号，与 DevBase 上报的一致 */
    public static final int SDK_VERSION = SdkBaseInfo.currentId;
}
