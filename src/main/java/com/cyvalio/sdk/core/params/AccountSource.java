/*
 * Single constant holding the default account source, value 0.
 */
package com.cyvalio.sdk.core.params;

public class AccountSource {

    /** 账号来源：默认 */
    public static final int DEFAULT = 0;
}
