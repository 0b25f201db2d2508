/*
 * Single constant holding the default extra information for an account.
 */
package com.cyvalio.sdk.core.params;

public class ParamConstants {

    /** 账号附加信息的默认值 */
    public static final String DEFAULT_EXTRA = "";
}
