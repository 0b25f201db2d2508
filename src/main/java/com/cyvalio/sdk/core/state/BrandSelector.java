/*
 * A lazily created singleton that maps the manifest's channelPlatform value to an SdkChannel brand
 * and to that brand's code as a string. The mapping is decided once, in the constructor. Only
 * "huawei" selects HUA_WEI. The three "_hw" channels, any other value and an empty value all keep
 * SDK.
 */
package com.cyvalio.sdk.core.state;

import com.cyvalio.sdk.basecommon.common.utils.StringUtils;
import com.cyvalio.sdk.core.config2.ManifestConfig;
import com.cyvalio.sdk.core.enums.SdkChannel;

public class BrandSelector {

    private static BrandSelector instance;

    public static final String CHANNEL_GOOGLE_HW = "google_hw";
    public static final String CHANNEL_QOO_APP_HW = "qoo_app_hw";
    public static final String CHANNEL_HUAWEI_HW = "huawei_hw";
    public static final String CHANNEL_HUAWEI = "huawei";

    public SdkChannel getBrand() {
        return brand;
    }

    public String getChannelName() {
        return channelName;
    }

    private String channelName;
    private SdkChannel brand;

    /**
     * Defaults are set first, so the empty-value path and every switch branch leave both fields
     * set. channelName is the numeric code converted to text.
     */
    private BrandSelector() {
        //默认渠道为SDK
        channelName = SdkChannel.SDK.getCode()+"";       //渠道代码
        brand = SdkChannel.SDK;
        if (!StringUtils.isEmpty(ManifestConfig.channelPlatform)) {
            switch (ManifestConfig.channelPlatform) {
                // These channels share the SDK default rather than HUA_WEI, so "huawei_hw" behaves
                // differently from "huawei".
                case CHANNEL_GOOGLE_HW:
                case CHANNEL_HUAWEI_HW:
                case CHANNEL_QOO_APP_HW:
                    //保持默认渠道
                    break;
                case CHANNEL_HUAWEI:
                    channelName = SdkChannel.HUA_WEI.getCode() + "";
                    brand = SdkChannel.HUA_WEI;
                    break;
                default:
                    channelName = SdkChannel.SDK.getCode()+"";       //渠道代码
                    brand = SdkChannel.SDK;
                    break;
            }
        }
    }


    /**
     * Not synchronized. The channelPlatform value read on the first call is kept for the life of
     * the process, because the instance is never reset.
     */
    public static BrandSelector getInstance() {
        if (instance == null) {
            instance = new BrandSelector();
        }
        return instance;

    }
}
