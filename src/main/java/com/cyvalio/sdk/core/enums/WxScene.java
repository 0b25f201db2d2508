package com.cyvalio.sdk.core.enums;

/**
 * 微信分享场景枚举类
 *
 */
public enum WxScene {

    /**
     * 空
     */
    NULL(0),

    /**
     * 聊天界面
     */
    WX_SCENE_SESSION(1),

    /**
     * 朋友圈
     */
    WX_SCENE_TIMELINE(2),

    /**
     * 收藏
     */
    WX_SCENE_FAVORITE(3);

    /**
     * code构造器
     *
     * @param code 微信分享参数类型code
     */
    WxScene(final Integer code) {
        this.code = code;
    }

    private Integer code;

    /**
     * 根据code返回参数类型
     *
     * @param code 微信分享参数code
     * @return 微信分享参数类型
     */
    public static WxScene fromCode(final Integer code) {
        // Exceptions during the scan are ignored and reach the default below.
        try{
            for (WxScene val : WxScene.values()) {
                if (val.code.equals(code)) {
                    return val;
                }
            }
        }catch (Exception e){

        }
        // Unknown or null codes map to NULL (code 0), never to a null reference.
        return NULL;
    }

    /**
     * 获取code
     *
     * @return 微信分享参数code
     */
    public Integer getCode() {
        return this.code;
    }

    /**
     * 设置code
     *
     * @param code 微信分享参数code
     */
    public void setCode(final Integer code) {
        this.code = code;
    }
}
