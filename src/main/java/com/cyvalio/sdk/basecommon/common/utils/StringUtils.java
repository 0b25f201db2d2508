/*
 * Null-safe text checks; isNumeric reuses isEmpty, so its per-character loop never sees null.
 */
package com.cyvalio.sdk.basecommon.common.utils;

/**
 * 字符串工具
 */
public class StringUtils {
    /**
     * True for null or a text of length 0 (called with String and Editable).
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * True when the text is made of digits only; null and "" are not numeric.
     */
    public static boolean isNumeric(String str) {
        if (isEmpty(str)) {
            return false;
        }
        // Character.isDigit accepts any Unicode digit, while a sign or a point makes the text
        // non-numeric; for example "42" gives true and "-4" gives false.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
