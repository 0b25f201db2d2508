/*
 * Forwards both directions to the AesCipher singleton. decrypt returns null for null input and
 * otherwise passes the whole array, from offset 0 to its length.
 */
package com.cyvalio.sdk.core.util;

/**
 * 用途：请求与响应报文的加解密（AesCipher 的静态入口）
 */
public class CryptoUtils {

    public static byte[] encrypt(byte[] bytes) {
        return AesCipher.getInstance().encrypt(bytes);
    }

    public static byte[] decrypt(byte[] bytes) {
        return bytes == null ? null : AesCipher.getInstance().decrypt(bytes, 0, bytes.length);
    }
}
