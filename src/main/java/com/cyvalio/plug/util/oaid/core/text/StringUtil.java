/*
 * Null-safe test that a string has at least one character.
 */
package com.cyvalio.plug.util.oaid.core.text;

public class StringUtil {

    public static boolean isNotEmpty(String str) {
        if (str != null && str.length() > 0) {
            return true;
        }
        return false;
    }

}
