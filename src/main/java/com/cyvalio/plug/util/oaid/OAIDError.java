/*
 * Carries why an OAID could not be read: errCode is UNSUPPORTED or NO_RESULT, and errMsg is a
 * short text; both are fixed at construction.
 */
package com.cyvalio.plug.util.oaid;

/**
 * OAID 获取失败的原因
 */
public class OAIDError {
    /** 设备或包内没有可用的 OAID SDK */
    public static final int UNSUPPORTED = 1;
    /** SDK 已加载但没有返回 OAID */
    public static final int NO_RESULT = 2;

    public final int errCode;
    public final String errMsg;

    public OAIDError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
