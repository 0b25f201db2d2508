package com.cyvalio.sdk.core.enums;

/**
 * SDK渠道类型枚举
 */
public enum ChannelType2 {

    /**
     * 全局SDK模式
     */
    NULL(0),

    /**
     * 自有SDK渠道
     */
    MQW_SDK(1),

    /**
     * 华为渠道
     */
    HUA_WEI(101),


    /**
     * 小米渠道
     */
    XIAO_MI(102),

    /**
     * OPPO渠道
     */
    OPPO(103),

    /**
     * vivo渠道
     */
    VIVO(104),

    /**
     * 淘宝小器渠道
     */
    XIAO_QI(105);

    /**
     * The code is fixed per constant here, though setCode can replace it later for every user of
     * the constant.
     */
    ChannelType2(final Integer code) {
        this.code = code;
    }
    /**
     * 参数类型对应参数
     */
    private Integer code;

    /**
     * 根据code返回参数类型
     *
     * @param code 参数code
     * @return 参数类型
     */
    public static ChannelType2 fromCode(final Integer code) {
        for (ChannelType2 val : ChannelType2.values()) {
            // Compared by value; a null argument never matches because equals(null) is false.
            if (val.code.equals(code)) {
                return val;
            }
        }
        // An unmatched code returns null here, while SdkChannel falls back to SDK.
        return null;
    }

    /**
     * 获取参数类型
     * @return 参数类型code
     */
    public Integer getCode() {
        return code;
    }

    /**
     * 设置参数类型
     *
     * @param code 参数类型code
     */
    public void setCode(Integer code) {
        this.code = code;
    }

}
