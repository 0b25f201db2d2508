/*
 * Maps link opening kinds to integer codes 0 to 4; fromCode returns the first constant with an
 * equal code, or null when none matches, and setCode rewrites the code of the shared constant.
 */
package com.cyvalio.sdk.common.enums;

//链接打开类型
public enum LinkOpenType {
    NULL(0),//空
    BUILT_IN_BROWSER(1),// 内置浏览器
    EXTERNAL_BROWSER(2),//外部浏览器
    OPEN_APP(3),//打开APP链接
    SDK_MENU(4),
    ;
    private Integer code;

    LinkOpenType(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public static LinkOpenType fromCode(Integer code) {
        for (LinkOpenType type : LinkOpenType.values()) {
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
