package com.cyvalio.sdk.core.enums;

/**
 * Codes are not contiguous (9, 10 and 12 are unused), so never index values() by code.
 */
public enum LoginType {

    /**
     * 空
     */
    NULL(0),

    /**
     * 内部用户登录
     */
    SDK(1),

    /**
     * 手机号登陆
     */
    MOBILE(2),

    /**
     * 邮箱登陆
     */
    EMAIL(3),

    /**
     * Facebook账号登陆
     */
    FACEBOOK(4),

    /**
     * Google账号登陆
     */
    GOOGLE(5),

    /**
     * Apple账号登陆
     */
    APPLE(6),

    /**
     * 华为账号登陆
     */
    HUAWEI_HW(7),

    /**
     * 手机号一键登陆
     */
    MOBILE_ONE_KEY(8),

    /**
     * QQ账号登陆
     */
    QQ(11),

    /**
     * 微信账号登陆
     */
    WEI_XIN(13),

    /**
     * 支付宝账号登陆
     */
    ALI_PAY(14),

    /**
     * 微博账号登陆
     */
    WEI_BO(15),

    /**
     * taptap游戏登陆
     */
    TAP_TAP(16),

    /**
     * QooApp登陆
     */
    QOO_APP(17),

    /**
     * 微信UnionID登陆
     */
    WEI_XIN_UNIONID(18),

    /**
     * 华为登陆
     */
    HUA_WEI(101),

    /**
     * 小米登陆
     */
    XIAO_MI(102),

    /**
     * OPPO登陆
     */
    OPPO(103),

    /**
     * vivo登陆
     */
    VIVO(104),

    /**
     * 淘宝小器登陆
     */
    XIAO_QI(105),

    /**
     * 三星登陆
     */
    SAMSUNG(106),

    /**
     * 百度登陆
     */
    BAIDU(107);


    /**
     * 登录类型构造器
     *
     * @param code 登录类型code
     */
    LoginType(final Integer code) {
        this.code = code;
    }

    /**
     * param类型对应参数
     */
    private Integer code;



    /**
     * 根据code返回登录类型
     *
     * @param code 登录类型code
     * @return 登录类型，未找到时为SDK
     */
    public static LoginType fromCode(final Integer code) {
        // Any exception during the scan is swallowed and falls through to the default below.
        try {
            for (LoginType val : LoginType.values()) {
                if (val.code.equals(code)) {
                    return val;
                }
            }
        }catch (Exception e){

        }
        // Unmatched and null codes resolve to SDK, not NULL, so a caller cannot tell an unknown
        // code from code 1.
        return SDK;
    }

    /**
     * 获取登录类型
     *
     * @return 登录类型code
     */
    public Integer getCode() {
        return code;
    }


    /**
     * 设置登录类型
     *
     * @param code 登录类型code
     */
    public void setCode(final Integer code) {
        this.code = code;
    }

}
