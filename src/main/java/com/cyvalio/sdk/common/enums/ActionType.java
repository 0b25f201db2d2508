/*
 * Maps click action kinds to integer codes 0 to 4; fromCode scans values() and returns the first
 * match, or null for an unknown or null code, e.g. fromCode(7) gives null.
 */
package com.cyvalio.sdk.common.enums;

//点击动作类型
public enum ActionType {
    NULL(0),//空
    BUILT_IN_BROWSER(1),// 内置浏览器
    EXTERNAL_BROWSER(2),//外部浏览器
    OPEN_APP(3),//打开APP链接
    SDK_MENU(4),
    ;
    private Integer code;

    ActionType(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public static ActionType fromCode(Integer code) {
        for (ActionType type : ActionType.values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
