/*
 * Returns a fresh random version-4 UUID in its 36-character hyphenated form.
 */
package com.cyvalio.sdk.core.util;

import java.util.UUID;

/**
 * 生成随机 UUID
 */
public class UuidUtils {

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
