/*
 * Maps integer codes to message kinds, with NULL for code 0. fromCode scans the constants in order
 * and falls back to NULL when nothing matches, including a null code.
 */
package com.cyvalio.sdk.core.enums;

public enum MessageType {

    NULL(0),

    /**
     * 文本类型消息
     */
    TYPE_TEXT(1),

    /**
     * 图片类型消息
     */
    TYPE_IMAGE(2),

    /**
     * 超链接类型消息
     */
    TYPE_URL(3);

    MessageType(final Integer code) {
        this.code = code;
    }

    /**
     * param类型对应参数
     */
    private Integer code;

    /**
     * 根据code返回消息类型
     *
     * @param code 消息类型code
     * @return 消息类型
     */
    public static MessageType fromCode(final Integer code) {
        try{
            for (MessageType val : MessageType.values()) {
                if (val.code.equals(code)) {
                    return val;
                }
            }
        }catch (Exception e){

        }
        return NULL;
    }

    public Integer getCode() {
        return code;
    }


    /**
     * Changes the code on the shared constant, so later fromCode lookups match the new value.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

}
