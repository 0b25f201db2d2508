/*
 * Maps popup kinds to integer codes 0 to 4, read with getCode; setCode rewrites the code of the
 * shared constant.
 */
package com.cyvalio.sdk.common.enums;

// 弹窗类型
public enum PopupType {
    NULL (0),//空
    REAL_NAME_DIALOG(1),//实名认证弹窗
    UPDATE_DIALOG(2),//更新弹窗
    OPEN_APP(3),//是否打开APP
    SDK_MENU(4),//sdk菜单
    ;
    private Integer code;

    PopupType(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
