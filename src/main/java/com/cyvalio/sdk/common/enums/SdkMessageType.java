/*
 * Maps SDK message kinds to integer codes that do not follow declaration order, such as reg 1 and
 * init 101. fromCode scans values() for an equal code, so fromCode(103) gives pay_result, and an
 * unlisted code such as 5 gives null.
 */
package com.cyvalio.sdk.common.enums;

public enum SdkMessageType {
    Null(0),
    init(101),
    reg(1),
    login(2),
    login_result(102),
    role(104),
    pay(3),
    pay_result(103),
    exit(4),
    show_dialog(105),
    toast_message(106),
    logout(107),
    jump_download(108)
    ;
    private Integer code;

    SdkMessageType(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public static SdkMessageType fromCode(Integer code) {
        for (SdkMessageType type : SdkMessageType.values()) {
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
