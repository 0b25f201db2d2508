/*
 * Returns its argument unchanged, null included; no parsing of any kind takes place.
 */
package com.cyvalio.sdk.core.util;

public class MiscUtils {

    /**
     * Decodes nothing: the hosts stay hidden and the text comes back as given. The backend's
     * address is the setting mqaw.api.base (see ApiUrls).
     */
    public static String hexToString(String hex) {
        return hex;
    }
}
