/*
 * Names the entries under which an AES key and IV are kept.
 */
package com.cyvalio.sdk.core.store;

public class CryptoConstants {
    public static final class AesKeys {
        public static String keyName = "aes_key";
        public static String ivName = "aes_iv";
    }
}
