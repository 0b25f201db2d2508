/*
 * Lists three dialog event kinds without codes; getNames returns their names in declaration order,
 * getCount returns 3, and fromIndex picks by position, e.g. fromIndex(2) gives SDK_LOGIN_PAGE_SHOW
 * while 3 or a negative index throws ArrayIndexOutOfBoundsException.
 */
package com.cyvalio.sdk.common.enums;

public enum DialogEventType {
    TIP_DIALOG_CLICK,//tip弹窗点击
    DIALOG_CLICK_CANCEL,//弹窗点击取消
    SDK_LOGIN_PAGE_SHOW,//sdk登录界面展示
    ;

    /**
     * @return 事件类型名称列表
     */
    public static String[] getNames() {
        DialogEventType[] channels = DialogEventType.values();
        String[] names = new String[channels.length];
        for (int i = 0; i < channels.length; i++) {
            names[i] = channels[i].name();
        }
        return names;
    }

    /**
     * @return 事件类型的数量
     */
    public static int getCount() {
        return DialogEventType.values().length;
    }


    /**
     * 通过索引获取对应的DialogEventType
     * @param index 索引
     * @return 对应的DialogEventType
     */
    public static DialogEventType fromIndex(int index) {
        return DialogEventType.values()[index];
    }

}
