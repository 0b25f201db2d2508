package com.cyvalio.sdk.core.enums;

/**
 * SDK渠道类型枚举
 */
public enum SdkChannel {

    /**
     * 全局SDK模式
     */
    NULL(0),

    /**
     * 自有SDK渠道
     */
    SDK(1),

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
     * 参数类型构造器
     *
     * @param code 参数类型code
     */
    private SdkChannel(final Integer code) {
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
    public static SdkChannel fromCode(final Integer code) {
        // Same code set as ChannelType2, but this lookup never returns null.
        try {
            for (SdkChannel val : SdkChannel.values()) {
                if (val.code.equals(code)) {
                    return val;
                }
            }
        }catch (Exception e){

        }
        // Unknown, null or failing lookups default to SDK (code 1), not NULL (code 0), the global
        // mode.
        return SDK;
    }

    /**
     * 获取参数类型
     *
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
