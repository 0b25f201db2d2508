/*
 * Converts strings to and from Base64 with Android's codec, using UTF-8 bytes for input and the
 * platform default charset for the resulting String.
 */
package com.cyvalio.sdk.core.media;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {

    public static String encode(String data)
    {
        String ret = null;
        try {
            // Flag 0 is Base64.DEFAULT, so long output is broken with newlines. If the encoding
            // exception is caught, ret stays null and null is returned.
            ret = new String(Base64.encode(data.getBytes("utf-8"), 0));
        } catch (UnsupportedEncodingException e) {
        }
        return ret;
    }


    public static String decode(String data)
    {
        String ret = null;
        try {
            // Decodes the UTF-8 bytes of the Base64 text. The decoded bytes become a String in the
            // default charset, not necessarily UTF-8.
            ret = new String( Base64.decode(data.getBytes("utf-8"), 0) );
        } catch (UnsupportedEncodingException e) {
        }
        return ret;
    }
}
