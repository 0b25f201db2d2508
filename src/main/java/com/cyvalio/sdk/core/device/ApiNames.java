/*
 * Constant names for method and lifecycle-callback strings. Several constants share one value, so
 * code that compares only the string cannot tell which constant supplied it.
 */
package com.cyvalio.sdk.core.device;

public class ApiNames
{
    public static final String METHOD_A = "a";

    public static final String METHOD_B = "b";

    public static final String METHOD_C = "c";

    public static final String METHOD_D= "d";

    public static final String METHOD_E= "e";

    public static final String METHOD_F= "f";

    public static final String METHOD_G= "g";

    public static final String METHOD_H= "h";

    public static final String METHOD_I= "i";

    /**
     * These five values are spelled exactly like the Activity lifecycle callbacks, and Java string
     * comparison is case-sensitive, so their spelling must stay unchanged.
     */
    public static final String ON_STOP = "onStop";

    public static final String ON_DESTROY = "onDestroy";

    public static final String ON_RESUME = "onResume";

    public static final String ON_PAUSE = "onPause";

    public static final String ON_RESTART = "onRestart";

    /**
     * GET_INSTANCE_2, GET_INSTANCE and GET_INSTANCE_3 all hold "getInstance", so a lookup by value
     * returns the same name for each.
     */
    public static final String GET_INSTANCE_2 = "getInstance";

    public static final String INIT = "init";

    public static final String ON_CREATE = "onCreate";

    public static final String GET_INSTANCE = "getInstance";

    public static final String GET_INSTANCE_3 = "getInstance";

    public static final String CST = "cst";

    public static final String PT = "pt";

    public static final String IS_SUPPORT = "isSupport";


    /**
     * ALT_A to ALT_I repeat the values of METHOD_A to METHOD_I one for one, and ALT_J to ALT_L
     * continue the letter sequence beyond them.
     */
    public static final String ALT_A = "a";

    public static final String ALT_B = "b";

    public static final String ALT_C = "c";

    public static final String ALT_D = "d";

    public static final String ALT_E = "e";

    public static final String ALT_F = "f";

    public static final String ALT_G = "g";

    public static final String ALT_H = "h";

    public static final String ALT_I = "i";

    public static final String ALT_J = "j";

    public static final String ALT_K= "k";

    public static final String ALT_L= "l";
}
