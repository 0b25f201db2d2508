/*
 * Single constant holding the default account type, value 1.
 */
package com.cyvalio.sdk.core.params;

public class AccountConstants {

    /** 默认账号类型（账号密码登录） */
    public static final int DEFAULT_TYPE = 1;
}
